package unnamed;

public final class WrapContentLayout extends VirtualLayoutWidget {
    @Override
    public final void onMeasure(int i, int i2, int i3, int i4) {
        int i5 = this.paddingLeft + this.paddingRight;
        int i6 = this.paddingTop + this.paddingBottom;
        if (this.widgetCount > 0) {
            i5 += this.widgets[0].getWidth();
            i6 += this.widgets[0].getHeight();
        }
        int iMax = Math.max(this.minWidth, i5);
        int iMax2 = Math.max(this.minHeight, i6);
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
        this.measuredWidth = i5;
        this.measuredHeight = i6;
        setWidth(i5);
        setHeight(i6);
        this.hasWidgets = this.widgetCount > 0;
    }

    @Override
    public final void addToSolver(ConstraintSolver constraintSolver, boolean z) {
        super.addToSolver(constraintSolver, z);
        if (this.widgetCount > 0) {
            // Center the single child inside this layout
            LayoutWidget widget = this.widgets[0];
            widget.resetAnchors();
            widget.verticalBias = 0.5f;
            widget.horizontalBias = 0.5f;
            widget.connect(2, this, 2, 0);
            widget.connect(4, this, 4, 0);
            widget.connect(3, this, 3, 0);
            widget.connect(5, this, 5, 0);
        }
    }
}
