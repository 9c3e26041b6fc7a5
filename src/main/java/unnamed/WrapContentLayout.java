/*
 * Acts as a constraint-solver virtual layout that sizes itself around its first widget plus
 * padding and centers that widget inside itself. measure picks each dimension from its mode: exact
 * uses the given size, at-most caps the wrapped size, unspecified uses the wrapped size, and any
 * other mode gives 0. addToSolver then joins all four sides of the widget to this layout with 0.5
 * bias.
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;

public final class WrapContentLayout extends VirtualLayout {
    @Override
    public final void measure(int i, int i2, int i3, int i4) {
        // Only the first widget counts toward the wrapped size: padding 8+8 and a 100-wide widget
        // give 116, raised to getMinWidth if that is larger.
        int i5 = getPaddingLeft() + getPaddingRight();
        int i6 = getPaddingTop() + getPaddingBottom();
        if (this.mWidgetsCount > 0) {
            i5 += this.mWidgets[0].getWidth();
            i6 += this.mWidgets[0].getHeight();
        }
        int iMax = Math.max(getMinWidth(), i5);
        int iMax2 = Math.max(getMinHeight(), i6);
        // Worked example: at-most with a limit of 80 and a wrapped width of 116 gives 80.
        if (i == 1073741824) {
            i5 = i2;
        } else if (i == Integer.MIN_VALUE) {
            i5 = Math.min(iMax, i2);
        } else if (i != 0) {
            i5 = 0;
        } else {
            i5 = iMax;
        }
        if (i3 == 1073741824) {
            i6 = i4;
        } else if (i3 == Integer.MIN_VALUE) {
            i6 = Math.min(iMax2, i4);
        } else if (i3 != 0) {
            i6 = 0;
        } else {
            i6 = iMax2;
        }
        setMeasure(i5, i6);
        setWidth(i5);
        setHeight(i6);
        // A solver callback is requested only when there is a widget to place.
        needsCallbackFromSolver(this.mWidgetsCount > 0);
    }

    @Override
    public final void addToSolver(LinearSystem constraintSolver, boolean z) {
        super.addToSolver(constraintSolver, z);
        if (this.mWidgetsCount > 0) {
            // Center the single child inside this layout
            ConstraintWidget widget = this.mWidgets[0];
            // resetAnchors clears earlier connections before the four sides are joined to this
            // layout with zero margin.
            widget.resetAnchors();
            widget.setVerticalBiasPercent(0.5f);
            widget.setHorizontalBiasPercent(0.5f);
            widget.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT, 0);
            widget.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT, 0);
            widget.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP, 0);
            widget.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM, 0);
        }
    }
}
