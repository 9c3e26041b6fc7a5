package unnamed;

/**
 * A width change: kind 1 is a fraction of the width (0.5 for "50%"), kind 2 a number of pixels.
 */
public final class WidthChangeAmount {
    public final int kind;
    public final float amount;

    public WidthChangeAmount(int kind, float amount) {
        this.kind = kind;
        this.amount = amount;
    }
}
