/*
 * Holds two floats as one long, with equality and hashing on the raw bits and an "(x, y)" text
 * form.
 */
package unnamed;

// Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
public final class FloatPair {
    public final long bits;

    public FloatPair(long bits) {
        this.bits = bits;
    }

    public static long pack(float x, float y) {
        long high = Float.floatToRawIntBits(x);
        // The mask keeps y's sign from spreading: y = -1.0f has bits 0xBF800000, which as a long
        // would fill the high half and overwrite x.
        return Float.floatToRawIntBits(y) & 4294967295L | high << 32;
    }

    public static String format(long bits) {
        return "(" + Float.intBitsToFloat((int) (bits >> 32)) + ", " + Float.intBitsToFloat((int) (bits & 4294967295L)) + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        // Comparing raw bits makes 0.0f and -0.0f unequal, while identical NaN bit patterns
        // compare equal.
        return (obj instanceof FloatPair) && this.bits == ((FloatPair) obj).bits;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        return format(this.bits);
    }
}
