package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

public final class ButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ImageButton button;

    public ButtonAnimationListener(ImageButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    /**
     * The animator must produce Float values. Mode 0 drives alpha, and any other mode drives
     * rotation in degrees.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0 -> button.setAlpha((Float) animation.getAnimatedValue());
            default -> {
                int[] attrs = VerticalViewPager.LAYOUT_ATTRS;
                button.setRotation((Float) animation.getAnimatedValue());
            }
        }
    }
}
