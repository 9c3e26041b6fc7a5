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

    /**
     * Pause lifts the blocking and resume puts it back.
     */
    @Override
    public final void onTransitionPause(Transition transition) {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, true);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!cancelled) {
            FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
        cancelled = true;
    }
}
