/*
 * Animates a linear indeterminate progress indicator through one float property,
 * animationFraction, driven by two ObjectAnimators. The head loops from 0 to 1 without end, and
 * the tail runs once from the current fraction up to 1. ensureAnimators creates both lazily, and
 * startAnimation and updateDuration call it first; until it has run, restartAnimation and
 * cancelAnimation do nothing. Base durations are 1800 ms times the spec's durationScale.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

public final class LinearIndicatorAnimator extends IndicatorAnimatorBase
{
    public ObjectAnimator headAnimator;
    public ObjectAnimator tailAnimator;
    public final Interpolator[] interpolators;
    public boolean isAnimating;
    public float fraction;
    public int segmentIndex;
    public final IndicatorSpec spec;

    public ViewStateApplier callback;
    public static final int[] LINE_START_OFFSETS;
    public static final int[] LINE_END_OFFSETS;
    public static final AnimatorProperty ANIMATION_FRACTION;

    public LinearIndicatorAnimator(final Context context, final IndicatorSpec indicatorSpec) {
        super(2);
        this.segmentIndex = 0;
        this.callback = null;
        this.spec = indicatorSpec;
        this.interpolators = new Interpolator[] { AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator) };
    }

    @Override
    public final void clearCallback() {
        this.callback = null;
    }

    @Override
    public final void setCallback(final ViewStateApplier callback) {
        this.callback = callback;
    }

    @Override
    public final void startAnimation() {
        this.ensureAnimators();
        this.resetIndicatorColors();
        this.headAnimator.start();
    }

    @Override
    public final void restartAnimation() {
        final Animator tailAnimator = this.tailAnimator;
        // There is no tail before ensureAnimators has run, and a running tail is left alone, so
        // repeated calls do not restart it.
        if (tailAnimator == null) {
            return;
        }

        if (tailAnimator.isRunning()) {
            return;
        }

        // The looping head is cancelled so that only the tail writes the fraction from here on.
        this.cancelAnimation();
        if (((IndicatorDrawable) this.drawable).isVisible()) {
            this.tailAnimator.setFloatValues(new float[]{this.fraction, 1.0f});
            // The tail covers only what is left of the cycle: at fraction 0.25 it runs 0.75 × 1800
            // = 1350 ms.
            this.tailAnimator.setDuration((long)((1.0f - this.fraction) * 1800.0f));
            this.tailAnimator.start();
        }
    }

    @Override
    public final void cancelAnimation() {
        if (this.headAnimator != null) {
            this.headAnimator.cancel();
        }
    }

    @Override
    public final void updateDuration() {
        this.ensureAnimators();
        // For example, a durationScale of 0.5 gives 900 ms for each animator.
        this.headAnimator.setDuration((long)(1800.0f * this.spec.durationScale));
        this.tailAnimator.setDuration((long)(1800.0f * this.spec.durationScale));
        this.resetIndicatorColors();
    }

    public final void ensureAnimators() {
        if (this.headAnimator ==null) {
            this.headAnimator = ObjectAnimator.ofFloat(this, LinearIndicatorAnimator.ANIMATION_FRACTION, new float[] { 0.0f, 1.0f });
            this.headAnimator.setDuration((long)(1800.0f * this.spec.durationScale));
            // A null interpolator makes ObjectAnimator advance the fraction linearly.
            this.headAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the head repeats until it is cancelled.
            this.headAnimator.setRepeatCount(-1);
            this.headAnimator.addListener(new TransitionAnimatorListener(this, 0));
        }
        if (this.tailAnimator==null) {
            // With a single value, the start value is read from the property when the animator
            // starts; restartAnimation sets both ends explicitly anyway.
            this.tailAnimator = ObjectAnimator.ofFloat(this, LinearIndicatorAnimator.ANIMATION_FRACTION, new float[] { 1.0f });
            this.tailAnimator.setDuration((long)(1800.0f * this.spec.durationScale));
            this.tailAnimator.setInterpolator(null);
            // The listener's second argument, 0 or 1, tells the head's listener apart from the
            // tail's.
            this.tailAnimator.addListener(new TransitionAnimatorListener(this, 1));
        }
    }

    /**
     * Resets the segment index and gives every segment the first value of the spec.
     */
    public final void resetIndicatorColors() {
        this.segmentIndex = 0;
        final ArrayList maskShapes = (ArrayList)this.segments;
        for (int size = maskShapes.size(), i = 0; i < size; ++i) {
            ((MaskShape) maskShapes.get(i)).interpolator = this.spec.interpolators[0];
        }
    }

    static {
        LINE_START_OFFSETS = new int[] { 533, 567, 850, 750 };
        LINE_END_OFFSETS = new int[] { 1267, 1000, 333, 0 };
        // Both animators target this property by the name animationFraction.
        ANIMATION_FRACTION = new AnimatorProperty(Float.class, "animationFraction", 16);
    }
}
