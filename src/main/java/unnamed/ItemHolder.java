package unnamed;

import java.util.ArrayList;

/**
 * Per-run state for LayoutWidget items; owner, direction and reversed are fixed at construction,
 * and the other fields start null, zero or false.
 */
public final class ItemHolder {
    public LayoutWidget start;
    public LayoutWidget startVisible;
    public LayoutWidget end;
    public LayoutWidget endVisible;
    public LayoutWidget leader;
    public LayoutWidget firstMatched;
    public ArrayList widgets;
    public int count;
    public int matchedCount;
    public boolean marked;
    public boolean measured;
    public boolean resolved;
    public boolean optimized;
    public float weight = 0.0f;
    public final LayoutWidget owner;
    public final int direction;
    public final boolean reversed;

    public ItemHolder(LayoutWidget widget, int i2, boolean z) {
        this.owner = widget;
        this.direction = i2;
        this.reversed = z;
    }
}
