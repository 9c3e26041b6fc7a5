/*
 * Animator listener bound to one AnimationSession, where kind fixes which callback does any work,
 * and every callback still calls the superclass first.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Animator listener for an AnimationSession: kind 1 reports the end of the animation,
// kind 0 advances to the next segment on each repeat
public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimationSession owner;

    public TransitionAnimatorListener(AnimationSession session, int kind) {
        this.kind = kind;
        this.owner = session;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 1:
                super.onAnimationEnd(animation);
                // The session's animation is cancelled before the tint is applied, and the tint is
                // skipped when no callback is set.
                owner.cancelAnimation();
                ViewStateApplier applier = owner.callback;
                if (applier != null) {
                    applier.applyTint((AnimationTarget) owner.target);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 0:
                super.onAnimationRepeat(animation);
                // Advance to next segment
                AnimationSession session = owner;
                // The index wraps around the interpolators array, so with three entries it goes 0,
                // 1, 2, 0. The array must not be empty, since the modulo divides by its length.
                session.segmentIndex = (session.segmentIndex + 1) % session.spec.interpolators.length;
                // Marks the session as animating again for the new segment.
                session.isAnimating = true;
                return;
            default:
                super.onAnimationRepeat(animation);
                return;
        }
    }
}
