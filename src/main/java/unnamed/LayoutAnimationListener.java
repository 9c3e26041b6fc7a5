/*
 * Pushes each animation frame into a view held by holder.listener. Mode 0 sets fadeView alpha,
 * mode 1 calls setProgress, and any other mode writes the value as resizeView's layout width.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated value as alpha, progress or width, depending on the mode.
 */
public final class LayoutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationController holder;
    public final int mode;

    public LayoutAnimationListener(AnimationController holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch(mode) {
            case 0: holder.listener.fadeView.setAlpha((float)animator.getAnimatedValue()); break;
            case 1: holder.listener.setProgress((float)animator.getAnimatedValue()); break;
            default: {
                View view = holder.listener.resizeView;
                // The cast needs an integer-valued animator; modes 0 and 1 need float values
                // instead, or the casts throw ClassCastException.
                int value = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = value;
                // Setting the params again requests a layout pass, so the new width is applied.
                view.setLayoutParams(params);
                break;
            }
        }
    }
}
