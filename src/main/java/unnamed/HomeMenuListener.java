/*
 * Routes three kinds of launcher events through one object: crop results for a custom app icon,
 * window insets for the dock area, and menu choices, which onMenuItemAction splits by the mode
 * given at construction. Mode 0 passes app menu choices straight to the activity. Mode 4 handles
 * the home screen menu: adding apps, folders, shortcuts and widgets, opening settings, and editing
 * the widget rows of the current page. Every other mode places the shortcut held in
 * MainActivity.pendingShortcut, either in favorites or on a home page. Most branches share state
 * through static fields on MainActivity and through activity flags, and the widget branches set
 * those flags before they call requestWidgetBind.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.canhub.cropper.CropImageView;
import com.fenvolin.lucidlauncher2.WidgetPageHostView;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import fenrafen.BadgeManager;
import fenrafen.FavoritesList;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

/**
 * One instance serves as the crop callback, the menu action listener and the insets listener, and
 * only the menu path reads the mode.
 */
public final class HomeMenuListener implements ActivityResultCallback<CropImageView.CropResult>, MenuActionListener, OnApplyWindowInsetsListener {
    /**
     * Set once in the constructor: 0 routes to app menu handling, 4 to the home menu, and any
     * other value to placing the pending shortcut.
     */
    public final int mode;
    public final MainActivity activity;

