/*
 * Maps an input progress to an eased output along a cubic Bezier curve whose end points are fixed
 * at (0,0) and (1,1). getInterpolation and getDerivative both bisect on the curve parameter t with
 * sampleX, then read sampleY at the two brackets just around the t they reach.
 */
package unnamed;

/**
 * Cubic Bezier easing parsed from the four comma-separated numbers between the parentheses
 * of the given string; the curve parameter for an input is found by bisection.
 */
public final class CubicBezierEasing extends EasingBase {
    public final double x1, y1, x2, y2;

    public CubicBezierEasing(String expression) {
        this.expression = expression;
        // Each comma is searched for after the previous one. For "cubic-bezier(0.25, 0.1, 0.25,
        // 1)" this gives x1=0.25, y1=0.1, x2=0.25, y2=1.
        int open = expression.indexOf('('), firstComma = expression.indexOf(',', open),
                secondComma = expression.indexOf(',', firstComma + 1), thirdComma = expression.indexOf(',', secondComma + 1);
        x1 = Double.parseDouble(expression.substring(open + 1, firstComma).trim());
        y1 = Double.parseDouble(expression.substring(firstComma + 1, secondComma).trim());
        x2 = Double.parseDouble(expression.substring(secondComma + 1, thirdComma).trim());
        y2 = Double.parseDouble(expression.substring(thirdComma + 1, expression.indexOf(')', thirdComma + 1)).trim());
    }

    @Override
    public double getInterpolation(double x) {
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        double step = 0.5, t = 0.5;
        // The step halves from 0.5 down to 0.0078125 in six passes. t moves up while the sampled x
        // is below x, so it homes in when sampleX rises with t.
        while (step > 1e-2) {
            double sampled = sampleX(t);
            step *= 0.5;
            if (sampled < x) t += step;
            else t -= step;
        }
        double lo = t - step, hi = t + step;
        double xLo = sampleX(lo);
        double xHi = sampleX(hi);
        double yLo = sampleY(lo);
        // linear interpolation between the samples around x
        return (x - xLo) * (sampleY(hi) - yLo) / (xHi - xLo) + yLo;
    }

    @Override
    public double getDerivative(double x) {
        // With the finer limit the step halves 13 times, to about 0.000061. x is not clamped here.
        double step = 0.5, t = 0.5;
        while (step > 1e-4) {
            double sampled = sampleX(t);
            step *= 0.5;
            if (sampled < x) t += step;
            else t -= step;
        }
        double lo = t - step;
        double hi = t + step;
        double xLo = sampleX(lo);
        double xHi = sampleX(hi);
        double yLo = sampleY(lo);
        return (sampleY(hi) - yLo) / (xHi - xLo);
    }

    /**
     * The curve is in Bernstein form with P0=(0,0) and P3=(1,1), so t=0 gives 0 and t=1 gives 1.
     */
    public double sampleX(double t) {
        return (3 * (1 - t) * (1 - t) * t * x1) + (3 * (1 - t) * t * t * x2) + (t * t * t);
    }

    public double sampleY(double t) {
        return (3 * (1 - t) * (1 - t) * t * y1) + (3 * (1 - t) * t * t * y2) + (t * t * t);
    }
}
