/*
 * Static pass-throughs to WindowInsets.Builder: callers create a builder, either empty or seeded
 * from existing insets, set individual inset kinds through the setters, and build it themselves,
 * and each setter forwards its Insets unchanged.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsBuilderHelper {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Seeding from existing insets keeps every kind that the caller does not overwrite afterwards.
     */
    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    /**
     * The system-window and stable setters are deprecated on the platform from API 30 onward.
     */
    public static void setSystemWindowInsets(
            WindowInsets.Builder insetsBuilder, Insets value) {
        insetsBuilder.setSystemWindowInsets(value);
    }

    public static void setStableInsets(WindowInsets.Builder insetsBuilder, Insets value) {
        insetsBuilder.setStableInsets(value);
    }

    public static void setSystemGestureInsets(
            WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(
            WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(
            WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setTappableElementInsets(insets);
    }
}
