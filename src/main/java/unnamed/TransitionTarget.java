/*
 * Base for a shape target that holds bounds and a shape model and turns them into an outline Path
 * at scale 1. Subclasses decide validity and how the target attaches to a FrameLayout.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class TransitionTarget {
    public boolean hidden = false;
    public boolean animating = false;

    public RectF bounds = new RectF();

    public final Path path = new Path();

    public ShapeAppearanceModel brush;

    public abstract boolean isValid();

    public final void drawBounds() {
        // An inverted rectangle or a missing brush leaves path unchanged.
        if (bounds.left <= bounds.right && bounds.top <= bounds.bottom && brush != null) {
            ShapeAppearancePathProvider.getInstance().calculatePath(brush, null, 1.0F, bounds, null, path);
        }
    }

    public abstract void attach(FrameLayout frameLayout);
}
