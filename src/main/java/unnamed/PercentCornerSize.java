/*
 * Gives a Material shape corner a size that scales with its bounds, and compares, hashes and
 * prints it by its stored fraction.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A {@link CornerSize} that is a fraction of the smaller side of the bounds.
 */
public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // Bounds of 200 by 100 with percent 0.25 give 100 × 0.25 = 25.
        return Math.min(bounds.width(), bounds.height()) * percent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PercentCornerSize)) return false;
        PercentCornerSize that = (PercentCornerSize) o;
        // Exact float comparison, so a NaN fraction equals only the same instance.
        return percent == that.percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {Float.valueOf(percent)});
    }

    @Override
    public final String toString() {
        // The fraction is scaled to a whole percent and truncated, so 0.125 prints as 12%.
        return (int) (percent * 100.0F) + "%";
    }
}
