package unnamed;

import android.animation.ValueAnimator;

/** Pulses the highlighted dock grid button: the animated value is the icon's scale. */
public final class AnimatorUpdateAction implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DockIconHolder holder;

    public AnimatorUpdateAction(int kind, DockIconHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        holder.iconView.setScaleX(scale);
        holder.iconView.setScaleY(scale);
    }
}
