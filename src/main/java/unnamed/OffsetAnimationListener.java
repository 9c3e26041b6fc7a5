/*
 * Settles the search bar when its hide or show animation ends, unless the animation was cancelled.
 * It frees the controller's animator slot if this animator still holds it and leaves a hidden bar
 * fully transparent. It then re-syncs the drawer holder and the offset state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** At the end of the search bar's hide (mode 0) or show (mode 1) animation, settles the bar and its offsets. */
public final class OffsetAnimationListener extends AnimatorListenerAdapter {
    public final ActionBarController controller;
    public final View appbar;
    public final int mode;
    private boolean cancelled;

    public OffsetAnimationListener(ActionBarController controller, View appbar, int mode) {
        this.controller = controller;
        this.appbar = appbar;
        this.mode = mode;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android still calls onAnimationEnd after onAnimationCancel, so this flag keeps a
        // cancelled run from settling the bar.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        // The slot is cleared only when no newer animator has replaced this one.
        if (controller.animator == animation) {
            controller.animator = null;
        }
        if (mode == 0) {
            appbar.setAlpha(0f);
        }
        controller.syncDrawerHolder();
        controller.updateOffsetState();
    }
}
