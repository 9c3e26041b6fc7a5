/*
 * Immutable record pairing a submenu model and a menu item model with an order value.
 */
package unnamed;

public final class MenuEntry {
    public final SubMenuModel subMenu;
    public final MenuItemModel action;
    public final int order;

    public MenuEntry(SubMenuModel subMenuModel, MenuItemModel menuItemModel, int i) {
        this.subMenu = subMenuModel;
        this.action = menuItemModel;
        this.order = i;
    }
}