    public HomeMenuListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Receives a crop result. Work is done only when its error is null; otherwise the call
     * returns without any feedback. If there is no path or no edit popup, the failure toast is
     * shown instead of decoding the file.
     */
    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        CropImageView.CropResult cropResult = result;
        AbstractList visibleApps = MainActivity.visibleApps;
        if (cropResult.getError() == null) {
            MainActivity mainActivity = this.activity;
            String path = cropResult.getUriFilePath(mainActivity.getApplicationContext(), false);
            if (path != null && mainActivity.appEditPopupHelper != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                mainActivity.appEditPopupHelper.applyIcon(bitmap);
                return;
            }
            // Reached when the cropper gives no file path or no edit popup is open; the duration 0
            // is Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.failed), 0).show();
        }
    }

    @Override
    public void onMenuItemAction(int itemId, MenuItem menuItem) {
        MainActivity activity = this.activity;
        String shortcutId = null;
        WidgetPageHostView widgetPageHostView = null;
        switch (this.mode) {
            case 0: {
                AbstractList visibleApps = MainActivity.visibleApps;
                // The shortcut id is looked up only for the dynamic shortcut item, in the selected
                // app's extras keyed by the menu item's hashCode, so every other item passes a
                // null id.
                if (itemId == R.id.dynamic_shortcut) {
                    AppEntry2 selectedApp = MainActivity.selectedApp;
                    if (selectedApp != null) {
                        shortcutId = (String) selectedApp.extras.get(menuItem.hashCode());
                    }
                }
                // The activity gets the id even when it is null, that is for other items or when
                // no app is selected.
                activity.onAppMenuAction(shortcutId, itemId);
                return;
            }
            // Modes 1 to 3 and every unlisted mode share this branch, where itemId names a target:
            // -1 means favorites and any other value is used as a page index of the vertical
            // pager.
            case 1:
            case 2:
            case 3:
            default: {
                AbstractList visibleApps = MainActivity.visibleApps;
                if (itemId == -1) {
                    HomeSerializableShortcut shortcut = MainActivity.pendingShortcut;
                    if (shortcut != null) {
                        // The pending shortcut is cleared before it is stored, so a second pick
                        // finds null and does nothing.
                        MainActivity.pendingShortcut = null;
                        FavoritesSerializableApp favoritesApp = new FavoritesSerializableApp();
                        favoritesApp.appLabel = shortcut.label;
                        favoritesApp.intent = shortcut.intent;
                        favoritesApp.shortcut = true;
                        favoritesApp.pinnedShortcutID = shortcut.pinnedShortcutID;
                        favoritesApp.pinnedShortcutPackageName = shortcut.pinnedShortcutPackageName;
                        // Icon order: the live pinned shortcut icon if one is found, otherwise the
                        // saved custom icon file if it still exists, otherwise no icon is set.
                        Drawable pinnedShortcutIcon = FavoritesSerializableApp.getPinnedShortcutIcon(shortcut.pinnedShortcutPackageName, shortcut.pinnedShortcutID, 0, activity);
                        if (pinnedShortcutIcon != null) {
                            favoritesApp.setIcon(pinnedShortcutIcon, activity);
                        } else if (shortcut.customIconLocation != null && new File(shortcut.customIconLocation).exists()) {
                            favoritesApp.customIconLocation = shortcut.customIconLocation;
                        }
                        // An open sidebar category takes the new entry; only when none is open
                        // does it go to the saved favorites list.
                        LabeledList currentCategory = activity.currentCategory;
                        if (currentCategory != null) {
                            currentCategory.entries.add(favoritesApp);
                            activity.saveSidebarCategories();
                            activity.refreshShortcuts();
                        } else {
                            // Favorites and their app list are each created when missing, so the
                            // first shortcut ever added still has a list to go into.
                            FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable(activity);
                            if (favorites == null) {
                                favorites = new FavoritesSerializable();
                            }
                            FavoritesList favoritesList = favorites.apps;
                            if (favoritesList == null) {
                                favoritesList = new FavoritesList();
                                favorites.apps = favoritesList;
                            }
                            favoritesList.add(favoritesApp);
                            // The favorites are written to storage before the adapter and dock are
                            // refreshed.
                            SerializerTools.serializeFavorites(favorites, activity);
                            BaseAdapter favoritesAdapter = activity.favoritesAdapter;
                            if (favoritesAdapter != null) {
                                favoritesAdapter.notifyDataSetChanged();
                            }
                            activity.refreshDock();
                        }
                        // Badges are reloaded on both the category path and the favorites path,
                        // and the toast below follows either path as well.
                        BadgeManager badgeManager = MainActivity.badgeManager;
                        if (badgeManager != null) {
                            badgeManager.loadBadgesFromFile(activity);
                        }
                        Toast.makeText(activity, activity.getString(R.string.added_to_favorites), 0).show();
                    }
                } else {
                    // A home page was picked: switch to it, then place the pending shortcut there
                    HomeSerializableShortcut shortcut = MainActivity.pendingShortcut;
                    if (shortcut != null) {
                        VerticalViewPager viewPager = activity.verticalPager;
                        if (viewPager != null) {
                            // The pending shortcut is cleared only when a pager exists; without
                            // one it stays pending and nothing happens.
                            MainActivity.pendingShortcut = null;
                            viewPager.setCurrentItem(itemId);
                            // The page switch is requested first, and the placement runs 350 ms
                            // later as a task posted on the pager, with the page index and the
                            // shortcut captured.
                            activity.verticalPager.postDelayed(new DeferredAction2(itemId, activity, shortcut), 350L);
                        }
                    }
                }
                return;
            }
            case 4: {
                AbstractList visibleApps = MainActivity.visibleApps;
                switch (itemId) {
                    // Hidden apps are listed with visible ones, each list skipped when null, then
                    // sorted together with the flag false before the dialog is built.
                    case R.id.add_apps: {
                        Log.d("LLL", "addAppstoHomePopup");
                        ArrayList allApps = new ArrayList<>();
                        AbstractList shownApps = MainActivity.visibleApps;
                        if (shownApps != null) {
                            allApps.addAll(shownApps);
                        }
                        ArrayList hiddenApps = MainActivity.hiddenApps;
                        if (hiddenApps != null) {
                            allApps.addAll(hiddenApps);
                        }
                        AppListSorter.sort(allApps, false);
                        // Any open dialog is dismissed before the picker dialog is created.
                        activity.dismissDialog();
                        ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity.activity);
                        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                        dialogParams.title = activity.activity.getResources().getString(R.string.add_apps);
                        View layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.apps_select_layout, null);
                        SearchView searchView = (SearchView) layout.findViewById(R.id.add_apps_searchview);
                        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) layout.findViewById(R.id.add_apps_recycler);
                        // The same adapter goes to the recycler view and to the search listener,
                        // so typed text acts on the list the user sees.
                        SuggestedAppsAdapter suggestedAppsAdapter = new SuggestedAppsAdapter(allApps, activity.activity, recyclerView, 1);
                        searchView.setOnQueryTextListener(new ActionModeListener(activity, 25, suggestedAppsAdapter));
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(suggestedAppsAdapter);
                        dialogParams.view = layout;
                        dialogBuilder.show();
                        return;
                    }
                    case R.id.add_folder: {
                        ViewPager horizontalPager = activity.horizontalPager;
                        // A folder lands in the drawer only while the horizontal pager shows the
                        // drawer page; otherwise it goes on the current home page.
                        if (horizontalPager != null && horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
                            // Drawer folders are stored under page 0 and the key "DRAWER", with no
                            // grid position, and the data is created if none was saved.
                            FolderSerializable drawerFolders = SerializerTools.loadFolderSerializable(0, "DRAWER", activity.activity);
                            if (drawerFolders == null) {
                                drawerFolders = new FolderSerializable();
                            }
                            FolderSerializableItem folderItem = new FolderSerializableItem();
                            folderItem.label = activity.activity.getResources().getString(R.string.folder_label_blank);
                            folderItem.apps = new ArrayList<>();
                            List<FolderSerializableItem> folders = drawerFolders.folders;
                            if (folders == null) {
                                folders = new ArrayList<>();
                                drawerFolders.folders = folders;
                            }
                            folders.add(folderItem);
                            SerializerTools.serializeFolder(0, drawerFolders, "DRAWER", activity.activity);
                            activity.refreshPages();
                            ActionCallback folderAdapter = activity.folderAdapter;
                            if (folderAdapter != null) {
                                folderAdapter.refresh();
                            }
                            return;
                        }
                        MainActivity homeActivity = activity.activity;
                        // A free grid cell is found first, and its x and y become the new folder's
                        // location.
                        Point point = LauncherHandler.findPlacement(-1, homeActivity);
                        // Home folders are keyed by the current vertical page and the current
                        // group name, the same pair used to save them below.
                        FolderSerializable pageFolders = SerializerTools.loadFolderSerializable(homeActivity.verticalPager.getCurrentItem(), homeActivity.getCurrentGroupName(true), homeActivity);
                        if (pageFolders != null) {
                            Log.d("LL", "folder page data allready exists");
                        } else {
                            Log.d("LL", "folder page data does not yet exists");
                            pageFolders = new FolderSerializable();
                        }
                        FolderSerializableItem folderItem = new FolderSerializableItem();
                        folderItem.label = homeActivity.getResources().getString(R.string.folder_label_blank);
                        folderItem.apps = new ArrayList<>();
                        folderItem.setLocation(point.x, point.y, homeActivity);
                        List<FolderSerializableItem> folders = pageFolders.folders;
                        if (folders == null) {
                            folders = new ArrayList<>();
                            pageFolders.folders = folders;
                        }
                        folders.add(folderItem);
                        // The data is saved before the view is built; the new folder is last in
                        // the list, so with two folders already present it gets index 2.
                        SerializerTools.serializeFolder(homeActivity.verticalPager.getCurrentItem(), pageFolders, homeActivity.getCurrentGroupName(true), homeActivity);
                        List<FolderSerializableItem> savedFolders = pageFolders.folders;
                        savedFolders.get(savedFolders.size() - 1).makeAndAddFolderView(pageFolders.folders.size() - 1, homeActivity.verticalPager.getCurrentItem(), new FolderClickListener(homeActivity), new FolderLongClickListener(homeActivity), homeActivity);
                        return;
                    }
                    case R.id.add_shortcut:
                        MainActivity.pickShortcut(activity.activity, 7);
                        return;
                    case R.id.add_widget:
                        activity.requestWidgetBind(activity.activity, false);
                        return;
                    case R.id.add_widget_folder: {
                        // addingFolder becomes true only when the drawer page is showing, and both
                        // flags are set before the bind request reads its arguments.
                        activity.isAppsLoaded = true;
                        ViewPager horizontalPager = activity.horizontalPager;
                        activity.addingFolder = horizontalPager != null && horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation;
                        activity.requestWidgetBind(activity.activity, true);
                        return;
                    }
                    case R.id.add_widget_to_page:
                        // The flag is set before the bind request, as in the other widget items
                        // below.
                        activity.addingWidget = true;
                        activity.requestWidgetBind(activity.activity, true);
                        return;
                    case R.id.app_edit_menu:
                        activity.openSettings(null);
                        return;
                    case R.id.clock_settings:
                        activity.showClockSettings();
                        return;
                    case R.id.drawer_settings:
                        activity.openSettings("drawer");
                        return;
                    case R.id.home_page_settings:
                        activity.openSettings("home");
                        return;
                    case R.id.launcher_settings:
                        activity.openSettings(null);
                        return;
                    case R.id.lock_desktop:
                    // Lock and unlock share one toggle, so the item picked does not set the
                    // direction; the current state does.
                    case R.id.unlock_desktop:
                        activity.toggleDesktopLock();
                        return;
                    case R.id.manage_screens:
                        LauncherHandler.openLayoutArranger(activity.activity);
                        return;
                    case R.id.remove_clock: {
                        // The preference is written, then every preference is reloaded so the
                        // in-memory settings match it, then the pager is invalidated to redraw.
                        MainActivity.prefs.edit().putBoolean("homeclock", false).apply();
                        LauncherUtils2.loadAllPreferences(activity.activity);
                        View verticalPager = activity.verticalPager;
                        if (verticalPager != null) {
                            verticalPager.invalidate();
                        }
                        return;
                    }
                    case R.id.remove_current_widget: {
                        // A negative index means no widget page is current, and the item does
                        // nothing.
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex < 0) {
                            return;
                        }
                        WidgetPageHostView widgetPage = activity.getWidgetPage(pageIndex);
                        // With no host view the first row, index 0, is used and no half is known.
                        int subIndex = widgetPage != null ? widgetPage.getCurrentSubIndex() : 0;
                        int selectedSlot = -1;
                        if (widgetPage != null) {
                            selectedSlot = widgetPage.lastLongPressHalf;
                            // The long-pressed half is read once and reset to -1, so a later menu
                            // on the same page does not reuse it.
                            widgetPage.lastLongPressHalf = -1;
                        }
                        int[][] rows = activity.widgetRows(pageIndex);
                        // A page holding one row with one widget is removed as a whole.
                        if (rows.length == 1 && rows[0].length == 1) {
                            activity.removeWidgetPage(pageIndex);
                            return;
                        } else if (subIndex >= rows.length || rows[subIndex].length != 2) {
                            activity.removeRow(pageIndex, subIndex, rows);
                            return;
                        } else if (selectedSlot >= 0) {
                            // Drop the selected widget of the split row and keep the other one
                            int widgetId = rows[subIndex][selectedSlot];
                            // Entries of -1 hold no widget id and are not deleted from the host.
                            if (widgetId != -1) {
                                MainActivity.appWidgetHost.deleteAppWidgetId(widgetId);
                            }
                            // The outer array is copied so that only the chosen row changes in the
                            // new layout.
                            int[][] newRows = new int[rows.length][];
                            System.arraycopy(rows, 0, newRows, 0, rows.length);
                            // selectedSlot is used as 0 or 1, so 1 - selectedSlot picks the other
                            // half: rows {{5, 9}} with slot 1 deletes 9 and becomes {{5}}.
                            newRows[subIndex] = new int[]{rows[subIndex][1 - selectedSlot]};
                            activity.updateWidgetPage(pageIndex, subIndex, newRows);
                            return;
                        } else {
                            // With a split row but no known half, the user picks top, bottom or
                            // both, and the listener receives the page, the row index and the
                            // rows.
                            ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
                            dialogBuilder.setTitle(R.string.remove_current_widget);
                            dialogBuilder.setItems(new CharSequence[]{activity.getString(R.string.widget_remove_top), activity.getString(R.string.widget_remove_bottom), activity.getString(R.string.widget_remove_both)}, new WidgetChoiceListener(activity, pageIndex, subIndex, rows));
                            dialogBuilder.show();
                            return;
                        }
                    }
                    case R.id.replace_current_widget: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex < 0) {
                            return;
                        }
                        WidgetPageHostView widgetPage = activity.getWidgetPage(pageIndex);
                        // The target page, row and half are stored on the activity before the bind
                        // request, and the half on the view is reset to -1 as in removal.
                        activity.activeIndex = pageIndex;
                        activity.pendingCol = widgetPage != null ? widgetPage.getCurrentSubIndex() : 0;
                        activity.anchorIndex = widgetPage != null ? widgetPage.lastLongPressHalf : -1;
                        if (widgetPage != null) {
                            widgetPage.lastLongPressHalf = -1;
                        }
                        activity.isHighlightEnabled = true;
                        activity.addingWidget = true;
                        activity.requestWidgetBind(activity.activity, true);
                        return;
                    }
                    case R.id.searchbar_settings:
                        activity.openSettings("searchbar");
                        return;
                    case R.id.set_default_home_page: {
                        // One entry per home page, titled with its 1-based number; with 3 pages
                        // and default 1 the titles end in "1", "2  ✓" and "3".
                        int homePageCount = AppSettings2.homePageCount;
                        // The PopupMenu only serves as a menu container anchored to the decor
                        // view; its menu is shown as a bottom sheet and the popup itself is never
                        // shown.
                        PopupMenu popupMenu = new PopupMenu(activity, activity.getWindow().getDecorView());
                        for (int page = 0; page < homePageCount; page++) {
                            String homeScreen = activity.getString(R.string.home_screen);
                            StringBuilder sb = new StringBuilder();
                            sb.append(homeScreen);
                            int pageNumber = page + 1;
                            sb.append(" ");
                            sb.append(pageNumber);
                            String title = sb.toString();
                            if (page == AppSettings2.defaultHomePage) {
                                title = title.concat("  ✓");
                            }
                            // Item id and order are both the 0-based page index, so the selection
                            // listener receives the page index itself.
                            popupMenu.getMenu().add(0, page, page, title).setIcon(R.drawable.ic_home);
                        }
                        MainActivity.showBottomSheetMenu(activity, activity.getString(R.string.set_default_home_page), popupMenu.getMenu(), new SettingsListener(17), null);
                        return;
                    }
                    case R.id.sort_mode: {
                        ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
                        dialogBuilder.setTitle(R.string.sort_title);
                        SortChoiceListener sortChoiceListener = new SortChoiceListener(0, activity);
                        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                        // Items come from the sortmethods array, and this builder uses
                        // create().show() where others call show().
                        dialogParams.items = dialogParams.context.getResources().getTextArray(R.array.sortmethods);
                        dialogParams.itemClickListener = sortChoiceListener;
                        dialogBuilder.create().show();
                        return;
                    }
                    case R.id.system_settings:
                        // The action string is the one for Settings.ACTION_SETTINGS, the system
                        // settings screen.
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                        return;
                    case R.id.wallpaper:
                        activity.showWallpaperChooser();
                        return;
                    // The two fill items differ only in the pendingCellState value set before the
                    // bind request.
                    case R.id.widget_fill_empty_bottom:
                        activity.pendingCellState = 6;
                        activity.addingWidget = true;
                        activity.requestWidgetBind(activity.activity, true);
                        return;
                    case R.id.widget_fill_empty_top:
                        activity.pendingCellState = 5;
                        activity.addingWidget = true;
                        activity.requestWidgetBind(activity.activity, true);
                        return;
                    case R.id.widget_gravity: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex >= 0) {
                            // The listener gets both the horizontal pager position and the widget
                            // page index, and the chosen option position 0 to 3 matches the order
                            // stretch, top, center, bottom.
                            int currentItem = activity.horizontalPager.getCurrentItem();
                            String[] gravityOptions = {activity.getString(R.string.widget_gravity_stretch), activity.getString(R.string.widget_gravity_top), activity.getString(R.string.widget_gravity_center), activity.getString(R.string.widget_gravity_bottom)};
                            ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
                            dialogBuilder.setTitle(R.string.widget_gravity);
                            dialogBuilder.setItems(gravityOptions, new GravityChoiceListener(currentItem, pageIndex, activity));
                            dialogBuilder.show();
                        }
                        return;
                    }
                    case R.id.widget_make_full_screen: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex < 0) {
                            return;
                        }
                        WidgetPageHostView widgetPage = activity.getWidgetPage(pageIndex);
                        int subIndex = widgetPage != null ? widgetPage.getCurrentSubIndex() : 0;
                        int[][] rows = activity.widgetRows(pageIndex);
                        // Only a row with two or more entries changes; a single widget or a row
                        // out of range leaves the page as it is.
                        if (subIndex < rows.length && rows[subIndex].length >= 2) {
                            // Keep the first present widget of the row and delete the others
                            int keptId = rows[subIndex][0];
                            // The first slot is kept unless it is -1, then the second: {-1, 7}
                            // keeps 7 and deletes nothing, while {3, 7} keeps 3 and deletes 7.
                            if (keptId == -1 && rows[subIndex].length > 1) {
                                keptId = rows[subIndex][1];
                            }
                            // Every other present id in the row is deleted from the widget host
                            // before the row is shrunk to the kept id.
                            for (int widgetId : rows[subIndex]) {
                                if (widgetId != -1 && widgetId != keptId) {
                                    MainActivity.appWidgetHost.deleteAppWidgetId(widgetId);
                                }
                            }
                            int[][] newRows = new int[rows.length][];
                            System.arraycopy(rows, 0, newRows, 0, rows.length);
                            newRows[subIndex] = new int[]{keptId};
                            activity.updateWidgetPage(pageIndex, subIndex, newRows);
                            return;
                        }
                        return;
                    }
                    case R.id.widget_padding: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex < 0) {
                            return;
                        }
                        int[] widgetPagePositions = LauncherUtils2.widgetPagePositions;
                        if (widgetPagePositions != null && pageIndex < widgetPagePositions.length) {
                            // The padding preference is keyed by the page's widget position, not
                            // by the page index.
                            int widgetKey = widgetPagePositions[pageIndex];
                            ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
                            DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                            dialogParams.title = activity.getString(R.string.widgetpaddingtitle);
                            dialogParams.message = activity.getString(R.string.widgetpaddingmessage);
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.numberpicker_dialog, null);
                            ((TextView) dialogView.findViewById(R.id.text_dialog_message)).setText(activity.getString(R.string.widgetpaddingmessage));
                            NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.number_picker);
                            numberPicker.setMinValue(0);
                            // The picker allows 0 to 80 and starts at the saved value for this
                            // key, falling back to widgetDefaultPadding, which itself falls back
                            // to 10.
                            numberPicker.setMaxValue(80);
                            int defaultPadding = MainActivity.prefs.getInt("widgetDefaultPadding", 10);
                            numberPicker.setValue(MainActivity.prefs.getInt("widgetpadding_" + widgetKey, defaultPadding));
                            dialogParams.view = dialogView;
                            dialogBuilder.setPositiveButton(android.R.string.ok, new PaddingClickListener(activity, numberPicker, widgetKey, 2));
                            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                            dialogBuilder.create().show();
                            return;
                        }
                        return;
                    }
                    case R.id.widget_split_divider: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex < 0) {
                            return;
                        }
                        int[] widgetPagePositions = LauncherUtils2.widgetPagePositions;
                        if (widgetPagePositions != null && pageIndex < widgetPagePositions.length) {
                            int widgetKey = widgetPagePositions[pageIndex];
                            boolean isWidgetDividerSplit = MainActivity.isWidgetDividerSplit(widgetKey);
                            // The stored flag is flipped from its current value; apply() updates
                            // the in-memory preferences at once and writes to disk later.
                            MainActivity.prefs.edit().putBoolean(StringUtils.concat("widgetSplitDivider_", widgetKey), !isWidgetDividerSplit).apply();
                            WidgetPageHostView widgetPage = activity.getWidgetPage(pageIndex);
                            if (widgetPage != null) {
                                int[][][] pageIdLists = LauncherUtils2.widgetPageIdLists;
                                if (pageIdLists != null && pageIndex < pageIdLists.length && pageIdLists[pageIndex] != null) {
                                    // The page's rows are reapplied from the cached id lists,
                                    // keeping the current row, so the change shows without a full
                                    // refresh.
                                    widgetPage.setRows(pageIdLists[pageIndex], widgetPage.getCurrentSubIndex());
                                    return;
                                }
                            }
                            // When the page view or its cached ids are missing, the whole category
                            // adapter is refreshed instead.
                            activity.categoryAdapter.refresh();
                            return;
                        }
                        return;
                    }
                    case R.id.widget_split_to_bottom: {
                        int pageIndex = activity.getCurrentPageIndex();
                        WidgetPageHostView widgetPage = pageIndex >= 0 ? activity.getWidgetPage(pageIndex) : null;
                        // With no widget page, or a current row of fewer than two widgets, the
                        // dock slot alignment is set with false; a row of two or more swaps the
                        // slots instead, the same action as the top item.
                        if (widgetPage == null || widgetPage.getCurrentRowSize() < 2) {
                            activity.setDockSlotAlignment(false);
                            return;
                        } else {
                            activity.swapDockSlots();
                            return;
                        }
                    }
                    case R.id.widget_split_to_top: {
                        int pageIndex = activity.getCurrentPageIndex();
                        if (pageIndex >= 0) {
                            widgetPageHostView = activity.getWidgetPage(pageIndex);
                        }
                        // This mirrors the bottom item but passes true, using the view variable
                        // declared null at the top of the method.
                        if (widgetPageHostView == null || widgetPageHostView.getCurrentRowSize() < 2) {
                            activity.setDockSlotAlignment(true);
                            return;
                        } else {
                            activity.swapDockSlots();
                            return;
                        }
                    }
                    // Ids not listed here are ignored.
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AbstractList visibleApps = MainActivity.visibleApps;
        // Only the navigation bar's bottom inset is used; the other paddings are kept as they are.
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        MainActivity mainActivity = this.activity;
        // The dock task is posted so it runs after this insets pass, and the same insets object is
        // returned, not consumed.
        mainActivity.dockContainer.post(new LauncherTask2(21, mainActivity));
        return insets;
    }
}
