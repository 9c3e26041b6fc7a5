/*
 * Drag-reorder callback for two screens, chosen by constructor: mode 0 reorders the layout
 * arranger's item list, and mode 1 reorders the home screen dock. In the dock, only pinned entries
 * can be dragged, and only within the pinned range. Their adapter positions are shifted by one
 * when the grid button is shown. MainActivity.areWidgetsEnabled serves as a moved flag for one
 * drag: onMove sets it, and onItemSelected reads it to decide whether to show an item menu, then
 * clears it. Each method casts activity according to mode, and the two constructors always pair
 * the mode with the matching activity.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;
import java.util.Collections;

public final class ReorderTouchCallback extends ItemDragCallbackBase
{
    public final int mode;
    public final AppCompatActivity activity;

    public ReorderTouchCallback(LayoutArrangerActivity layoutArrangerActivity)
    {
        super(15);
        this.mode = 0;
        this.activity = layoutArrangerActivity;
    }

    public ReorderTouchCallback(final MainActivity mainActivity)
    {
        super(12);
        this.mode = 1;
        this.activity = mainActivity;
    }

    @Override
    public int getMovementFlags(final BaseViewHolder baseViewHolder) {
        switch (this.mode) {
            default: {
                return super.getMovementFlags(baseViewHolder);
            }
            case 1: {
                final int position = baseViewHolder.getPosition();
                final MainActivity mainActivity = (MainActivity)this.activity;
                int makeFlag;
                // Without a dock adapter, nothing can be dragged.
                if (mainActivity.dockAdapter == null) {
                    makeFlag = makeMovementFlags(0, 0);
                }
                else {
                    int n = 0;
                    if (DockAdapter.isGridButtonShown()) {
                        n = 1;
                    }
                    final int pinnedCount = mainActivity.dockAdapter.pinnedCount;
                    // Only pinned entries get movement flag 12. With the grid button shown (n = 1)
                    // and 3 pinned, positions 1 to 3 are draggable, while 0 and 4 onward get 0.
                    // The second flag is always 0.
                    if (position >= n && position < n + pinnedCount) {
                        n = 12;
                    }
                    else {
                        n = 0;
                    }
                    makeFlag = makeMovementFlags(n, 0);
                }
                return makeFlag;
            }
        }
    }

    @Override
    public final boolean onMove(final BaseViewHolder baseViewHolder, final BaseViewHolder baseViewHolder2) {
        switch (this.mode) {
            default: {
                final LayoutArrangerActivity layoutArrangerActivity = (LayoutArrangerActivity)this.activity;
                final int position = baseViewHolder.getPosition();
                final int position2 = baseViewHolder2.getPosition();
                // Adjacent swaps shift the dragged item one slot at a time and keep the others in
                // order: moving 1 to 3 swaps 1↔2, then 2↔3.
                if (position < position2) {
                    for (int i = position; i < position2; ++i) {
                        Collections.swap(layoutArrangerActivity.items, i, i + 1);
                    }
                }
                else {
                    for (int j = position; j > position2; --j) {
                        Collections.swap(layoutArrangerActivity.items, j, j - 1);
                    }
                }
                layoutArrangerActivity.adapter.notifyItemMoved(position, position2);
                // Marks the layout as edited.
                layoutArrangerActivity.gridChanged = true;
                return true;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity)this.activity;
                if (mainActivity.dockAdapter == null) {
                    return false;
                }
                // This is set before the range check, so even a rejected move counts as movement
                // and suppresses the menu when the drag ends.
                mainActivity.areWidgetsEnabled = true;
                int n = 0;
                if (DockAdapter.isGridButtonShown()) {
                    n = 1;
                }
                final int pinnedCount = mainActivity.dockAdapter.pinnedCount;
                final int position3 = baseViewHolder.getPosition();
                final int position4 = baseViewHolder2.getPosition();
                // Both ends must lie inside the pinned range, and adapter positions become list
                // indices by subtracting n. With n = 1, moving position 3 to 1 removes items[2]
                // and inserts it at index 0.
                if (position3 >= n && position3 < n + pinnedCount && position4 >= n && position4 < n + pinnedCount) {
                    mainActivity.dockAdapter.items.add(position4 - n, mainActivity.dockAdapter.items.remove(position3 - n));
                    mainActivity.dockAdapter.notifyItemMoved(position3, position4);
                    return true;
                }
                // Moves onto the grid button slot or onto unpinned positions are rejected.
                return false;
            }
        }
    }

    @Override
    public void onItemSelected(final RecyclerView recyclerView, final BaseViewHolder baseViewHolder) {
        switch (this.mode) {
            default: {
                super.onItemSelected(recyclerView, baseViewHolder);
                return;
            }
            case 1: {
                super.onItemSelected(recyclerView, baseViewHolder);
                final View itemView = baseViewHolder.itemView;
                final MainActivity mainActivity = (MainActivity)this.activity;
                final DockAdapter dockAdapter = mainActivity.dockAdapter;
                if (dockAdapter != null) {
                    // Every selection callback saves a copy of the first pinnedCount items, capped
                    // at the list size, so a count larger than the list does not make subList
                    // throw.
                    mainActivity.saveItems(new ArrayList<>(dockAdapter.items.subList(0, Math.min(dockAdapter.pinnedCount, dockAdapter.items.size()))));
                }
                // The menu is only shown when the item was not moved during the drag.
                if (!mainActivity.areWidgetsEnabled) {
                    final int position = baseViewHolder.getPosition();
                    // Negative positions are skipped. The derived index is checked again against
                    // pinnedCount and the list size before use.
                    if (position >= 0 && mainActivity.dockAdapter != null) {
                        final int index = position - (DockAdapter.isGridButtonShown() ? 1 : 0);
                        if (index >= 0 && index < mainActivity.dockAdapter.pinnedCount && index < mainActivity.dockAdapter.items.size()) {
                            final LauncherItem launcherItem = (LauncherItem) mainActivity.dockAdapter.items.get(index);
                            AppEntry2 app;
                            // Only type 0 items carry an app; other types get the shorter dock
                            // menu below.
                            if (launcherItem.type == 0) {
                                app = launcherItem.app;
                            }
                            else {
                                app = null;
                            }
                            if (app == null) {
                                final PopupMenu popupMenu = new PopupMenu(mainActivity, itemView);
                                final Menu menu = popupMenu.getMenu();
                                AppEntry2 app2;
                                if (launcherItem.type == 0) {
                                    app2 = launcherItem.app;
                                }
                                else {
                                    app2 = null;
                                }
                                // Unpin uses id 1, and dock settings uses id 2 with order 99,
                                // which places settings last.
                                menu.add(0, 1, 0, R.string.dock_unpin_app);
                                if (app2 != null) {
                                    menu.add(0, R.id.appInfo, 1, R.string.appInfo);
                                    menu.add(0, R.id.uninstall, 2, R.string.uninstall);
                                    if (LauncherSettings2.splitScreenEnabled) {
                                        menu.add(0, R.id.splitScreen, 4, R.string.split_screen);
                                    }
                                }
                                menu.add(0, 2, 99, R.string.dock_settings);
                                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler2(mainActivity, launcherItem, app2, 2));
                                popupMenu.show();
                            }
                            else {
                                MainActivity.selectedApp = app;
                                final PopupMenu popupMenu2 = new PopupMenu(mainActivity, itemView);
                                popupMenu2.getMenuInflater().inflate(R.menu.app_menu, popupMenu2.getMenu());
                                final Menu menu2 = popupMenu2.getMenu();
                                // Entries from the shared app menu that do not apply to a docked
                                // app, or whose setting is off, are removed before the menu is
                                // shown.
                                if (!LauncherSettings2.splitScreenEnabled) {
                                    menu2.removeItem(R.id.splitScreen);
                                }
                                menu2.removeItem(R.id.floatTheApp);
                                if (CornerTreatment.hideFavorites) {
                                    menu2.removeItem(R.id.addToFavorites);
                                }
                                // Add to home is removed when the desktop is locked or
                                // homeLocation is -1.
                                if (AppSettings.lockDesktop || LauncherUtils2.homeLocation == -1) {
                                    menu2.removeItem(R.id.addToHome);
                                }
                                menu2.removeItem(R.id.appHide);
                                menu2.removeItem(R.id.appUnhide);
                                menu2.removeItem(R.id.screenLock);
                                menu2.removeItem(R.id.pinToDock);
                                if (!mainActivity.isIconPackStudioInstalled()) {
                                    menu2.removeItem(R.id.iconPackStudio);
                                }
                                menu2.add(0, R.id.dock_remove_app_extra, 98, R.string.dock_remove_app);
                                // Order 97 places dock settings just above remove from dock at 98.
                                menu2.add(0, 1000, 97, R.string.dock_settings);
                                popupMenu2.setOnMenuItemClickListener(new MenuItemClickListener(mainActivity, app, 0));
                                popupMenu2.show();
                            }
                        }
                    }
                }
                // The flag is cleared on every mode 1 selection, so the next drag starts as
                // unmoved.
                mainActivity.areWidgetsEnabled = false;
            }
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        switch (this.mode) {
            default: {
                return super.isLongPressDragEnabled();
            }
            case 1: {
                // The dock never starts a drag from a long press; mode 0 defers to the base class.
                return false;
            }
        }
    }
}
