/*
 * Adapts a MenuBuilder's items for list display, taking non-action items when includeHiddenItems
 * is set and visible items otherwise. The menu's expanded item is left out: updateCurrentItemIndex
 * finds its position, getCount drops one and getItem shifts positions past it. getView inflates or
 * reuses ListMenuItemView rows and marks a group divider where the group changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * -1 means no item is skipped.
     */
    public int currentItemIndex = -1;
    public boolean forceShowIcon;
    public final boolean includeHiddenItems;
    public final MenuBuilder menu;
    public final int itemLayoutRes;

    public MenuItemAdapter(MenuBuilder menu, LayoutInflater inflater, boolean includeHiddenItems, int itemLayoutRes) {
        this.includeHiddenItems = includeHiddenItems;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        updateCurrentItemIndex();
    }

    /**
     * Searches the non-action items after flagActionItems; the index stays -1 when there is no
     * expanded item or it is not found.
     */
    public final void updateCurrentItemIndex() {
        MenuBuilder menu = this.menu;
        MenuItemImpl selected = menu.getExpandedItem();
        if (selected != null) {
            menu.flagActionItems();
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == selected) {
                    this.currentItemIndex = i;
                    return;
                }
            }
        }
        this.currentItemIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        ArrayList<MenuItemImpl> items;
        boolean includeHidden = this.includeHiddenItems;
        MenuBuilder menu = this.menu;
        if (includeHidden) {
            menu.flagActionItems();
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        int current = this.currentItemIndex;
        // With index 2 skipped, positions 0 and 1 map to 0 and 1, and position 2 maps to 3.
        if (current >= 0 && i >= current) {
            i++;
        }
        return items.get(i);
    }

    @Override
    public final int getCount() {
        ArrayList<MenuItemImpl> items;
        boolean includeHidden = this.includeHiddenItems;
        MenuBuilder menu = this.menu;
        if (includeHidden) {
            menu.flagActionItems();
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        if (this.currentItemIndex < 0) {
            return items.size();
        }
        return items.size() - 1;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).getGroupId();
        int previous = i - 1;
        // The first row compares with its own group, so it gets no divider; later rows get one
        // only when their group differs and the menu has dividers enabled.
        int previousGroupId = previous >= 0 ? getItem(previous).getGroupId() : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) view;
        // Only ever turned on here, never off.
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(i), 0);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputing before super means observers see a count with the current expanded item
        // removed.
        updateCurrentItemIndex();
        super.notifyDataSetChanged();
    }
}
