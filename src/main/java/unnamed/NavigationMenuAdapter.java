/*
 * Adapter that flattens a navigation menu into a flat list of header, separator, subheader and
 * item rows, and styles each row from the settings in a NavigationPresenter. The constructor calls
 * rebuildItems, which walks the presenter's visible menu items. The view type from getItemViewType
 * picks both the layout made in onCreateViewHolder and the branch taken in onBindViewHolder. While
 * building, it keeps a single checked item through setCheckedItem and marks rows that must reserve
 * icon space, so that text lines up within a group.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

public final class NavigationMenuAdapter extends ItemAdapter {

    /**
     * Holds HeaderItem, SeparatorItem and MenuTextItem entries; after a rebuild, position 0 is
     * always the header.
     */
    public final ArrayList items = new ArrayList<>();

    public final NavigationPresenter adapterConfig;
    /**
     * The one row currently checked; setCheckedItem unchecks the previous one before replacing it.
     */
    public MenuItemModel selectedItem;
    /**
     * Set during a rebuild so that a nested call to rebuildItems returns at once.
     */
    public boolean updating;
    public NavigationMenuAdapter(NavigationPresenter adapterConfig) {
        this.adapterConfig = adapterConfig;
        rebuildItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are 0 for a plain item, 1 for an item with a submenu (bound as a subheader), 2 for
        // a separator and 3 for the header. Any other entry is reported and treated as 0.
        NavigationItem item = (NavigationItem) items.get(position);
        if (item instanceof SeparatorItem) return 2;
        if (item instanceof HeaderItem) return 3;
        if (item instanceof MenuTextItem) {
            if (((MenuTextItem)item).menuItem.hasSubMenu()) return 1;
            return 0;
        }
        SettingsListener.reportError("Unknown item type.");
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        View itemView = ((NavigationViewHolder)holder).itemView;
        int viewType = this.getItemViewType(position);
        NavigationPresenter config = adapterConfig;
        switch (viewType) {
            default -> {
                return;
            }
            case 0 -> {
                NavigationMenuItemView menuItemView = (NavigationMenuItemView)itemView;
                menuItemView.setIconTintList(config.iconTintList);
                menuItemView.setTextAppearance(config.textAppearance);
                ColorStateList mTextColor = config.textColor;
                if (mTextColor != null) menuItemView.setTextColor(mTextColor);
                // Each row gets its own drawable from the constant state, so rows do not share one
                // background instance and its state.
                menuItemView.setBackground(config.itemBackground != null ? config.itemBackground.getConstantState().newDrawable() : null);
                if (config.itemForeground != null) menuItemView.setForeground(config.itemForeground.getConstantState().newDrawable());
                MenuTextItem menuItem = (MenuTextItem)this.items.get(position);
                menuItemView.setNeedsEmptyIcon(menuItem.needsEmptyIcon);
                int padLateral = config.itemHorizontalPadding;
                int padTopBottom = config.itemVerticalPadding;
                menuItemView.setPadding(padLateral, padTopBottom, padLateral, padTopBottom);
                menuItemView.setIconPadding(config.itemIconPadding);
                if (config.hasCustomItemIconSize) menuItemView.setIconSize(config.itemIconSize);
                menuItemView.setMaxLines(config.itemMaxLines);
                MenuItemModel item = menuItem.menuItem;
                menuItemView.A = config.itemActiveBold;
                menuItemView.b(item);
                ViewHelper.setDelegate(itemView, new ItemDelegate(this, position, false));
                return;
            }
            case 1 -> {
                TextView double_text = (TextView)itemView;
                double_text.setText(((MenuTextItem)this.items.get(position)).menuItem.title);
                double_text.setTextAppearance(config.subheaderTextAppearance);
                double_text.setPaddingRelative(config.subheaderInsetStart, double_text.getPaddingTop(), config.subheaderInsetEnd, double_text.getPaddingBottom());
                ColorStateList mTextColor = config.subheaderColor;
                if (mTextColor != null) double_text.setTextColor(mTextColor);
                // Subheader rows get an ItemDelegate built with true, and normal rows one built
                // with false.
                ViewHelper.setDelegate(double_text, new ItemDelegate(this, position, true));
                return;
            }
            case 2 -> {
                SeparatorItem separator = (SeparatorItem)this.items.get(position);
                // The top and bottom padding come from the separator entry itself, while the side
                // insets come from the presenter.
                itemView.setPaddingRelative(config.dividerInsetStart, separator.paddingTop, config.dividerInsetEnd, separator.paddingBottom);
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        NavigationPresenter config = adapterConfig;
        switch (viewType) {
            case 0 -> {
                // Only normal item rows receive the presenter's click listener.
                NormalViewHolder itemHolder = new NormalViewHolder(view = config.layoutInflater.inflate(R.layout.design_navigation_item, parent, false));
                view.setOnClickListener(config.itemClickListener);
                return itemHolder;
            }
            case 2 -> {
                return new SimpleViewHolder(config.layoutInflater.inflate(R.layout.design_navigation_item_separator, parent, false));
            }
            case 3 -> {
                // The header row reuses the presenter's single headerLayout view rather than
                // inflating a new one.
                return new SimpleViewHolder(config.headerLayout);
            }
            case 1 -> {
                return new SimpleViewHolder(config.layoutInflater.inflate(R.layout.design_navigation_item_subheader, parent, false));
            }
            default -> {
                return null;
            }
        }

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        NavigationViewHolder menuViewHolder = (NavigationViewHolder)holder;
        // Only normal item rows are cleaned up on recycle; the other row types are left as they
        // are.
        if (menuViewHolder instanceof NormalViewHolder) {
            NavigationMenuItemView itemView = (NavigationMenuItemView)menuViewHolder.itemView;
            if (itemView.C != null) itemView.C.removeAllViews();
            itemView.B.setCompoundDrawables(null, null, null, null);
        }

    }

    public void rebuildItems() {
        if (updating) return;
        updating = true;
        this.items.clear();
        // The header is added first on every rebuild.
        items.add(new HeaderItem());
        boolean iconVisible = false;
        int size = adapterConfig.menu.getVisibleItems().size();
        int groupStartIndex = 0;
        // Starts at -1 so the first plain item always opens a new group.
        int prevNonHeaderGroupId = -1;
        for(int index = 0; index < size; ++index) {
            MenuItemModel item = (MenuItemModel)adapterConfig.menu.getVisibleItems().get(index);
            // If several items are checked, the last one wins, because each call unchecks the one
            // before it.
            if (item.isChecked()) this.setCheckedItem(item);
            if (item.isCheckable()) item.setExclusiveCheckable(false);
            if (item.hasSubMenu()) {
                MenuModel subMenu = item.subMenu;
                if (subMenu.hasVisibleItems()) {
                    // A submenu gets a separator before it unless it is the first visible item;
                    // that separator has top padding and no bottom padding.
                    if (index != 0) items.add(new SeparatorItem(adapterConfig.paddingSeparator, 0));
                    items.add(new MenuTextItem(item));
                    boolean subItemsIconVisible = false;
                    // Index of the first submenu row, kept so the loop at the end can mark every
                    // visible sub-item.
                    int subItemStart = this.items.size();
                    int subItemCount = subMenu.itemList.size();
                    for(int subItemIndex = 0; subItemIndex < subItemCount; ++subItemIndex) {
                        MenuItemModel subItem = (MenuItemModel)subMenu.getItem(subItemIndex);
                        if (subItem.isVisible()) {
                            if (!subItemsIconVisible && subItem.getIcon() != null) subItemsIconVisible = true;
                            if (subItem.isCheckable()) subItem.setExclusiveCheckable(false);
                            if (subItem.isChecked()) this.setCheckedItem(subItem);
                            this.items.add(new MenuTextItem(subItem));
                        }
                    }
                    // If any visible sub-item has an icon, every row of that submenu reserves icon
                    // space.
                    if (subItemsIconVisible) {
                        for(int subItemLast = this.items.size(); subItemStart < subItemLast; ++subItemStart) ((MenuTextItem)this.items.get(subItemStart)).needsEmptyIcon = true;
                    }
                }
            } else {
                int groupId = item.groupId;
                // A change of group id opens a new group. groupStartIndex points at the group's
                // first item row, moved past the separator that is added before every group but
                // the first. For example, with 5 entries and index 3, the separator goes at 5 and
                // groupStartIndex becomes 6.
                if (groupId != prevNonHeaderGroupId) {
                    groupStartIndex = this.items.size();
                    iconVisible = item.getIcon() != null;
                    if (index != 0) {
                        ++groupStartIndex;
                        this.items.add(new SeparatorItem(adapterConfig.paddingSeparator, adapterConfig.paddingSeparator));
                    }
                } else if (!iconVisible && item.getIcon() != null) {
                    iconVisible = true;
                    int separatorToRecolor = groupStartIndex;
                    int itemsLast = this.items.size();

                    while(separatorToRecolor < itemsLast) {
                        ((MenuTextItem)this.items.get(separatorToRecolor)).needsEmptyIcon = true;
                        ++separatorToRecolor;
                    }
                }

                MenuTextItem itemToAdd = new MenuTextItem(item);
                // Rows added after the group gains an icon inherit the flag directly.
                itemToAdd.needsEmptyIcon = iconVisible;
                this.items.add(itemToAdd);
                prevNonHeaderGroupId = groupId;
            }
        }

        this.updating = false;
    }

    public void setCheckedItem(final MenuItemModel newCheckedItem) {
        // Does nothing when the item is already selected or is not checkable.
        if (selectedItem != newCheckedItem && newCheckedItem.isCheckable()) {
            if (selectedItem != null) selectedItem.setChecked(false);
            selectedItem = newCheckedItem;
            newCheckedItem.setChecked(true);
        }
    }
}
