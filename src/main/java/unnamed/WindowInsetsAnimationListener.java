package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;

// OnApplyWindowInsetsListener that animates the change between the previously seen
// insets and the newly applied ones
public final class WindowInsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationListener callback;
    public InsetsCompat lastInsets;
    public WindowInsetsAnimationListener(View view, InsetsAnimationListener callback) {
        this.callback = callback;
        // Capture a copy of the initial insets as baseline
        InsetsCompat rootInsets = ViewInsetsHelper.getRootInsets(view);
        InsetsCompat baseline;
        // Null when the view has no root insets yet; onApplyWindowInsets then retries from the
        // view.
        if (rootInsets != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            baseline = (sdkInt >= 34 ? new InsetsBuilderApi34(rootInsets)
                    : sdkInt >= 30 ? new InsetsBuilderApi30(rootInsets)
                    : sdkInt >= 29 ? new InsetsBuilderApi29(rootInsets)
                    : new InsetsBuilderBase(rootInsets)).build();
        } else {
            baseline = null;
        }
        this.lastInsets = baseline;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(final View v, WindowInsets windowInsets) {
        // Skip animation: view not yet laid out -- apply final insets immediately
        if (!v.isLaidOut()) {
            // Before layout there is nothing to animate, but these insets become the baseline for
            // the first change after layout.
            this.lastInsets = InsetsCompat.wrap(v, windowInsets);
            return InsetsAnimationSupport.forwardInsets(v, windowInsets);
        }
        InsetsCompat currInsets = InsetsCompat.wrap(v, windowInsets);
        InsetsImpl currInsetsImpl = currInsets.impl;
        InsetsCompat prevInsets = this.lastInsets;
        if (prevInsets == null) {
            // Fetch previous insets from the view if not tracked yet
            prevInsets = ViewInsetsHelper.getRootInsets(v);
            this.lastInsets = prevInsets;
        }
        // Skip if previous insets are unavailable -- no animation baseline
        if (prevInsets == null) {
            this.lastInsets = currInsets;
            return InsetsAnimationSupport.forwardInsets(v, windowInsets);
        }
        InsetsAnimationListener existingAnim = InsetsAnimationSupport.getListener(v);
        // When the attached listener already dispatched exactly these insets, a repeated dispatch
        // must not start a second animation.
        if (existingAnim == null || !Objects.equals((InsetsCompat) existingAnim.dispatchedInsets, currInsets)) {
            // Different insets or no listener -- analyze change below
        } else {
            // These insets were already dispatched
            return InsetsAnimationSupport.forwardInsets(v, windowInsets);
        }
        // Per-type comparison of the current and previous insets for each type bit up to 512
        int[] growTypes = {0};
        int[] shrinkTypes = {0};
        // i takes the ten single-bit type masks 1, 2, 4 … 512.
        for (int i = 1; i <= 512; i <<= 1) {
            InsetsValue currTypeInsets = currInsetsImpl.getInsets(i);
            InsetsValue prevTypeInsets = prevInsets.impl.getInsets(i);
            // True if some edge of this type got larger
            boolean grew = !(currTypeInsets.left <= prevTypeInsets.left && currTypeInsets.top <= prevTypeInsets.top
                    && currTypeInsets.right <= prevTypeInsets.right && currTypeInsets.bottom <= prevTypeInsets.bottom);
            // True if some edge of this type got smaller
            boolean shrank = !(currTypeInsets.left >= prevTypeInsets.left && currTypeInsets.top >= prevTypeInsets.top
                    && currTypeInsets.right >= prevTypeInsets.right && currTypeInsets.bottom >= prevTypeInsets.bottom);
            // Only record types that changed in one direction
            if (grew != shrank) {
                // A type where one edge grew and another shrank lands in neither mask and is not
                // animated. For example, left 0→10 with top 20→0.
                if (grew) {
                    growTypes[0] = growTypes[0] | i;
                } else {
                    shrinkTypes[0] = shrinkTypes[0] | i;
                }
            }
        }
        int changedTypes = growTypes[0] | shrinkTypes[0];
        // No changes -- skip animation
        if (changedTypes == 0) {
            this.lastInsets = currInsets;
            return InsetsAnimationSupport.forwardInsets(v, windowInsets);
        }
        // Select interpolator: the ime type (8) first, then the types in 0x207;
        // ime changes run for 160ms, all others for 250ms
        Interpolator interpolator = null;
        // The order sets precedence when several types change at once: ime growing beats ime
        // shrinking, which beats the 0x207 types.
        if ((growTypes[0] & 8) != 0) {
            interpolator = InsetsAnimationSupport.imeShowInterpolator;
        } else if ((shrinkTypes[0] & 8) != 0) {
            interpolator = InsetsAnimationSupport.imeHideInterpolator;
        } else if ((growTypes[0] & 0x207) != 0) {
            interpolator = InsetsAnimationSupport.systemShowInterpolator;
        } else if ((shrinkTypes[0] & 0x207) != 0) {
            interpolator = InsetsAnimationSupport.systemHideInterpolator;
        }
        // Any ime change gives 160ms, even if other types changed with it.
        long durationMillis = (changedTypes & 8) != 0 ? 160L : 250L;
        // Build AnimationState and animate from 0 to 1
        final AnimationState animationState = new AnimationState(changedTypes, interpolator, durationMillis);
        animationState.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(animationState.impl.getDurationMillis());
        // Passing the combined mask yields the insets of all changed types merged.
        InsetsValue animatingInsets = currInsetsImpl.getInsets(changedTypes);
        InsetsValue prevAnimatingInsets = prevInsets.impl.getInsets(changedTypes);
        // Per-edge lower and upper bounds of the change. A bottom edge going 0→800 gives a lower
        // bound of 0 and an upper bound of 800.
        final BoundsWrapper bounds = new BoundsWrapper(InsetsValue.of(Math.min(animatingInsets.left, prevAnimatingInsets.left), Math.min(animatingInsets.top, prevAnimatingInsets.top), Math.min(animatingInsets.right, prevAnimatingInsets.right), Math.min(animatingInsets.bottom, prevAnimatingInsets.bottom)), 7, InsetsValue.of(Math.max(animatingInsets.left, prevAnimatingInsets.left), Math.max(animatingInsets.top, prevAnimatingInsets.top), Math.max(animatingInsets.right, prevAnimatingInsets.right), Math.max(animatingInsets.bottom, prevAnimatingInsets.bottom)));
        // Notify before the animation starts
        InsetsAnimationSupport.dispatchPrepare(v, animationState, currInsets, false);
        animator.addUpdateListener(new InsetsAnimationUpdateListener(animationState, currInsets, prevInsets, changedTypes, v));
        animator.addListener(new ViewAnimatorListener(animationState, 6, v));
        // Start once the view is about to be drawn
        PreDrawListener.runWhenPreDraw(v, new AnimationStartRunnable(v, animationState, bounds, animator));
        // The baseline jumps to the final insets now, so the next dispatch is compared with them,
        // not with a mid-animation value.
        this.lastInsets = currInsets;
        // The final insets are forwarded at once; progress is reported separately through the
        // animator listeners.
        return InsetsAnimationSupport.forwardInsets(v, windowInsets);
    }
}
