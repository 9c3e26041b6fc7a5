/*
 * Finishes a fragment view's animator. It releases the view from the container's transition and
 * applies the operation's final state to the view only when it is being removed. It then tells the
 * callback the animation is complete, logging verbosely when level 2 logging is enabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentAnimationEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean isRemoving;
    public final FragmentOperation operation;
    public final FragmentAnimator callback;

    public FragmentAnimationEndListener(final ViewGroup container, final View view, final boolean isRemoving, final FragmentOperation operation, final FragmentAnimator callback) {
        this.container = container;
        this.view = view;
        this.isRemoving = isRemoving;
        this.operation = operation;
        this.callback = callback;
    }

    public final void onAnimationEnd(final Animator animator) {
        // Ending the view transition first lets a removed view actually leave the container before
        // its final state is applied.
        this.container.endViewTransition(this.view);
        if (this.isRemoving) {
            ViewStateHelper.applyState(this.view, this.operation.finalState);
        }
        this.callback.complete();
        if (FragmentTxnHost.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
