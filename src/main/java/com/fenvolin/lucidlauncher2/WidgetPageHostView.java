/*
 * Hosts one launcher page made of widget rows, where each row is an array of widget ids and one
 * row fills the view. Rows scroll vertically through a RecyclerView with snapping, and a dot
 * indicator at the bottom shows the row count and the current row. Every touch goes to a gesture
 * detector before normal dispatch, and the consumeTouch flag, set outside this class, swallows the
 * end of a gesture. setRows swaps in a new adapter, and the getters read the current row from the
 * adapter's rows at the first visible position.
 */
package com.fenvolin.lucidlauncher2;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.GestureHandler2;
import unnamed.LayoutAdapter;
import unnamed.PageScrollListener;
import unnamed.WidgetSplitLayout;

public class WidgetPageHostView extends FrameLayout {

    public final MainActivity activity;
    public final int pageIndex;
    public final RecyclerView rowRecycler;
    public final LinearLayoutManager rowLayoutManager;
    public final GestureDetector gestureDetector;
    public final LinearLayout dotsLayout;
    /**
     * When set, the next UP or CANCEL is swallowed and the flag is cleared.
     */
    public boolean consumeTouch;
    public int lastLongPressHalf = -1;
    /**
     * Starting at -1 means the first updateDots call always builds or hides the dots.
     */
    public int dotCount = -1, currentDot = -1;
    public boolean pageLocked = false;
    /** True while a split row's divider is dragged on this page. */
    public boolean splitDragActive;

    public WidgetPageHostView(MainActivity activity, int[][] rows, int pageIndex) {
        super(activity);
        this.activity = activity;
        this.pageIndex = pageIndex;
        // Fed from dispatchTouchEvent, so it sees every event, including ones that are later
        // swallowed.
        this.gestureDetector = new GestureDetector(activity, new GestureHandler2(this, activity, pageIndex));
        this.rowRecycler = new RecyclerView(activity);
        rowLayoutManager = new LinearLayoutManager(activity);
        rowRecycler.setLayoutManager(rowLayoutManager);
        rowRecycler.setAdapter(new LayoutAdapter(activity, this, rows, pageIndex));
        // Snapping makes each fling settle on a single row, so the first visible position is the
        // row on screen.
        new PagerSnapHelper().attachToRecyclerView(rowRecycler);
        rowRecycler.setOverScrollMode(OVER_SCROLL_NEVER);
        rowRecycler.addOnScrollListener(new PageScrollListener(1, this));

        addView(rowRecycler, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Floating dot indicators for multi-row pages.
        dotsLayout = new LinearLayout(activity);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams dotLP = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 5 dp, rounded to the nearest pixel: density 2.75 gives 13.75 + 0.5, truncated to 14.
        dotLP.bottomMargin = (int)(5 * getResources().getDisplayMetrics().density + 0.5f);
        addView(dotsLayout, dotLP);
        updateDots(rows.length, 0);
    }

    // Passes the flag to every descendant WidgetSplitLayout.
    public static void setDescendantsState(ViewGroup vg, boolean horizontal) {
        // Recursion stops at a WidgetSplitLayout, so split layouts nested inside one are not
        // visited.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof WidgetSplitLayout) {
                ((WidgetSplitLayout)child).setHorizontal(horizontal);
            } else if (child instanceof ViewGroup) {
                setDescendantsState((ViewGroup)child, horizontal);
            }
        }
    }

    public final void updateDots(int total, int current) {
        LinearLayout dots = dotsLayout;
        // Covers both 0 and 1 rows.
        if (total <= 1) {
            // Hide dots for single-row pages, only when the count changes.
            if (dotCount != total) {
                dots.setVisibility(View.INVISIBLE);
                dots.removeAllViews();
                dotCount = total;
            }
            // Reset so a later call with the same multi-row total won't touch a dot that no longer
            // exists.
            currentDot = -1;
            return;
        }
        dots.setVisibility(View.VISIBLE);
        if (total != dotCount) {
            // Rebuild dot views
            dots.removeAllViews();
            // 6 dp dots with 3 dp on each side; at density 2 that is 12 px dots, 12 px apart.
            int size = (int)(6 * getResources().getDisplayMetrics().density + 0.5f);
            int margin = (int)(3 * getResources().getDisplayMetrics().density + 0.5f);
            for (int i = 0; i < total; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                dot.setLayoutParams(lp);
                dot.setBackgroundResource(i == current ? R.drawable.dot_widget_active : R.drawable.dot_widget_inactive);
                dots.addView(dot);
            }
            dotCount = total;
            currentDot = current;
        } else if (current != currentDot) {
            // Just update backgrounds
            if (currentDot >= 0 && currentDot < dots.getChildCount()) {
                dots.getChildAt(currentDot).setBackgroundResource(R.drawable.dot_widget_inactive);
            }
            if (current >= 0 && current < dots.getChildCount()) {
                dots.getChildAt(current).setBackgroundResource(R.drawable.dot_widget_active);
            }
            currentDot = current;
        }
    }

    public final void setRows(int[][] rows, int targetIndex) {
        LayoutAdapter adapter = new LayoutAdapter(activity, this, rows, pageIndex);
        rowRecycler.setAdapter(adapter);
        // Clamps the target into range: 5 with 3 rows gives 2, a negative target gives 0, and an
        // empty array also gives 0.
        int safeIndex = Math.max(0, Math.min(targetIndex, rows.length - 1));
        rowLayoutManager.scrollToPosition(safeIndex);
        updateDots(rows.length, safeIndex);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (consumeTouch && (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            consumeTouch = false;

            // Returning true without calling super means the children never receive this UP or
            // CANCEL.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentSubIndex() {
        int idx = rowLayoutManager.findFirstVisibleItemPosition();
        // NO_POSITION appears when nothing is laid out yet; row 0 is assumed then.
        return idx == RecyclerView.NO_POSITION ? 0 : idx;
    }

    public int getWidgetId() {
        LayoutAdapter adapter = (LayoutAdapter)rowRecycler.getAdapter();
        if (adapter == null || adapter.rows.length == 0) return -1;
        int cur = getCurrentSubIndex();
        // An out-of-range index falls back to row 0. The result is that row's first id, or -1 for
        // an empty row.
        int[] ids = adapter.rows[cur < 0 || cur >= adapter.rows.length ? 0 : cur];
        return ids.length > 0 ? ids[0] : -1;
    }

    public int[] getCurrentRowIds() {
        LayoutAdapter adapter = (LayoutAdapter)rowRecycler.getAdapter();
        if (adapter == null)
            return new int[0];
        int cur = getCurrentSubIndex();
        // Returns a clone, so callers can't alter the adapter's row.
        return cur >= 0 && cur < adapter.rows.length ? adapter.rows[cur].clone() : new int[0];
    }

    public int getCurrentRowSize() {
        LayoutAdapter adapter = (LayoutAdapter)rowRecycler.getAdapter();
        if (adapter == null)
            return 1;
        int cur = getCurrentSubIndex();
        // Defaults to 1 when there is no adapter or the index is out of range, whereas
        // getCurrentRowIds returns an empty array in that case.
        return cur >= 0 && cur < adapter.rows.length ? adapter.rows[cur].length : 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }
    public int getLastLongPressHalf() {
        return lastLongPressHalf;
    }

    // Number of widget rows on this page.
    public int getRowCount() {
        LayoutAdapter adapter = (LayoutAdapter)rowRecycler.getAdapter();
        return adapter != null ? adapter.rows.length : 0;
    }
}
