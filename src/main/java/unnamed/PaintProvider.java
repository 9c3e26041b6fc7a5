package unnamed;

/**
 * Supplies brushes from corner sizes, colour arrays or alpha values.
 */
public interface PaintProvider {
    Brush brushForCorner(PercentCornerSize percentCornerSize);

    Brush brushFromColors(int[] colors);

    Brush brushWithAlpha(float alpha);

    Brush[] getBrushes();

    Brush defaultBrush();

    boolean isEnabled();
}
