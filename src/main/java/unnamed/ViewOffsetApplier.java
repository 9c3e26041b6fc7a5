/*
 * Keeps a view's top targetOffset below its recorded layoutTop and its left at layoutLeft,
 * reapplying only when the target changes.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetApplier {
    public int layoutLeft;
    public int layoutTop;
    public final View view;
    public int targetOffset = 0;

    public ViewOffsetApplier(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int i = this.targetOffset;
        View view = this.view;
        // Offsets are relative: with layoutTop 100, top 110 and target 20, the view moves by +10.
        int top = i - (view.getTop() - this.layoutTop);
        view.offsetTopAndBottom(top);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }

    public final boolean setTargetOffsetTopAndBottom(int i) {
        if (this.targetOffset != i) {
            this.targetOffset = i;
            applyOffsets();
            return true;
        }
        return false;
    }
}
