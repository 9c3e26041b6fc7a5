package unnamed;

/**
 * An easing curve; this base is linear (value x, slope 1), and subclasses such as CubicBezierEasing
 * override it. Built with a name and a kind, it serves as a named marker object.
 */
public class EasingBase {
    public String expression;
    public final int kind;

    public EasingBase() {
        this.kind = 0;
    }

    public EasingBase(String name, int kind) {
        this.expression = name;
        this.kind = kind;
    }

    public double getInterpolation(double x) {
        return x;
    }

    public double getDerivative(double x) {
        return 1.0d;
    }

    @Override
    public String toString() {
        return "<" + this.expression + ">";
    }
}
