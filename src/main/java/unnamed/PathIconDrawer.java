/*
 * Base class for icon drawers that work from paths. Subclasses supply the size, bounds, shadow,
 * icon and path-segment drawing, and share a matrix, two scratch paths and a PathMeasure.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathIconDrawer {
    public final ShapeAppearance shapeAppearance;
    public final Matrix matrix;

    public final Path pathA = new Path();
    public final Path pathB = new Path();
    /**
     * Bound to pathA at construction with forceClosed false; if pathA is edited later,
     * pathMeasure.setPath must be called again before measuring.
     */
    public final PathMeasure pathMeasure = new PathMeasure(pathA, false);

    public PathIconDrawer(ShapeAppearance towerView) {
        shapeAppearance = towerView;
        matrix = new Matrix();
    }

    public abstract int getWidth();
    public abstract int getHeight();

    /** Angle in degrees of the vector (values[0], values[1]). */
    public static float angleOf(float[] values) {
        // atan2 gives results in (-180, 180]: (0, 1) yields 90 and (-1, 0) yields 180.
        return (float) Math.toDegrees(Math.atan2(values[1], values[0]));
    }

    public abstract void reset();

    public abstract void updateBounds(int width, int height, Canvas canvas, Paint paint);

    public abstract void drawShadow(Canvas canvas, Rect rect, float shadowRadius, boolean invertX,
                                    boolean invertY);

    public abstract void drawIcon(Canvas canvas, Paint paint, MaskShape maskShape, int color);

    public abstract void drawPathSegment(Canvas canvas, Paint paint, float from, float to,
                                         int startIndex, int endIndex, int step);
}
