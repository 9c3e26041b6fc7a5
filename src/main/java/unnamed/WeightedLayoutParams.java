/*
 * LinearLayout layout params that also carry an Interpolator, an int position and an
 * AppBarLayout.ChildScrollEffect. Every constructor only calls the matching superclass
 * constructor, so these three fields start as null or 0 and are never copied from a source params
 * object.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class WeightedLayoutParams extends LinearLayout.LayoutParams {
    public Interpolator interpolator;
    public int position;
    public AppBarLayout.ChildScrollEffect transition;

    public WeightedLayoutParams(int i, int i2) {
        super(i, i2);
    }

    /**
     * Reads the standard LinearLayout layout attributes, such as layout_weight, from the XML
     * attribute set.
     */
    public WeightedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public WeightedLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
