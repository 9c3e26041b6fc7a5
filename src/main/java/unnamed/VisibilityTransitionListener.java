/*
 * Keeps a view group's layout suppressed while a transition runs. Pausing lifts the suppression
 * and resuming restores it. End or cancel lifts it, and on end the listener also removes itself.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class VisibilityTransitionListener extends TransitionListenerAdapter {
    public boolean cancelled = false;
    public final ViewGroup viewGroup;

    public VisibilityTransitionListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        viewGroup.suppressLayout(false);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        viewGroup.suppressLayout(true);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // After a cancel the suppression is already lifted, so end only detaches the listener.
        if (!cancelled) {
            viewGroup.suppressLayout(false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        viewGroup.suppressLayout(false);
        cancelled = true;
    }
}
