/*
 * Describes a curve whose values are the same at every input. Each query ignores its position
 * argument: it copies or returns the stored values, or reports zero slope and velocity.
 */
package unnamed;

public final class ConstantSpline extends MathUtils {
    public double[] values;
    public double constant;

    @Override
    public final void getValuesFloat(double d, float[] fArr) {
        int i = 0;
        while (true) {
            double[] dArr = this.values;
            if (i < dArr.length) {
                fArr[i] = (float) dArr[i];
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final double getSlope(double d) {
        return 0.0d;
    }

    @Override
    public final void getVelocity(double d, double[] dArr) {
        for (int i = 0; i < this.values.length; i++) {
            dArr[i] = 0.0d;
        }
    }

    @Override
    public final double[] getKnots() {
        // Reports one knot, the stored constant, rather than a list of sample points.
        return new double[]{this.constant};
    }

    @Override
    public final double getFirstValue(double d) {
        return this.values[0];
    }

    @Override
    public final void fillValues(double d, double[] dArr) {
        double[] dArr2 = this.values;
        // Copies exactly values.length entries, so the destination array must be at least that
        // long.
        System.arraycopy(dArr2, 0, dArr, 0, dArr2.length);
    }
}
