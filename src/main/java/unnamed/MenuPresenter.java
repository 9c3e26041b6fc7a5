/*
 * Presenter contract for menus built on androidx MenuBuilder. It covers setup for a menu, view
 * refresh, submenu selection, closing, expanding and collapsing items, state saving and overflow
 * reservation. The callback it accepts is androidx's own nested Callback type.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
  public void initForMenu(Context context, MenuBuilder menu);

  /**
   * cleared tells the presenter whether the menu's items were cleared before this refresh.
   */
  public void updateMenuView(boolean cleared);

  public void setCallback(androidx.appcompat.view.menu.MenuPresenter.Callback cb);

  public boolean onSubMenuSelected(SubMenuBuilder subMenu);

  public void closeMenu(MenuBuilder menu, boolean allMenusAreClosing);

  public boolean expandItem(MenuItemImpl item);

  public boolean collapseItem(MenuItemImpl item);

  public int getId();

  public Parcelable saveState();

  public void restoreState(Parcelable state);

  public boolean isOverflowReserved();
}
