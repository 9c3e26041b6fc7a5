/*
 * Animates list rows at the source and destination positions down to the base height that
 * listView.n gives, as the progress r runs from 0 to 1. When listView.h0 is set, each frame first
 * advances a time-based horizontal offset into listView.d.x. Resizing is held off until that
 * offset leaves the list width. Positions are turned into child indexes by subtracting the first
 * visible position, and rows that are off screen are skipped.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import dslv.DragSortListView;

public final class CollapseAnimator extends DragListAnimator {
    public final DragSortListView listView;
    public int srcPosition;
    public int dstPosition;
    /**
     * -1 means not yet measured; the first frame with a visible row records its base height and
     * extra range.
     */
    public int srcHeight = -1;
    public int dstHeight = -1;
    public float srcSlideRange;
    public float dstSlideRange;

    public float slideOffset;

    public CollapseAnimator(DragSortListView listView, int duration) {
        super(listView, duration);
        this.listView = listView;
    }

    @Override
    public final void onUpdate(float r) {
        float b = 1.0f - r;
        int firstVisPos = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(srcPosition - firstVisPos);
        if (listView.h0) {
            // Seconds since startTime, which is reset on each slide frame, so each frame adds only
            // the latest interval; a zero interval skips the frame.
            float delta = (SystemClock.uptimeMillis() - startTime) / 1000f;
            if (delta == 0f) {
                return;
            }
            float dx = listView.i0 * delta;
            int width = listView.getWidth();
            // speed up the slide in the direction it is already moving
            listView.i0 = (listView.i0 > 0.0f ? 1 : -1) * delta * width + listView.i0;
            slideOffset += dx;
            listView.d.x = (int) slideOffset;
            // While the offset stays inside plus or minus the width, the frame ends here, so no
            // row is resized yet.
            if (slideOffset < width && slideOffset > -width) {
                startTime = SystemClock.uptimeMillis();
                listView.h();
                return;
            }
        }
        if (v != null) {
            if (srcHeight == -1) {
                srcHeight = listView.n(srcPosition, v, false);
                srcSlideRange = v.getHeight() - srcHeight;
            }
            // Height is the base plus the range scaled by 1 − r, never less than 1px: with a base
            // of 80 and a view of 120, r=0.5 gives 100 and r=1 gives 81.
            int lp = Math.max((int) (srcSlideRange * b), 1);
            android.view.ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = srcHeight + lp;
            v.setLayoutParams(layoutParams);
        }
        // When the destination equals the source, the row is resized only once.
        if (dstPosition != srcPosition) {
            View dragView1 = listView.getChildAt(dstPosition - firstVisPos);
            if (dragView1 != null) {
                if (dstHeight == -1) {
                    dstHeight = listView.n(dstPosition, dragView1, false);
                    dstSlideRange = dragView1.getHeight() - dstHeight;
                }
                int expHeight = Math.max((int) (dstSlideRange * b), 1);
                android.view.ViewGroup.LayoutParams layoutParams = dragView1.getLayoutParams();
                layoutParams.height = dstHeight + expHeight;
                dragView1.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void onStop() {
        // The header count is subtracted from listView.o before the value is passed to listView.j.
        listView.j(listView.o - listView.getHeaderViewsCount());
    }
}
