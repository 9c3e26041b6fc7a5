package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies an animated float to a view. Kind 5 is the dock grid button's pulse: the value (1, then
 * 0.5, then 1 again) is the icon's alpha.
 */
public final class IconAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public IconAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ((View) this.target).setAlpha((Float) animator.getAnimatedValue());
    }
}
