/*
 * Holds one set of bounds read from a Variant XML element, a layout resource id plus minimum and
 * maximum X and Y values, and tests a pair of floats against them. The constructor reads the
 * styled attributes by index into the fields and recycles the array. isWithinBounds then compares
 * its arguments with every bound that was set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class ConstraintStateBounds {
    public ConstraintStateBounds(Context context, XmlResourceParser xmlResourceParser) {
        // NaN marks a bound not given in the XML, and isWithinBounds skips any NaN bound; layoutId
        // stays -1 if no layout attribute is read.
        this.minX = Float.NaN;
        this.minY = Float.NaN;
        this.maxX = Float.NaN;
        this.maxY = Float.NaN;
        this.layoutId = -1;

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.constraintlayout.widget.R.styleable.Variant);
        int indexCount = obtainStyledAttributes.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);

            // Each styleable index fills one field, with the field's current value as the default;
            // any other index only logs.
            if (index == 0) {
                this.layoutId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                "layout".equals(resourceTypeName);
            } else if (index == 1) {
                this.maxY = obtainStyledAttributes.getDimension(index, this.maxY);
            } else if (index == 2) {
                this.minY = obtainStyledAttributes.getDimension(index, this.minY);
            } else if (index == 3) {
                this.maxX = obtainStyledAttributes.getDimension(index, this.maxX);
            } else if (index == 4) {
                this.minX = obtainStyledAttributes.getDimension(index, this.minX);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Bounds are inclusive: with minX 100 and every other bound NaN, (100, 0) returns true and
     * (99.9, 0) returns false.
     */
    public final boolean isWithinBounds(float f, float f2) {
        if (Float.isNaN(this.minX) || f >= this.minX) {
            if (Float.isNaN(this.minY) || f2 >= this.minY) {
                if (Float.isNaN(this.maxX) || f <= this.maxX) {
                    return Float.isNaN(this.maxY) || f2 <= this.maxY;
                }
                return false;
            }
            return false;
        }
        return false;
    }
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public int layoutId;
}
