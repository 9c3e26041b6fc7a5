/*
 * Clips a FrameLayout to an outline from a ClipOutlineProvider built with this object, switching
 * clipping by the inherited hidden flag.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipStrategy extends TransitionTarget {

    public OutlineClipStrategy(FrameLayout frameLayout)
    {
        super();
        setupOutline(frameLayout);
    }
        
    private void setupOutline(View frameLayout)
    {
        frameLayout.setOutlineProvider(
            new ClipOutlineProvider(2, this));
    }

    @Override
    public final void attach(FrameLayout fl)
    {
            // When hidden, clipping is turned off and the layout redrawn; otherwise clipping is on
            // and the outline is recomputed.
            fl.setClipToOutline(!hidden);
        if(hidden)
            fl.invalidate();
        else
            fl.invalidateOutline();
    }

    @Override
    public final boolean isValid()
    {
        return hidden;
    }
}
