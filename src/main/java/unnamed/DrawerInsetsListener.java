/*
 * Passes window insets to a DrawerLayout's children, stops the layout drawing itself when it has
 * neither a top inset nor a background, and consumes the insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Installed on anything but a DrawerLayout, this cast throws.
        DrawerLayout dl = (DrawerLayout)view;
        int inset = insets.getSystemWindowInsetTop();
        boolean drawStatusBar = inset > 0;
        dl.setChildInsets(insets, drawStatusBar);
        boolean wnd = !drawStatusBar && view.getBackground() == null;
        view.setWillNotDraw(wnd);
        view.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
