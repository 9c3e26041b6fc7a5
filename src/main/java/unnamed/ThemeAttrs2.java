/*
 * Holds a shared static int array with a single entry.
 */
package unnamed;

public abstract class ThemeAttrs2 {
    public static final int[] attrs = { 2130969111 };
}
