/*
 * Groups integer attribute identifiers into four public static arrays, read by field name, with no
 * methods acting on them.
 */
package unnamed;

/**
 * Abstract and holding only static fields, so the arrays are reached through the class; final
 * fixes each array reference but leaves its elements writable.
 */
public abstract class AttrIds {

    @SuppressWarnings("unused")
    public static final int[] iconAttrs = { 2130969827 };

    @SuppressWarnings("unused")
    public static final int[] colorAttrs = {
            2130968630,
            2130968631,
            2130968893,
            2130968894
    };

    @SuppressWarnings("unused")
    public static final int[] styleAttrs = {
            2130968828,
            2130968851,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969102,
            2130969196,
            2130969197,
            2130969198,
            2130969579,
            2130969761,
            2130969762,
            2130969763,
            2130969843,
            2130969849,
            2130970131,
            2130970148
    };

    @SuppressWarnings("unused")
    public static final int[] compatAttrs = {
            16843062,
            2130969586,
            2130970149
    };
}
