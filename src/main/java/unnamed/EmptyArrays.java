package unnamed;

/**
 * Shared empty arrays, so empty lists need not allocate their own.
 */
public final class EmptyArrays {
    public static final float[] emptyFloats = new float[0];
}
