/*
 * Adapts a MenuItem.OnActionExpandListener so the wrapped listener sees each item after
 * menuMapper.mapItem instead of the raw MenuItem. Expand and collapse both forward the mapped item
 * and return the wrapped listener's boolean unchanged, so that listener alone decides whether the
 * change goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemMapper menuMapper;

    public ActionExpandListenerWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.menuMapper = menuItemMapper;
        this.listener = onActionExpandListener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.listener.onMenuItemActionCollapse(this.menuMapper.mapItem(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.menuMapper.mapItem(menuItem));
    }
}
