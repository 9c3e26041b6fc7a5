package unnamed;

import android.content.Context;
import android.os.Parcelable;

/**
 * Links a menu model to its displayed views. It also saves and restores that display state through
 * a Parcelable.
 */
public interface MenuPresenter {
  public void initForMenu(Context context, MenuModel menu);

  public void updateMenuView(boolean cleared);

  public void setCallback(MenuPresenterCallback cb);

  public boolean onSubMenuSelected(SubMenuModel subMenu);

  public void closeMenu(MenuModel menu, boolean allMenusAreClosing);

  public boolean expandItem(MenuItemModel item);

  public boolean collapseItem(MenuItemModel item);

  public int getId();

  public Parcelable saveState();

  public void restoreState(Parcelable state);

  public boolean isOverflowReserved();
}
