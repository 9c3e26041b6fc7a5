package unnamed;

import android.view.animation.Interpolator;

/**
 * Drag auto-scroll curves. Kind 0 eases in (t^5), so scrolling starts slow and speeds up with time
 * held; kind 1 eases out ((t-1)^5 + 1), so the step cap grows fast with the distance out of bounds.
 */
public final class ScrollInterpolator implements Interpolator {
    public final int kind;

    public ScrollInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float t) {
        if (kind == 0) {
            return t * t * t * t * t;
        }
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
