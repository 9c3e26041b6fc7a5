/*
 * Computes the geometry for rounding one polygon corner at point1, whose neighbours are point0 and
 * point2. The constructor derives unit directions toward each neighbour and roundCut, the distance
 * along each side where a circle of the given radius touches both sides. expectedCut adds the
 * smoothing share on top of that cut. actualSmoothing scales smoothing down when less side length
 * is available, and the static flankingCurve builds the cubic that joins a side to the rounding
 * circle.
 */
package unnamed;

public final class CurveSegment {
    public final long point0;
    public final long point1;
    public final long point2;
    public final long direction1;
    public final long direction2;
    public final float radius;
    public final float smoothing;
    public final float roundCut;
    public long center;

    public CurveSegment(long point0, long point1, long point2, CornerRounding rounding) {
        super();
        this.point0 = point0;
        this.point1 = point1;
        this.point2 = point2;
        this.direction1 = PointMath.normalize(PointMath.minus(point0, point1));
        this.direction2 = PointMath.normalize(PointMath.minus(point2, point1));
        this.radius = rounding.radius;
        this.smoothing = rounding.smoothing;
        // The dot product of two unit vectors is the cosine of the corner angle.
        float cosAngle = PointMath.dot(this.direction1, this.direction2);
        float sinAngle = (float)Math.sqrt(1f - cosAngle * cosAngle);
        // (1 + cos) / sin is the cotangent of half the angle, so cut is the tangent distance. At a
        // right angle, cos 0 and sin 1 give cut = radius; at 60 degrees, cos 0.5 and sin about
        // 0.866 give about 1.73 * radius. Nearly straight or folded corners (sin at most 0.001, or
        // NaN when rounding pushes cos above 1) give 0 instead of a division by almost zero.
        float cut = sinAngle > 0.001d ? this.radius * (cosAngle + 1f) / sinAngle : 0f;
        this.roundCut = cut;
        this.center = FloatPair.pack(0f, 0f);
    }

    public static CubicCurve flankingCurve(float cut, float smoothing, long corner, long sidePoint, long circlePoint, long otherCirclePoint, long circleCenter, float radius) {
        long sideDirection = PointMath.normalize(PointMath.minus(sidePoint, corner));
        // The curve starts farther from the corner than the plain cut, by the factor 1 +
        // smoothing.
        long curveStart = PointMath.plus(corner, PointMath.times(PointMath.times(sideDirection, cut), 1f + smoothing));
        long midpoint = PointMath.div(PointMath.plus(circlePoint, otherCirclePoint), 2f);
        // Smoothing 0 keeps circlePoint, and smoothing 1 moves it fully to the midpoint of the two
        // circle points.
        long blended = FloatPair.pack(Geometry.lerp(PointMath.getX(circlePoint), PointMath.getX(midpoint), smoothing), Geometry.lerp(PointMath.getY(circlePoint), PointMath.getY(midpoint), smoothing));
        long curveEnd = PointMath.plus(circleCenter, PointMath.times(Geometry.direction(PointMath.getX(blended) - PointMath.getX(circleCenter), PointMath.getY(blended) - PointMath.getY(circleCenter)), radius));
        long radial = PointMath.minus(curveEnd, circleCenter);
        long tangent = FloatPair.pack(-PointMath.getY(radial), PointMath.getX(radial));
        // Rotating the radial vector twice by 90 degrees makes normal point opposite to radial, so
        // normal is perpendicular to the tangent line at curveEnd.
        long normal = FloatPair.pack(-PointMath.getY(tangent), PointMath.getX(tangent));
        float denominator = PointMath.dot(sideDirection, normal);
        // Intersection of the side line with the tangent at the curve end, if any
        FloatPair intersection;
        if(!(Math.abs(denominator) < 0.0001f)) {
            float numerator = PointMath.dot(PointMath.minus(curveEnd, sidePoint), normal);
            // Also rejects a denominator that is tiny relative to the numerator, which would put
            // the intersection extremely far along the side.
            if(!(Math.abs(denominator) < Math.abs(numerator) * 0.0001f)) {
                intersection = new FloatPair(PointMath.plus(sidePoint, PointMath.times(sideDirection, numerator / denominator)));
            } else {
                intersection = null;
            }
        } else {
            intersection = null;
        }

        if(intersection != null) {
            circlePoint = intersection.packedValue;
        }

        // The second control point sits two thirds of the way from curveStart toward circlePoint;
        // e.g. start (0,0) and circlePoint (3,0) give (2,0).
        long anchor = PointMath.div(PointMath.plus(curveStart, PointMath.times(circlePoint, 2f)), 3f);
        return new CubicCurve(new float[]{PointMath.getX(curveStart), PointMath.getY(curveStart), PointMath.getX(anchor), PointMath.getY(anchor), PointMath.getX(circlePoint), PointMath.getY(circlePoint), PointMath.getX(curveEnd), PointMath.getY(curveEnd)});
    }

    public final float actualSmoothing(float allowedCut) {
        float expected = expectedCut();
        float smoothingValue = this.smoothing;
        // Room for the full smoothed cut keeps the requested smoothing.
        if(allowedCut > expected) {
            return smoothingValue;
        }
        float cut = this.roundCut;
        if(allowedCut > cut) {
            // Between roundCut and expectedCut the smoothing scales linearly. For example,
            // roundCut 10, smoothing 0.5 (so expectedCut 15) and allowedCut 12 give 2 * 0.5 / 5 =
            // 0.2.
            return (allowedCut - cut) * smoothingValue / (expectedCut() - cut);
        }

        // With no room beyond the bare circle cut, no smoothing is left.
        return 0f;
    }

    public final float expectedCut() {
        return (1f + this.smoothing) * this.roundCut;
    }
}
