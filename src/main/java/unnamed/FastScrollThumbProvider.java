/*
 * Builds the fast-scroll thumb for a FastScrollable view, with sizes taken from the view's display
 * density. Each createThumb call returns a new FastScrollDelegate wrapping a StateListDrawable.
 * That drawable is built on the first call and cached, so every delegate shares the same instance.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class FastScrollThumbProvider {
    public final FastScrollable fastScrollable;
    
    public final int thumbWidth;
    public final int thumbHeight;
    
    public final float density;

    public StateListDrawable drawable;

    public FastScrollThumbProvider(FastScrollable fastScrollable) {
        this.fastScrollable = fastScrollable;
        View view = fastScrollable.getFastScrollableView();
        density = view.getContext().getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: 20dp at density 2.75 gives 55.5, which truncates to 55.
        thumbWidth = (int) (20 * density + 0.5f);
        thumbHeight = (int) (20 * density + 0.5f);
    }

    public final FastScrollDelegate createThumb() {
        StateListDrawable d = drawable;
        if (d == null) {
            d = new StateListDrawable();
            int w = thumbWidth;
            int p = (int) (4 * density + 0.5f);

            // The left inset is the width minus both 4dp margins. At density 2 that is 40 - 8 - 8
            // = 24px, which leaves an 8px (4dp) wide, 24px tall rounded bar against the right edge
            // of 40px-square bounds.
            int pw = w - p - (int) (4 * density + 0.5f);

            GradientDrawable circle = new GradientDrawable();
            circle.setColor(0xFFFFFFFF);
            circle.setCornerRadius((float) w / 2f);
            InsetDrawable inset = new InsetDrawable(circle, pw, p, p, p);
            d.addState(FastScrollDelegate.stateNormal, inset);

            GradientDrawable pressed_circle = new GradientDrawable();
            pressed_circle.setColor(0x8ECECECE);
            pressed_circle.setCornerRadius((float) w / 2f);
            InsetDrawable press_inset = new InsetDrawable(pressed_circle, pw, p, p, p);
            d.addState(FastScrollDelegate.statePressed, press_inset);

            drawable = d;
        }
        return new FastScrollDelegate(fastScrollable, thumbWidth, thumbHeight, d);
    }
}
