package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Settles a widget's resize frame onto the widget's new size after a handle is let go. The kind
 * is the handle: 9 bottom and 11 right change the height or width only; 10 left and 12 top also
 * move the frame so that its opposite edge stays put.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final WidgetResizeListener resizer;

    public AnimationUpdateListener(int kind, WidgetResizeListener resizer) {
        this.kind = kind;
        this.resizer = resizer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        RelativeLayout.LayoutParams params = WidgetResizeListener.handleLayoutParams;
        switch (this.kind) {
            case 10:
                params.width = value;
                params.leftMargin = this.resizer.rightEdge - value;
                break;
            case 11:
                params.width = value;
                break;
            case 12:
                params.height = value;
                params.topMargin = this.resizer.bottomEdge - value;
                break;
            default:
                params.height = value;
                break;
        }
        this.resizer.handle.setLayoutParams(params);
    }
}
