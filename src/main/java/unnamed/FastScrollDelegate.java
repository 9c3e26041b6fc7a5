package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The fast scroller of a FastScrollable list: a thumb on the right edge that shows while the list
 * scrolls, can be dragged to scroll the list, and while dragged shows a section bubble (snapBounds)
 * with the text labelFormatter gives for the thumb's place.
 */
public class FastScrollDelegate {
    public static final int[] stateNormal = new int[0];
    public static final int[] statePressed = {android.R.attr.state_pressed};
    /** The widest a section label may be, in px; 0 for the bubble's width. */
    public static int labelMaxWidth;
    /** Space above the track, in px (the widget picker's header while it shows). */
    public static int topOffset;
    /** How much of the drawer's top bar is hidden, in px: set when the bar hides or is dragged. */
    public static int hiddenOffset;
    public static int barOffset;
    /** The thumb hides this long after the last scroll. */
    public static final long HIDE_DELAY = 1500L;

    public final FastScrollable host;
    public final View view;
    public final int thumbWidth;
    public final int thumbHeight;
    public final Drawable thumbDrawable;
    public SnapBounds snapBounds;
    public Formatter labelFormatter;
    public String sectionText;
    public boolean thumbShown;
    public boolean dragging;
    public float touchOffset;
    public final Runnable hideThumb = new Runnable() {
        @Override
        public void run() {
            thumbShown = false;
            view.invalidate();
        }
    };

    public FastScrollDelegate(FastScrollable host, int thumbWidth, int thumbHeight, Drawable thumbDrawable) {
        this.host = host;
        this.view = host.getFastScrollableView();
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.thumbDrawable = thumbDrawable;
    }

    /** The track runs from here down; the part of the bar pushed off screen lifts it. */
    public int trackTop() {
        return Math.max(0, topOffset - hiddenOffset - barOffset);
    }

    public int trackSpan() {
        return this.host.getTrackLength() - trackTop() - this.thumbHeight;
    }

    public int scrollSpan() {
        return this.host.getScrollRange() - this.view.getHeight();
    }

    public int thumbTop() {
        int scrollSpan = scrollSpan();
        float fraction = scrollSpan > 0 ? Math.min(1f, this.host.getScrollPosition() / (float) scrollSpan) : 0f;
        return trackTop() + (int) (fraction * Math.max(0, trackSpan()));
    }

    public boolean isOnThumb(float x, float y) {
        if (!this.thumbShown || scrollSpan() <= 0) {
            return false;
        }
        int top = thumbTop();
        return x >= this.view.getWidth() - this.thumbWidth && y >= top && y <= top + this.thumbHeight;
    }

    /** Shows the thumb and hides it again HIDE_DELAY after the last call. */
    public void awakenScrollBars() {
        if (scrollSpan() <= 0) {
            return;
        }
        this.thumbShown = true;
        this.view.removeCallbacks(this.hideThumb);
        if (!this.dragging) {
            this.view.postDelayed(this.hideThumb, HIDE_DELAY);
        }
        this.view.invalidate();
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnThumb(event.getX(), event.getY())) {
            startDrag(event.getY());
        }
        return this.dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isOnThumb(event.getX(), event.getY())) {
                    startDrag(event.getY());
                }
                return this.dragging;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    dragTo(event.getY());
                }
                return this.dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    this.view.getParent().requestDisallowInterceptTouchEvent(false);
                    awakenScrollBars();
                    return true;
                }
                return false;
            default:
                return this.dragging;
        }
    }

    public void startDrag(float y) {
        this.dragging = true;
        this.touchOffset = y - thumbTop();
        this.view.getParent().requestDisallowInterceptTouchEvent(true);
        this.view.removeCallbacks(this.hideThumb);
        dragTo(y);
    }

    /** Scrolls the list so that the thumb sits under the finger, and asks for the label there. */
    public void dragTo(float y) {
        int trackSpan = trackSpan();
        float fraction = trackSpan > 0 ? (y - this.touchOffset - trackTop()) / trackSpan : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        int target = (int) (fraction * scrollSpan());
        this.view.scrollBy(0, target - this.host.getScrollPosition());
        if (this.labelFormatter != null) {
            this.labelFormatter.formatLabel(this, fraction);
        }
        this.view.invalidate();
    }

    public void setSectionText(String text) {
        this.sectionText = text;
        this.view.invalidate();
    }

    /** Draws the thumb, and the section bubble while dragging; called after the list draws. */
    public void dispatchDrawOver(Canvas canvas) {
        if ((!this.thumbShown && !this.dragging) || scrollSpan() <= 0) {
            return;
        }
        int left = this.view.getWidth() - this.thumbWidth;
        int top = thumbTop() + this.view.getScrollY();
        this.thumbDrawable.setState(this.dragging ? statePressed : stateNormal);
        this.thumbDrawable.setBounds(left, top, left + this.thumbWidth, top + this.thumbHeight);
        this.thumbDrawable.draw(canvas);
        if (this.dragging && this.sectionText != null && this.snapBounds != null) {
            this.snapBounds.draw(canvas, this.sectionText, top + this.thumbHeight / 2f, left);
        }
    }

    public void onDetachedFromWindow() {
        this.view.removeCallbacks(this.hideThumb);
    }
}
