/*
 * Turns a menu item click into a performClick on the stored view, flips the checked state of
 * checkable items, and reports every click as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final View view;
    public final MenuItem menuItem;

    public MenuItemClickHandler(View view, MenuItem menuItem) {
        this.view = view;
        this.menuItem = menuItem;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        this.view.performClick();
        // The item from the constructor is toggled, not the clicked argument.
        MenuItem menuItem2 = this.menuItem;
        if (menuItem2.isCheckable()) {
            menuItem2.setChecked(!menuItem2.isChecked());
        }
        return true;
    }
}
