/*
 * Provides an app icon button that layers press feedback and custom gestures over the normal
 * ImageButton click. Every event that the gear badge does not consume goes first to a
 * GestureDetector backed by GestureHandler, then through onTouchEvent's switch. In that switch a
 * press tints and enlarges the icon, and a release or cancel restores it. With double tap on, a
 * release does not click. Instead it schedules a DragStartAction on the main-thread handler after
 * the double-tap timeout, and a second press within that time cancels it and calls onDoubleTap.
 * The flags swipeDetected and doubleTapTriggered carry state from one event to the next and are
 * cleared on release or cancel. In finger-down mode a gear badge is drawn in the top-right corner,
 * and tapping it performs a long click.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import com.fenvolin.lucidlauncher2.R;

import unnamed.GestureHandler;
import unnamed.LauncherUtils;
import unnamed.SwipeGestureCallback;
import unnamed.DragStartAction;

public class AppIconView extends ImageButton {
    /**
     * This interpolator gives the press scale-up its overshoot, with tension 3.0. The release uses
     * the decelerate interpolator.
     */
    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3.0f);

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * The handler is bound to the main looper, so the deferred tap runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GestureDetector gestureDetector;
    /**
     * When this is true at release, the release is consumed without a click. It is cleared on
     * release and on cancel.
     */
    public boolean swipeDetected = false;
    public boolean hasSwipeGestures = false;
    /**
     * This is set when a second press fires the double tap. It suppresses onFingerDown for that
     * press and makes the following release only reset the visuals.
     */
    public boolean doubleTapTriggered = false;
    public boolean fingerDownActive = false;
    public boolean fingerUpActive = false;
    public SwipeGestureCallback swipeGestureListener;
    public boolean doubleTapActive = false;
    public boolean iconClickActive = false;
    public Drawable badgeDrawable;
    public boolean badgeTouched = false;
    /**
     * This is non-null only between a first release and either its timeout or the next press.
     * Finding it non-null on a press is what identifies a second tap.
     */
    public DragStartAction pendingTapAction;

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors build the detector the same way.
        this.gestureDetector = new GestureDetector(context, new GestureHandler(0, this
        ));
    }

    
    public AppIconView(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(context, new GestureHandler(0, this));
    }

    /** Returns the swipe timeout of the given view. */
    public static int getSwipeTimeoutOf(AppIconView view) {
        return view.getSwipeTimeout();
    }

    
    public void setIsClockApp(boolean clockApp) {

    }

    
    public void setFingerDownActive(boolean fingerDownActive) {
        // invalidate is needed because this flag decides whether onDraw paints the badge. The
        // other setters do not affect drawing.
        this.fingerDownActive = fingerDownActive;
        invalidate();
    }

    
    public void setFingerUpActive(boolean fingerUpActive) {
        this.fingerUpActive = fingerUpActive;
    }

    
    public void setDoubleTapActive(boolean doubleTapActive) {
        this.doubleTapActive = doubleTapActive;
    }

    
    public void setIconClickActive(boolean iconClickActive) {
        this.iconClickActive = iconClickActive;
    }

    
    private int getSwipeTimeout() {
        // The preference is re-read on every call rather than cached, after the old key has passed
        // through migrateScalePref. The default is 250.
        LauncherUtils.migrateScalePref(250, "gesture_iconswipe_timeout", "iconswipe_interval");

        return LauncherUtils.getClampedIntPref("gesture_iconswipe_timeout", 250);
    }

    
    private int getDoubleTapTimeout() {
        // This value is how many milliseconds a first tap waits for a second one, 100 by default.
        LauncherUtils.migrateScalePref(100, "gesture_doubletap_timeout", "gesturedoubletap_interval");

        return LauncherUtils.getClampedIntPref("gesture_doubletap_timeout", 100);
    }

    
    public void setSwipeGestureListener(SwipeGestureCallback swipeGestureListener) {
        this.swipeGestureListener = swipeGestureListener;
    }

    
    public void setHasSwipeGestures(boolean hasSwipeGestures) {
        this.hasSwipeGestures = hasSwipeGestures;
    }

    public final void animateScaleReset() {
        // Cancelling first stops a running press animation before the scale-down starts.
        animate().cancel();
        animate().scaleX(1f).scaleY(1f)
                .setDuration(130)
                .setInterpolator(decelerateInterpolator)
                .start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge appears only in finger-down mode and only once the view has a size.
        if (!fingerDownActive || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (badgeDrawable == null) {
            // The badge drawable is loaded on first draw and then reused.
            badgeDrawable = getResources().getDrawable(R.drawable.ic_gear_badge, null);
        }
        // The badge is a square of 35% of the shorter side. For a 120x100 view that is 35 px, with
        // bounds (85,0,120,35). Views too small for one pixel get no badge.
        int size = (int) (Math.min(getWidth(), getHeight()) * 0.35f);
        if (size < 1) return;
        badgeDrawable.setBounds(getWidth() - size, 0, getWidth(), size);
        badgeDrawable.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (fingerDownActive) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                float x = ev.getX();
                float y = ev.getY();
                if (fingerDownActive) {
                    float size = Math.min(getWidth(), getHeight()) * 0.35f;
                    // This hit test uses the same 35% corner as onDraw, without rounding. A press
                    // inside it takes over the whole gesture.
                    if (x >= getWidth() - size && y <= size) {
                        badgeTouched = true;
                        return true;
                    }
                }
            }
            // During a badge press every event is consumed, so neither the detector nor the super
            // class sees it. The release performs the long click, and a cancel just ends the
            // press.
            if (badgeTouched) {
                if (action == MotionEvent.ACTION_UP) {
                    badgeTouched = false;
                    performLongClick();
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    badgeTouched = false;
                }
                return true;
            }
        }
        // The detector runs before the switch, so anything its handler changes for this event is
        // already applied when the flags are read.
        gestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second tap while a click is pending cancels it and fires the double tap.
                if (doubleTapActive && pendingTapAction != null) {
                    handler.removeCallbacks(pendingTapAction);
                    pendingTapAction = null;
                    if (swipeGestureListener != null) {
                        doubleTapTriggered = true;
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 2);
                        swipeGestureListener.onDoubleTap();
                    }
                }
                // Press feedback is a 50% white tint, drawn SRC_ATOP so only the icon pixels are
                // tinted, plus a quick scale-up to 1.12.
                setColorFilter(getResources().getColor(R.color.White_transparent_50_percent),
                        PorterDuff.Mode.SRC_ATOP);
                animate().cancel();
                animate().scaleX(1.12f).scaleY(1.12f)
                   .setDuration(110)
                   .setInterpolator(overshootInterpolator)
                   .start();
                // Stopping the parent from intercepting keeps the move events needed for swipes
                // and icon clicks coming to this view.
                if (hasSwipeGestures && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (iconClickActive && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // onFingerDown is skipped for the second press of a double tap.
                if (!doubleTapTriggered && fingerDownActive && swipeGestureListener != null) {
                    swipeGestureListener.onFingerDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release is handled in this order: a swipe, then the end of a double tap, then
                // deferral in double-tap mode. All three return, so with doubleTapActive on, a
                // release never reaches the finger-up, icon-click or standard click paths.
                if (swipeDetected) {
                    swipeDetected = false;
                    doubleTapTriggered = false;
                    cancelLongPress();
                    clearColorFilter();
                    animateScaleReset();
                    return true;
                } else if (doubleTapTriggered) {
                    clearColorFilter();
                    animateScaleReset();
                    doubleTapTriggered = false;
                    return true;
                } else if (doubleTapActive && !swipeDetected && !doubleTapTriggered) {
                    cancelLongPress();
                    // The long press is cancelled so it cannot fire while the deferred tap waits.
                    pendingTapAction = new DragStartAction(2, this);
                    handler.postDelayed(pendingTapAction, getDoubleTapTimeout());
                    return true;
                }
                // This does not return, so the icon-click path and the standard click can still
                // run after onFingerUp.
                if (fingerUpActive && swipeGestureListener != null) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 2);
                    swipeGestureListener.onFingerUp();
                }

                // The release is consumed here, so super.onTouchEvent never turns it into a
                // standard click.
                if (iconClickActive && swipeGestureListener != null) {
                    cancelLongPress();
                    swipeGestureListener.onIconClick();
                    clearColorFilter();
                    animateScaleReset();
                    return true;
                }
                clearColorFilter();
                animateScaleReset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The pending tap is dropped so that a cancelled gesture does not fire it later.
                if (pendingTapAction != null) {
                    handler.removeCallbacks(pendingTapAction);
                    pendingTapAction = null;
                }
                cancelLongPress();
                clearColorFilter();
                animateScaleReset();
                swipeDetected = false;
                doubleTapTriggered = false;
                break;
        }

        // This is reached for presses and moves, because release and cancel clear the flag above.
        // A detected swipe consumes the event and stops the long press.
        if (swipeDetected) {
            swipeDetected = false;
            cancelLongPress();
            return true;
        }
        // Any event still unhandled gets normal ImageButton handling, which covers click and long
        // press.
        return super.onTouchEvent(ev);
    }
}
