/*
 * Lets a fast-scroll control read a view's position, range and track length, and forward touches
 * to it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public interface FastScrollable
{
	View getFastScrollableView();

	int getScrollPosition();

	int getScrollRange();

	void handleTouchEvent(MotionEvent event);

	int getTrackLength();
}
