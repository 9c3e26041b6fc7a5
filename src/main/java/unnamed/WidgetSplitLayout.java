/*
 * Lays out up to three children along one axis: child 0 takes the ratio share, child 2 takes the
 * rest, and child 1 is a small handle centered on the split line. When draggable, a touch down
 * near the handle is intercepted, and later moves change the ratio only in steps between the snap
 * points. Releasing the drag clears the owning page's drag flag and writes the ratio as a whole
 * percent to preferences, under a key built from the page index and the slot. Measure and layout
 * both compute the split from ratio, and each ratio change goes through setRatio, which clamps the
 * value and requests layout.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.lucidlauncher2.MainActivity;

// ===================================================================================
//  SPLIT WIDGET LAYOUT
//  Draggable split container for widget pages.
// ===================================================================================

public final class WidgetSplitLayout extends ViewGroup {

    /**
     * Half-width, in dp, of the touch band along the drag axis.
     */
    private static final float WSPLIT_HANDLE_HIT_DP = 16f;
    /**
     * Long side of the handle pill in dp; the short side is 3 dp.
     */
    private static final float WSPLIT_HANDLE_IDLE_DP = 48f;
    /**
     * Bounds applied by setRatio; every snap point lies inside them.
     */
    private static final float WSPLIT_MIN_RATIO = 0.15f;
    private static final float WSPLIT_MAX_RATIO = 0.85f;
    /**
     * A dragged ratio moves to the nearest of these points.
     */
    public static final float[] WSPLIT_SNAP_POINTS = {0.25f, 0.5f, 0.75f};

    // ===================================================================================
    //  STATE
    // ===================================================================================

    public float ratio;
    /**
     * True places the panes side by side along x; false stacks them along y.
     */
    public boolean horizontal;
    public boolean draggable = false;

    public SplitRatioCallback listener;
    public DragStartAction onDragStart;

    /**
     * Set by a hit on the handle in onInterceptTouchEvent and cleared on up or cancel;
     * onTouchEvent ignores all events while it is false.
     */
    public boolean dragging = false;
    /**
     * Raw screen coordinate of the down event along the drag axis.
     */
    public float dragStart;
    public float startRatio;

    public WidgetSplitLayout(Context context) {
        super(context);
    }

    // ===================================================================================
    //  API SETTERS
    // ===================================================================================

    public final void setHorizontal(boolean hr) {
        // A repeated value returns early, so no layout pass is requested.
        if (horizontal == hr) return;
        horizontal = hr;
        if (LauncherUtils2.debugLog)
            Log.d("LL2Optomize", "WidgetSplit: setHorizontal=" + hr);
        if(getChildCount() > 1) {
            View handle = getChildAt(1);
            float density = getResources().getDisplayMetrics().density;
            // The pill lies across the split line: at density 2 a horizontal split gives a 6 × 96
            // px handle and a vertical one 96 × 6; onMeasure reads these values as exact sizes.
            int pillW = (int) ((hr ? 3 : WSPLIT_HANDLE_IDLE_DP) * density);
            int pillH = (int) ((hr ? WSPLIT_HANDLE_IDLE_DP : 3) * density);
            handle.setLayoutParams(new LayoutParams(pillW, pillH));
        }
        requestLayout();
    }

    public final void setRatio(float r) {
        // Clamps the value into 0.15–0.85, although the log shows the unclamped input.
        ratio = Math.max(WSPLIT_MIN_RATIO, Math.min(WSPLIT_MAX_RATIO, r));
        if (LauncherUtils2.debugLog)
            Log.d("LL2Optomize", "WidgetSplit: setRatio=" + r);
        requestLayout();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if(!draggable) return false;
        // Only the down event is tested; returning true sends it and the rest of the gesture to
        // onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float density = getResources().getDisplayMetrics().density;
            float slop = WSPLIT_HANDLE_HIT_DP * density;
            // The hit box reaches 16 dp to either side of the split line and 32 dp to either side
            // of the center across it, which at density 3 is a 96 by 192 px area.
            float perp = density * 32f;
            if (horizontal) {
                float splitX = getWidth() * ratio;
                float splitY = getHeight() * 0.5f;
                if (Math.abs(event.getX() - splitX) <= slop
                        && Math.abs(event.getY() - splitY) <= perp) {
                    dragging = true;
                    // Raw coordinates make the later delta measure only finger travel, whatever
                    // this view's position.
                    dragStart = event.getRawX();
                    startRatio = ratio;
                    // Keeps ancestors from intercepting the rest of the gesture, so a scrolling
                    // parent cannot take over the drag.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    if (onDragStart != null) onDragStart.run();
                    return true;
                }
            } else {
                float splitY = getHeight() * ratio;
                float splitX = getWidth() * 0.5f;
                if (Math.abs(event.getY() - splitY) <= slop
                        && Math.abs(event.getX() - splitX) <= perp) {
                    dragging = true;
                    dragStart = event.getRawY();
                    startRatio = ratio;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    if (onDragStart != null) onDragStart.run();
                    return true;
                }
            }
        }
        return false;
    }

    // ===================================================================================
    //  LAYOUT / MEASURE
    // ===================================================================================

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        int count = getChildCount();

        if (horizontal) {
            // Uses the same truncation as onMeasure, so the panes meet where they were measured:
            // width 1080 at ratio 0.25 puts the split at 270.
            int splitX = (int) (w * ratio);

            if (count > 0) getChildAt(0).layout(0, 0, splitX, h);

            if (count > 1 && getChildAt(1).getVisibility() != GONE) {
                View handle = getChildAt(1);
                int hw = handle.getMeasuredWidth(), hh = handle.getMeasuredHeight();
                // The handle is centered on the split and extends half its size into each pane.
                handle.layout(splitX - hw / 2, (h - hh) / 2, splitX + hw / 2, (h + hh) / 2);
            }

            if (count > 2) getChildAt(2).layout(splitX, 0, w, h);
        } else {
            int splitY = (int) (h * ratio);

            if (count > 0) getChildAt(0).layout(0, 0, w, splitY);

            if (count > 1 && getChildAt(1).getVisibility() != GONE) {
                View handle = getChildAt(1);
                int hw = handle.getMeasuredWidth(), hh = handle.getMeasuredHeight();
                handle.layout((w - hw) / 2, splitY - hh / 2, (w + hw) / 2, splitY + hh / 2);
            }

            if (count > 2) getChildAt(2).layout(0, splitY, w, h);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (LauncherUtils2.debugLog)
            Log.d("LL2Optomize", "WidgetSplit: onMeasure " + w + "x" + h);

        int count = getChildCount();

        if (horizontal) {
            // The second pane gets the remainder, so the two widths always add up to w despite
            // truncation: 1081 at ratio 0.5 gives 540 and 541.
            int tw = (int) (w * ratio), sw = w - tw;
            int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            if (count > 0) getChildAt(0).measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY), hs);
            if (count > 1 && getChildAt(1).getVisibility() != GONE) {
                // The handle is measured at the exact sizes in its layout params, as set in
                // setHorizontal, whatever the parent's size.
                android.view.ViewGroup.LayoutParams lp = getChildAt(1).getLayoutParams();
                getChildAt(1).measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
            if (count > 2) getChildAt(2).measure(MeasureSpec.makeMeasureSpec(sw, MeasureSpec.EXACTLY), hs);
        } else {
            int th = (int) (h * ratio), sh = h - th;
            int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);

            if (count > 0) getChildAt(0).measure(ws, MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
            if (count > 1 && getChildAt(1).getVisibility() != GONE) {
                android.view.ViewGroup.LayoutParams lp = getChildAt(1).getLayoutParams();
                getChildAt(1).measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
            if (count > 2) getChildAt(2).measure(ws, MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY));
        }

        // Takes the full size from both specs, whatever their mode.
        setMeasuredDimension(w, h);
    }

    // ===================================================================================
    //  DRAG HANDLING
    // ===================================================================================

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // While dragging, every event, the first down included, is consumed so the gesture stays
        // with this view.
        if (!dragging) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE -> {
                float pos = horizontal ? e.getRawX() : e.getRawY();
                float dim = horizontal ? getWidth() : getHeight();
                // The ratio follows finger travel as a share of the size: width 1000, start 0.5
                // and 180 px to the right give 0.68, which snaps to 0.75 (0.07 away, against 0.18
                // to 0.5).
                float newRatio = Math.max(WSPLIT_MIN_RATIO,
                        Math.min(WSPLIT_MAX_RATIO, startRatio + (pos - dragStart) / dim));
                float snapped = WSPLIT_SNAP_POINTS[1];
                float minDist = Float.MAX_VALUE;
                // The strict comparison keeps the earlier point on an exact tie, so a ratio
                // exactly halfway takes the lower point.
                for (float sp : WSPLIT_SNAP_POINTS) {
                    float d = Math.abs(newRatio - sp);
                    if (d < minDist) { minDist = d; snapped = sp; }
                }
                // setRatio runs only when the snap target changes, so moves within one band cause
                // no relayout.
                if (snapped != ratio) setRatio(snapped);
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false;
                // The page's drag flag is cleared and the ratio saved only when a listener is set;
                // a ratio of 0.75 is stored as 75.
                if (listener != null) {
                    int pct = Math.round(ratio * 100);
                    WidgetPage page = (WidgetPage) listener.owner;
                    int slot = listener.slot;
                    page.container.splitDragActive = false;
                    int pageIndex = page.pageIndex;
                    // Persist the split ratio per page and slot
                    MainActivity.prefs.edit()
                            .putInt("wsplit_ratio_" + pageIndex + "_" + slot, pct)
                            .apply();
                }
            }
        }
        return true;
    }
}
