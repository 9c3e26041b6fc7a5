/*
 * Hosts each widget the launcher's Host creates. Shows a loading layout until RemoteViews from the
 * provider's own package arrive, and retries later through WidgetUpdateRunnable when an update is
 * missing or refused. onLayout passes size and padding changes to updateWidgetSize, which caches
 * them and posts sizeUpdater. It also arms a retry while the widget has not loaded.
 * onInterceptTouchEvent arms a 500 ms long-press task on down and cancels it on movement over
 * 10dp, up or cancel. Touch handling needs activity set through setActivity.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import unnamed.WidgetUpdateRunnable;
import unnamed.LongPressHelper;
import unnamed.AppSettings2;
import unnamed.TaskRunnable;
import unnamed.LauncherUtils2;

public class CustomHostView extends AppWidgetHostView {
    public static final int NO_FLAGS = 0;
    /**
     * Tracks the long-press state: armed, plus the pending runnable posted in
     * onInterceptTouchEvent.
     */
    public final LongPressHelper longPressDetector = new LongPressHelper(this);
    public View loadingView;
    public final LayoutInflater inflater;
    public float downX, downY, downRawY, downRawX;
    /**
     * Becomes true on the first accepted update; until then getDefaultView gives the loading
     * layout and onLayout keeps a retry scheduled.
     */
    public boolean widgetLoaded = false;
    public boolean autoPaddingEnabled = true;  // can be set false for fixed-size hosts
    /**
     * Last size given to updateWidgetSize; onLayout compares it with its right and bottom values.
     */
    public int cachedWidth, cachedHeight;
    public volatile boolean isLayoutPending = false;
    public final Runnable sizeUpdater = new WidgetUpdateRunnable(this, 0);
    /**
     * Non-null while a retry is queued, so a second retry is never stacked on top of it; cleared
     * when an update is accepted.
     */
    public WidgetUpdateRunnable deferredUpdate;  // keep ref so we can cancel
    public int layoutAttempts;

    public MainActivity activity;

    /**
     * The launcher's widget host: every widget view it creates is a CustomHostView.
     */
    public static class Host extends AppWidgetHost {
        public Host(Context context, int hostId) {
            super(context, hostId);
        }

        @Override
        protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
            return new CustomHostView(context);
        }
    }

    @Override
    public View getDefaultView() {
        // The loading layout is inflated once without being attached, then reused for later calls.
        if (!widgetLoaded) {
            if (loadingView == null) {
                loadingView = inflater.inflate(R.layout.appwidget_load, this, false);
            }
            return loadingView;
        } else {
            return super.getDefaultView();
        }
    }

    @Override
    public int getDescendantFocusability() { return FOCUS_BLOCK_DESCENDANTS; }

    @Override
    public View getErrorView() {
        // Detaches the loading view if it is still shown, so the error layout replaces it.
        if (loadingView != null) {
            if (findViewById(R.id.widget_load) != null) {
                removeView(loadingView);
            }
            loadingView = null;
        }
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    public CustomHostView(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The attributes are not used; this behaves like the one-argument constructor.
     */
    public CustomHostView(Context context, AttributeSet attributes) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAutoPaddingEnabled(boolean enabled) {
        this.autoPaddingEnabled = enabled;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public final void updateWidgetSize(int newWidth, int newHeight) {
        boolean sizeSame = (cachedWidth == newWidth && cachedHeight == newHeight);
        // Padding is reapplied when the left padding differs from the setting, even if the size is
        // unchanged.
        boolean padMismatch = autoPaddingEnabled && (getPaddingLeft() != AppSettings2.widgetPadding);
        if (sizeSame && !padMismatch) {
            return;
        }

        if (!sizeSame && LauncherUtils2.debugLog) {
            Log.d("ROTATE", "CustomHostView.updateWidgetSize: -> " + newWidth + "x" + newHeight);
        }

        cachedWidth = newWidth;
        cachedHeight = newHeight;

        // Set padding on the host view itself
        if (autoPaddingEnabled && (activity == null || !activity.changed)) {
            int pad = AppSettings2.widgetPadding;
            setPadding(pad, pad, pad, pad);
        }

        // Removing before posting means several calls in one frame run sizeUpdater only once.
        removeCallbacks(sizeUpdater);
        post(sizeUpdater);
    }

    @Override
    public final void updateAppWidget(RemoteViews remoteViews) {
        final int orientation = getContext().getResources().getConfiguration().orientation;

        // Only accept updates from the widget's owner package
        if (remoteViews != null) {
            // RemoteViews whose package differs from the provider's are discarded and handled like
            // a missing update.
            final AppWidgetProviderInfo info = getAppWidgetInfo();
            if (info != null) {
                final String remotePkg = remoteViews.getPackage();
                if (remotePkg != null && !remotePkg.equals(info.provider.getPackageName())) {
                    remoteViews = null;
                }
            }
        }

        final boolean success = remoteViews != null;
        if (success) {
            // Remove loading view and finish widget setup
            if (loadingView != null) {
                if (findViewById(R.id.widget_load) != null) {
                    removeView(loadingView);
                }
                loadingView = null;
            }
            widgetLoaded = true;
            // Cancel any pending deferred retry
            if (deferredUpdate != null) {
                removeCallbacks(deferredUpdate);
                deferredUpdate = null;
            }
            super.updateAppWidget(remoteViews);
        } else {
            // Before the first success, the loading view is shown unless it is already in the
            // tree.
            if (!widgetLoaded && findViewById(R.id.widget_load) == null) {
                addView(getDefaultView());
            }
            // Retry later through a cancelable deferred update
            if (deferredUpdate != null) {
                return; // already retrying
            }
            // A missing update schedules one retry 500 ms later, with a fresh attempt count.
            layoutAttempts = 0;
            deferredUpdate = new WidgetUpdateRunnable(this, 1);
            postDelayed(deferredUpdate, 500);
        }
    }

    @Override
    public final FrameLayout.LayoutParams generateLayoutParams(AttributeSet attributes) {
        try {
            return super.generateLayoutParams(attributes);
        } catch (Exception e) { return new FrameLayout.LayoutParams(-1, -1); }
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        // Also cancels this view's own pending long press, so the platform and helper states stay
        // in step.
        longPressDetector.cancel();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent currentEvent) {
        if (activity == null) {
            return false;
        }
        // Touches are watched only on the home page when the drawer is neither open nor visible
        // and no folder popup was dismissed. In every other case, any pending
        // long press is cancelled and the gesture is intercepted.
        if (MainActivity.homePageActive
                && !activity.drawerLayout.isDrawerOpen(activity.drawerView)
                && !activity.drawerLayout.isDrawerVisible(activity.drawerView)
                && !activity.dismissFolderPopup()) {
            if (getChildAt(0) != null) {
                getChildAt(0).setClickable(true);
                // A long press that has already fired swallows the rest of the gesture.
                if (longPressDetector.armed) {
                    longPressDetector.cancel();
                    return true;
                }

                switch (currentEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Local and raw coordinates are both checked, so moving past 10dp in
                        // either cancels the press.
                        if (Math.abs(currentEvent.getY() - downY) > LauncherUtils2.dpToPx(activity, 10)
                                || Math.abs(currentEvent.getX() - downX) > LauncherUtils2.dpToPx(activity, 10)
                                || Math.abs(currentEvent.getRawY() - downRawY) > LauncherUtils2.dpToPx(activity, 10)
                                || Math.abs(currentEvent.getRawX() - downRawX) > LauncherUtils2.dpToPx(activity, 10)) {
                            longPressDetector.cancel();
                        } break;
                    case MotionEvent.ACTION_DOWN:
                        downY = currentEvent.getY();
                        downX = currentEvent.getX();
                        downRawY = currentEvent.getRawY();
                        downRawX = currentEvent.getRawX();
                        // Each down resets the press and reuses one lazily created TaskRunnable,
                        // posted 500 ms later.
                        longPressDetector.armed = false;
                        final LongPressHelper statePointer = longPressDetector;
                        if (statePointer.pendingRunnable == null) {
                            statePointer.pendingRunnable = new TaskRunnable(4, statePointer);
                        }
                        ((CustomHostView) statePointer.host).postDelayed(
                                (TaskRunnable) statePointer.pendingRunnable, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        longPressDetector.cancel();
                        break;
                } return false;
            } return false;
        } cancelLongPress();
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            if (LauncherUtils2.debugLog) {
                Log.d("ROTATE", "CustomHostView[" + getAppWidgetId() + "].onLayout: "
                        + "l=" + left + " t=" + top + " r=" + right + " b=" + bottom
                        + " cachedW=" + cachedWidth + " cachedH=" + cachedHeight
                        + " padL=" + getPaddingLeft()
                        + (getParent() instanceof View
                        ? " parent=" + ((View) getParent()).getClass().getSimpleName()
                        + "[lp " + (((View) getParent()).getLayoutParams() != null ? ((View) getParent()).getLayoutParams().width : "?")
                        + "x" + (((View) getParent()).getLayoutParams() != null ? ((View) getParent()).getLayoutParams().height : "?")
                        + ", act " + ((View) getParent()).getWidth() + "x" + ((View) getParent()).getHeight()
                        + "]" : ""));
            }
            // Refreshes the size whenever the layout bounds or the padding drift from the cached
            // values.
            if (cachedWidth != right
                    || cachedHeight != bottom
                    || getPaddingLeft() != AppSettings2.widgetPadding) {
                updateWidgetSize(right, bottom);
            }

            // A layout before the widget has loaded arms a retry if none is pending.
            if (!widgetLoaded && deferredUpdate == null) {
                layoutAttempts = 0;
                deferredUpdate = new WidgetUpdateRunnable(this, 1);
                postDelayed(deferredUpdate, 500);
            }
        } catch (RuntimeException e) {
            // When layout throws before loading, a recovery runnable is posted rather than letting
            // the exception escape.
            if (!widgetLoaded) { post(new WidgetUpdateRunnable(this, 2)); }
        }
    }
}
