/*
 * Draws one edge of a Material shape as a straight line along y = 0 that, once the track height is
 * non-zero, bends around a cradle centred on a given x. Arcs form the rounded shoulders on each
 * side and the cradle itself. The public fields hold the cradle geometry and getEdgePath reads
 * them on every call, so they must be set before the shape is drawn. The third path argument acts
 * as a blend factor: it scales the shoulder radius and the corner factor, and it moves the
 * vertical offset from the full cradle radius toward cradleVerticalOffset.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class CradleShape extends EdgeTreatment implements Cloneable {
    public float cornerFactor;
    public float trackHeight;
    public float outerRadius;
    public float innerRadius;
    public float cradleVerticalOffset;
    public float horizontalOffset;

    @Override
    public final void getEdgePath(float cradleMaxVerticalOffset, float fabSize, float roundedCornerRadius, ShapePath path) {
        // With zero track height there is no cradle, so the edge is a single line to the end x
        // given as the first argument.
        if (trackHeight == 0.0f) {
            path.lineTo(cradleMaxVerticalOffset, 0.0f);
            return;
        }

        // Equals innerRadius plus half the track height; for example, inner 4 and track 56 give
        // 32.
        float cradleRadius = ((innerRadius * 2.0f) + trackHeight) / 2.0f;
        float cornerRadius = roundedCornerRadius * outerRadius;
        float centerX = fabSize + horizontalOffset;
        // Blends linearly: a factor of 0 gives the full cradle radius and a factor of 1 gives
        // cradleVerticalOffset.
        float verticalOffset = ((1.0f - roundedCornerRadius) * cradleRadius) + (cradleVerticalOffset * roundedCornerRadius);

        // An offset at or past the cradle radius draws a straight edge instead. A factor of 0
        // always lands here, because the offset then equals the radius.
        if (verticalOffset / cradleRadius >= 1.0f) {
            path.lineTo(cradleMaxVerticalOffset, 0.0f);
            return;
        }

        float scaledCorner = cornerFactor * roundedCornerRadius;
        // A fully round cradle is drawn as one arc, otherwise as arcs around rounded corners
        boolean roundCradle = cornerFactor == -1.0f || Math.abs((cornerFactor * 2.0f) - trackHeight) < 0.1f;

        // In the non-round case the shoulders are placed as if the cradle sat at offset 0, with
        // 1.75 extra degrees of sweep.
        float cradleOffset = 0.0f;
        float extraAngle = 1.75f;
        if (roundCradle) {
            cradleOffset = verticalOffset;
            extraAngle = 0.0f;
        }

        float outerDistance = cradleRadius + cornerRadius;
        float innerDistance = cradleOffset + cornerRadius;
        // Uses Pythagoras for the horizontal gap between the shoulder and cradle centres. With
        // cradle radius 32, corner 8 and offset 0: sqrt(40² − 8²) ≈ 39.19.
        float halfWidth = (float) Math.sqrt((outerDistance * outerDistance) - (innerDistance * innerDistance));
        float leftX = centerX - halfWidth;
        float rightX = centerX + halfWidth;
        // With the numbers above, atan(39.19 / 8) ≈ 78.5°, which gives a cradleAngle of 90 − 78.5
        // + 1.75 = 13.25°.
        float degrees = (float) Math.toDegrees(Math.atan(halfWidth / innerDistance));
        float cradleAngle = (90.0f - degrees) + extraAngle;
        path.lineTo(leftX, 0.0f);
        float cornerDiameter = cornerRadius * 2.0f;
        // Starts at 270°, the top of the shoulder circle in Android's y-down coordinates, and
        // sweeps toward the cradle.
        path.addArc(leftX - cornerRadius, 0.0f, leftX + cornerRadius, cornerDiameter, 270.0f, degrees);

        if (roundCradle) {
            path.addArc(centerX - cradleRadius, (-cradleRadius) - cradleOffset, centerX + cradleRadius, cradleRadius - cradleOffset, 180.0f - cradleAngle, (cradleAngle * 2.0f) - 180.0f);
        } else {
            // Two small corner arcs at the cradle's left and right ends, each half the cradle
            // sweep, are joined by a straight line.
            float halfSweep = ((cradleAngle * 2.0f) - 180.0f) / 2.0f;
            float inner = innerRadius;
            float cornerSpan = (scaledCorner * 2.0f) + inner;
            float cradleLeft = centerX - cradleRadius;
            float cornerTop = scaledCorner + inner;
            path.addArc(cradleLeft, -cornerTop, cornerSpan + cradleLeft, cornerTop, 180.0f - cradleAngle, halfSweep);
            float cradleRight = centerX + cradleRadius;
            float cornerInset = (inner / 2.0f) + scaledCorner;
            path.lineTo(cradleRight - cornerInset, inner + scaledCorner);
            path.addArc(cradleRight - cornerSpan, -cornerTop, cradleRight, cornerTop, 90.0f, cradleAngle + (-90.0f));
        }

        // Mirrors the left shoulder so that it ends back on y = 0 before the final line.
        path.addArc(rightX - cornerRadius, 0.0f, rightX + cornerRadius, cornerDiameter, 270.0f - degrees, degrees);
        path.lineTo(cradleMaxVerticalOffset, 0.0f);
    }

    public final void setCradleVerticalOffset(float offset) {
        // Zero is accepted. NaN also passes this test and is stored. Negative values are not
        // stored; they throw IllegalArgumentException instead.
        if (!(offset < 0.0f)) {
            cradleVerticalOffset = offset;
        } else {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
    }

    /**
     * Every field starts at zero, so until trackHeight is set the edge draws straight.
     */
    public CradleShape(int i) {
    }
}
