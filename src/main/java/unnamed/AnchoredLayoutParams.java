/*
 * Margin layout parameters that also carry a CoordinatorLayout Behavior in the public anchorData
 * field; each constructor only forwards to its MarginLayoutParams counterpart, so anchorData stays
 * null until assigned.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends ViewGroup.MarginLayoutParams {
	public androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior anchorData;

	public AnchoredLayoutParams(int width, int height) {
		super(width, height);
	}

    public AnchoredLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }


    public AnchoredLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AnchoredLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
