package unnamed;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a clipped view. Kind 1 is a circle filling the view; kind 2 is the rounded rect of a
 * TransitionTarget's bounds, with the top-left corner size of its shape.
 */
public final class ClipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final TransitionTarget target;

    public ClipOutlineProvider(int kind) {
        this(kind, null);
    }

    public ClipOutlineProvider(int kind, TransitionTarget target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (kind == 1) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
            return;
        }
        RectF bounds = target.bounds;
        // Nothing to outline before a shape and non-empty bounds are set.
        if (target.brush == null || bounds.isEmpty()) {
            return;
        }
        outline.setRoundRect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom,
                target.brush.getTopLeftCornerSize().getCornerSize(bounds));
    }
}
