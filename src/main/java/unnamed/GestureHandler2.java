/*
 * Turns touch gestures on a widget page into launcher actions. Double taps, and vertical flings
 * made once the row list can scroll no further, dispatch a named gesture for this page's entry in
 * LauncherUtils2.widgetPagePositions. A long press records which half of a split row was pressed
 * in the page host and then opens the main menu. A locked page blocks flings and the long-press
 * handling but not double taps.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.WidgetPageHostView;

public final class GestureHandler2
	extends GestureDetector.SimpleOnGestureListener
{
	/**
	 * Indexes LauncherUtils2.widgetPagePositions, so it must be a valid position for that array.
	 */
	public final int pageIndex;
	public final MainActivity activity;
	public final WidgetPageHostView pageHost;

	public GestureHandler2(WidgetPageHostView pageHost, MainActivity activity, int pageIndex) {
		this.pageHost = pageHost;
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		LauncherUtils.dispatchPositionAction(LauncherUtils2.widgetPagePositions[pageIndex], activity, "gesturedoubletap");
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		final View rr = pageHost.rowRecycler;
		if (pageHost.pageLocked) {
			return false;
		}
		// Only mostly vertical flings count: velocityX 200 and velocityY -900 is an upward fling.
		if (Math.abs(velocityY) > Math.abs(velocityX)) {
			// Negative velocityY is upward; the action fires only when the list cannot scroll
			// further, otherwise false lets the list scroll normally.
			if (velocityY < 0 && !rr.canScrollVertically(1)) { // Fling UP at bottom
				LauncherUtils.dispatchPositionAction(LauncherUtils2.widgetPagePositions[pageIndex], activity, "gestureup");
				return true;
			}
			if (velocityY > 0 && !rr.canScrollVertically(-1)) { // Fling DOWN at top
				LauncherUtils.dispatchPositionAction(LauncherUtils2.widgetPagePositions[pageIndex], activity, "gesturedown");
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Set before the early return, so a long press is consumed even on a locked or unmeasured
		// page.
		pageHost.consumeTouch = true;
		if (pageHost.pageLocked || pageHost.getWidth() == 0 || pageHost.getHeight() == 0) {
			return;
		}
		final int visRow = pageHost.getCurrentSubIndex();
		final LayoutAdapter adapter = (LayoutAdapter)pageHost.rowRecycler.getAdapter();
		int result;
		final MainActivity host = activity;
		// A row with two or more entries is split; remember which half was pressed
		if (adapter != null && visRow >= 0
			&& visRow < adapter.rows.length
			&& adapter.rows[visRow].length >= 2) {
			// Horizontal splits compare x with half the width: with width 1080, x 400 gives 0 and
			// x 700 gives 1.
			if (MainActivity.isWidgetSplitHorizontal(host.getResources().getConfiguration())) {
				result = (e.getX() < (pageHost.getWidth() * 0.5f)) ? 0 : 1;
			} else {
				result = (e.getY() < (pageHost.getHeight() * 0.5f)) ? 0 : 1;
			}
		} else {
			// -1 marks a press that did not land on a split row.
			result = -1;
		}
		pageHost.lastLongPressHalf = result;
		host.showMainMenu(false);
	}
}
