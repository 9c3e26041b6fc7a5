/*
 * Mutable holder of four int edge values plus a BaseViewHolder reference.
 */
package unnamed;

public final class Insets2 {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public BaseViewHolder theme;
}
