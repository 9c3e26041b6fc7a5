/*
 * Reacts to the end and repeat events of an animator on behalf of an IndicatorAnimation. The mode
 * fixed at construction decides which event does work: mode 1 resets the owner's progress when the
 * animation ends and then calls its end callback, and mode 0 moves the owner's color index forward
 * on each repeat. Every other pairing of mode and event only forwards to the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndRepeatListener extends AnimatorListenerAdapter {

    public final int mode;
    public final IndicatorAnimation owner;

    public AnimatorEndRepeatListener(IndicatorAnimation indicatorAnimation, int mode) {
        this.mode = mode;
        this.owner = indicatorAnimation;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Only mode 1 acts on end. The callback runs after resetProgress and receives the owner's
        // drawable cast to IndicatorDrawable.
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                IndicatorAnimation animation = this.owner;
                animation.resetProgress();
                AnimationEndCallback callback = animation.endCallback;
                if (callback != null) {
                    callback.onEnd((IndicatorDrawable) animation.drawable);
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationRepeat(animator);
                IndicatorAnimation animation = this.owner;
                // Steps four places through indicatorColors and wraps around, so with 6 colors and
                // colorIndex 3 the next index is (3 + 4) % 6 = 1. The array needs at least one
                // color, because taking a value modulo a zero length throws ArithmeticException.
                animation.colorIndex = (animation.colorIndex + 4) % animation.spec.indicatorColors.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
