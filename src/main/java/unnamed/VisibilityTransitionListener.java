package unnamed;

import android.view.ViewGroup;

public final class VisibilityTransitionListener extends TransitionListenerBase {
    public boolean cancelled = false;
    public final ViewGroup viewGroup;

    public VisibilityTransitionListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * Pause lifts the blocking and resume puts it back.
     */
    @Override
    public final void onTransitionPause() {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, true);
    }

    @Override
    public final void onTransitionEnd(TransitionBase transition) {
        if (!cancelled) {
            FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(TransitionBase transition) {
        FontUtils.setTouchscreenBlocksFocusCompat(viewGroup, false);
        cancelled = true;
    }
}
