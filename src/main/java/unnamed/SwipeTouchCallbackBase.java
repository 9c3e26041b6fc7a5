/*
 * Base for drag and swipe handling of RecyclerView items. Subclasses supply thresholds, movement
 * flags and geometry, while this class supplies the shared logic. It sets the edge auto-scroll
 * speed from how far a dragged view is out of bounds and how long scrolling has lasted. It
 * converts direction flags between left/right and start/end for the layout direction. It also
 * lifts a dragged item above its siblings while it moves, and clearChildView puts it back.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.R;

public abstract class SwipeTouchCallbackBase {

    /**
     * Scroll speed ramps up over this many milliseconds and then stays at full strength.
     */
    private static final int SCROLL_ACCELERATION_LIMIT_MS = 2000;

    /**
     * Start/end bits (0x10, 0x20) repeated in each of the three low bytes.
     */
    private static final int RELATIVE_DIR_FLAGS = 0x303030;

    /**
     * Left/right bits (0x4, 0x8) repeated in each of the three low bytes.
     */
    private static final int ABS_HORIZONTAL_DIR_FLAGS = 0xc0c0c;

    public static final ScrollInterpolator sDragScrollInterpolator = new ScrollInterpolator(0);

    public static final ScrollInterpolator sDragViewScrollCapInterpolator = new ScrollInterpolator(1);

    /**
     * -1 means unset; the first scroll loads it from a dimension resource and keeps it.
     */
    public int maxDragScrollPerFrame;

    public SwipeTouchCallbackBase() {
        maxDragScrollPerFrame = -1;
    }

    public SwipeTouchCallbackBase(int maxDragScrollPerFrame) {
        this.maxDragScrollPerFrame = maxDragScrollPerFrame;
    }

    public abstract int getThreshold();

    public abstract int getSwipeVelocityThreshold();

    public abstract int getSwipeEscapeVelocity();

    public abstract int getMovementThreshold();

    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView,
                                     int viewSize, int viewSizeOutOfBounds,
                                     long msSinceStartScroll) {
        int maxScroll = this.maxDragScrollPerFrame;
        if (maxScroll == -1) {
            maxScroll = recyclerView.getResources()
                    .getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
            this.maxDragScrollPerFrame = maxScroll;
        }
        final int absOutOfBounds = Math.abs(viewSizeOutOfBounds);
        // The sign gives the scroll direction; the size is handled as an absolute value.
        final int direction = (int) Math.signum(viewSizeOutOfBounds);
        // might be negative if other direction
        float outOfBoundsRatio = Math.min(1f, 1f * absOutOfBounds / viewSize);
        final int cappedScroll = (int) (direction * maxScroll
                * sDragViewScrollCapInterpolator.getInterpolation(outOfBoundsRatio));
        final float timeRatio;
        // For example, 500 ms gives a timeRatio of 0.25, and anything past 2000 ms is capped at 1.
        if (msSinceStartScroll > SCROLL_ACCELERATION_LIMIT_MS) {
            timeRatio = 1f;
        } else {
            timeRatio = (float) msSinceStartScroll / SCROLL_ACCELERATION_LIMIT_MS;
        }
        final int value = (int) (cappedScroll
                * sDragScrollInterpolator.getInterpolation(timeRatio));
        // Forces at least one pixel of movement; an out-of-bounds size of 0 yields -1.
        if (value == 0) {
            return viewSizeOutOfBounds > 0 ? 1 : -1;
        }
        return value;
    }

    public abstract int getMovementFlags(BaseViewHolder viewHolder);

    @SuppressWarnings({"WeakerAccess"})
    public boolean isItemViewSwipeEnabled() {
        // Only SwipeEnabledCallback subclasses report false.
        return !(this instanceof SwipeEnabledCallback);
    }

    public abstract boolean canDropOver(BaseViewHolder current, BaseViewHolder target);

    public abstract void onMoved(View active, int f_old, int f_new);

    /**
     * For example, 0x4 becomes 0x10 for LTR; for RTL it is shifted to 0x8, then moved to 0x20,
     * while 0x8 becomes 0x10.
     */
    public static int convertToRelativeDirection(int flags, int layoutDirection) {
        int masked = flags & ABS_HORIZONTAL_DIR_FLAGS;
        if (masked == 0) {
            return flags; // does not have any abs flags, good.
        }
        flags &= ~masked; //remove left / right.
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            // no change. just OR with 2 bits shifted mask and return
            flags |= masked << 2; // START is 2 bits after LEFT, END is 2 bits after RIGHT.
            return flags;
        } else {
            // add RIGHT flag as START
            flags |= (masked << 1) & ~ABS_HORIZONTAL_DIR_FLAGS;
            // first clean RIGHT bit then add LEFT flag as END
            flags |= ((masked << 1) & ABS_HORIZONTAL_DIR_FLAGS) << 2;
        }
        return flags;
    }

    // Sets the given directions for both the idle and the drag action state.
    public static int makeDragFlags(int dragFlags) {
        // For example, 0x3 becomes 0x30003, setting the same bits in the low and the third byte.
        return dragFlags | dragFlags << 16;
    }

    /**
     * Reverses convertToRelativeDirection: 0x10 becomes 0x4 for LTR, and for RTL 0x10 becomes 0x8
     * and 0x20 becomes 0x4.
     */
    public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
        int masked = flags & RELATIVE_DIR_FLAGS;
        if (masked == 0) {
            return flags; // does not have any relative flags, good.
        }
        flags &= ~masked; //remove start / end
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            // no change. just OR with 2 bits shifted mask and return
            flags |= masked >> 2; // START is 2 bits after LEFT, END is 2 bits after RIGHT.
            return flags;
        } else {
            // add START flag as RIGHT
            flags |= (masked >> 1) & ~RELATIVE_DIR_FLAGS;
            // first clean start bit then add END flag as LEFT
            flags |= ((masked >> 1) & RELATIVE_DIR_FLAGS) >> 2;
        }
        return flags;
    }

    public abstract int getSwipeThreshold();

    public void onSelectedChanged(BaseViewHolder selected, int actionState) {}

    public static void drawChild(RecyclerView parent,
                                 BaseViewHolder viewHolder,
                                 float dX, float dY, boolean isCurrentlyActive) {
        final View itemView = viewHolder.itemView;
        if (isCurrentlyActive) {
            // The tag doubles as a marker that the view is already lifted, so the elevation is
            // saved and raised once per drag rather than on every frame.
            Object originalElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(itemView);
                // Sits one unit above the highest sibling, so the dragged item draws over every
                // other child.
                final float newElevation = 1.0f + findMaxElevation(parent, itemView);
                ViewCompat.setElevation(itemView, newElevation);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    /**
     * Skips the dragged view itself, so its own elevation never raises the result; with no other
     * children it returns 0.
     */
    private static float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    public void clearChildView(RecyclerView recyclerView, BaseViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        final Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        // Only a saved Float is restored; views never lifted keep their current elevation.
        if (originalElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float) originalElevation);
        }
        // Clearing the tag lets the next drag save the elevation again.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public abstract void computeBounds(RectF right, RectF bottom, RectF intersection);

    public abstract void computeLimits(RectF out, RectF box, RectF boundingBox);

    public abstract RectF computeRect(float maxScrollAmountX, float maxScrollAmountY,
                                         float nfAmountEnd, float nfAmountStart);

    public abstract void computeSwipeBox(View view, Rect rect, float dX, float dY);
}
