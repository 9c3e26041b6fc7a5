/*
 * Supplies ShapeAppearanceModel values built from a corner size, colours or alpha, plus all of
 * them, a default and an enabled flag.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface PaintProvider {
    ShapeAppearanceModel brushForCorner(PercentCornerSize percentCornerSize);

    ShapeAppearanceModel brushFromColors(int[] colors);

    ShapeAppearanceModel brushWithAlpha(float alpha);

    ShapeAppearanceModel[] getBrushes();

    ShapeAppearanceModel defaultBrush();

    boolean isEnabled();
}
