/*
 * Finishes add and remove animations for a TranslateItemAnimator. The constructor's argument order
 * picks the kind: view before animator gives type 1, the add path, and animator before view gives
 * type 0, the remove path. On end, each listener detaches itself from the animator, reports the
 * holder finished, drops it from the matching pending list, and lets the owner signal when all
 * animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final TranslateItemAnimator owner;
    public final BaseViewHolder holder;
    public final android.view.View itemView;
    public final ViewPropertyAnimator animator;

    public ViewAnimatorListener(TranslateItemAnimator translateItemAnimator, BaseViewHolder baseViewHolder, android.view.View view, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        animationType = 1;
        owner = translateItemAnimator;
        holder = baseViewHolder;
        itemView = view;
        animator = viewPropertyAnimator;
    }

    public ViewAnimatorListener(TranslateItemAnimator translateItemAnimator, BaseViewHolder baseViewHolder, ViewPropertyAnimator viewPropertyAnimator, android.view.View view) {
        super();
        animationType = 0;
        owner = translateItemAnimator;
        holder = baseViewHolder;
        animator = viewPropertyAnimator;
        itemView = view;
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
        switch (animationType) {
            case 0 -> owner.getClass();
            default -> owner.getClass();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (animationType) {
            case 0 -> {
                // Detached first so a reused ViewPropertyAnimator does not call back into this
                // listener; the alpha reset returns the view to full opacity for reuse.
                this.animator.setListener(null);
                itemView.setAlpha(1F);
                owner.finishAnimation(holder);
                owner.removeAnimations.remove(holder);
                owner.dispatchFinishedWhenDone();
            }
            default -> {
                this.animator.setListener(null);
                owner.finishAnimation(holder);
                owner.addAnimations.remove(holder);
                owner.dispatchFinishedWhenDone();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (animationType) {
            case 0 -> super.onAnimationCancel(animation);
            // A cancelled add restores full opacity; a cancelled remove does nothing extra.
            default -> itemView.setAlpha(1F);
        }
    }
}
