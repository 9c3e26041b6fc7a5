/*
 * Layout parameters with margins plus gravity, weight, collapsible and spacing fields. The
 * constructors only pass their arguments to MarginLayoutParams and leave these fields at zero or
 * false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SidebarLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public float weight;
    public boolean collapsible;
    public int spacing;

    public SidebarLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Width, height and margins are read from the child's XML layout attributes.
     */
    public SidebarLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SidebarLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public SidebarLayoutParams(ViewGroup.MarginLayoutParams s) {
        super(s);
    }
}
