package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Per-chain state for ConstraintWidget items; owner, direction and reversed are fixed at construction,
 * and the other fields start null, zero or false.
 */
public final class ItemHolder {
    public ConstraintWidget start;
    public ConstraintWidget startVisible;
    public ConstraintWidget end;
    public ConstraintWidget endVisible;
    public ConstraintWidget leader;
    public ConstraintWidget firstMatched;
    public ArrayList widgets;
    public int count;
    public int matchedCount;
    public boolean marked;
    public boolean measured;
    public boolean resolved;
    public boolean optimized;
    public float weight = 0.0f;
    public final ConstraintWidget owner;
    public final int direction;
    public final boolean reversed;

    public ItemHolder(ConstraintWidget widget, int i2, boolean z) {
        this.owner = widget;
        this.direction = i2;
        this.reversed = z;
    }
}
