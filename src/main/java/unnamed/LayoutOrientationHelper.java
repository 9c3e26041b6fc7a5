/*
 * Abstract per-axis measurement interface used when laying out views, with forOrientation
 * returning an AxisOrientationHelper for axis 0 or 1. The two constructors differ in their
 * starting state. The MetadataLoader one starts lastOffset at 0 with an EmojiConfigState helper
 * object, and the ParcelableOwner one starts it at Integer.MIN_VALUE with a Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class LayoutOrientationHelper {
    public int lastOffset;
    public final Object target;
    public final Object helperRect;

    public LayoutOrientationHelper(MetadataLoader loader) {
        super();
        this.lastOffset = 0;
        this.helperRect = new EmojiConfigState();
        this.target = loader;
    }

    public LayoutOrientationHelper(ParcelableOwner owner) {
        super();
        this.lastOffset = Integer.MIN_VALUE;
        this.helperRect = new Rect();
        this.target = owner;
    }

    public static LayoutOrientationHelper forOrientation(ParcelableOwner owner, int orientation) {
        // Only 0 and 1 are accepted. Any other value goes to Errors.fail, and null is returned if
        // that call comes back.
        if(orientation != 0) {
            if(orientation == 1) {
                return new AxisOrientationHelper(owner, 1);
            }

            Errors.fail("invalid orientation");
            return null;
        }

        return new AxisOrientationHelper(owner, 0);
    }

    public abstract void setOffset(int offset);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedStartWithMargin(View view);

    public abstract int getDecoratedEndWithMargin(View view);

    public abstract int getEndAfterPadding();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceInOther();
}
