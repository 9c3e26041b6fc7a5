package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the search bar card with its hide (mode 0) or show (mode 1) animation, and keeps the drawer holder and
 * tabs at the bar's bottom edge.
 */
public final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionBarController controller;
    public final View appbar;
    public final int mode;

    public OffsetUpdateListener(ActionBarController controller, View appbar, int mode) {
        this.controller = controller;
        this.appbar = appbar;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator may have been replaced by a newer show or hide
        if (controller.animator != animation) {
            return;
        }
        appbar.setY((Integer) animation.getAnimatedValue());
        if (mode == 1) {
            appbar.setAlpha(1f);
        }
        controller.syncDrawerHolder();
    }
}
