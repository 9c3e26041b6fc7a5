/*
 * Draws an edge as two straight lines meeting at a point above the center argument; the first and
 * third arguments are not read.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcShape extends EdgeTreatment {
    public final float radius;

    @Override
    public final void getEdgePath(float f, float f2, float f3, ShapePath pathBuilder) {
        double d = this.radius;
        float sqrt = (float) ((Math.sqrt(2.0d) * d) / 2.0d);
        // Comes out equal to sqrt: with radius 10 each leg spans about 7.07 across and 7.07 down
        // from an apex at y ≈ -4.14.
        float sqrt2 = (float) Math.sqrt(Math.pow(d, 2.0d) - Math.pow(sqrt, 2.0d));
        pathBuilder.reset(f2 - sqrt, ((float) (-((Math.sqrt(2.0d) * d) - d))) + sqrt2, 270.0f, 0.0f);
        pathBuilder.lineTo(f2, (float) (-((Math.sqrt(2.0d) * d) - d)));
        pathBuilder.lineTo(f2 + sqrt, ((float) (-((Math.sqrt(2.0d) * d) - d))) + sqrt2);
    }

    public ArcShape(float f) {
        // Kept a thousandth below the given value.
        this.radius = f - 0.001f;
    }
}
