/*
 * Applies each animation frame's value to an image button: mode 0 sets its alpha, and any other
 * mode sets its rotation in degrees.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;


public final class ButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ImageButton button;

    public ButtonAnimationListener(ImageButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            // Casting to Float requires a float-valued animator, such as one from
            // ValueAnimator.ofFloat.
            case 0 -> button.setAlpha((Float) animation.getAnimatedValue());
            default -> {
                button.setRotation((Float) animation.getAnimatedValue());
            }
        }
    }
}
