package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A fast-scroll thumb drawn over a view and shown or hidden by valueAnimator (0 hidden, 1 shown).
 * state is the animation state: 0 hidden, 2 fully shown.
 */
public class TrackedItem {
    public final View view;
    public final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int state;

    public TrackedItem(View view) {
        this.view = view;
    }

    /**
     * Moves to the given state and redraws the view so the thumb shows it.
     */
    public void updateState(int state) {
        this.state = state;
        view.invalidate();
    }
}
