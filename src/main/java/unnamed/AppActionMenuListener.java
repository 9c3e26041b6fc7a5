/*
 * Handles the edit-menu actions for an item opened in a HomeItemEditor: restoring its default icon
 * and label, and opening the system app-details screen. It first resolves the AppEntry2 behind the
 * item from the store that editor.sizeOrType selects: home page data, MainActivity.selectedApp,
 * the saved favorites or the current sidebar category, or a folder's app list. Each lookup tries
 * findAppByUser before findApp. It then finds the item's view on the current home page by tag.
 * Restore rewrites the stored record, saves it through SerializerTools or saveSidebarCategories,
 * and updates the on-screen item and the edit view held in editor.idsOrEditView. Every path
 * returns false.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import java.util.ArrayList;

import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.SerializerTools;

/**
 * All context comes from the editor passed in. Its fields choose the store, the page, the group
 * and the indexes that each action reads and writes.
 */
public final class AppActionMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeItemEditor editor;

    public AppActionMenuListener(HomeItemEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // nextOrActivity is cast straight to MainActivity, so the editor must carry the hosting
        // MainActivity or this throws ClassCastException.
        MainActivity mainActivity = (MainActivity) this.editor.nextOrActivity;
        AppEntry2 appEntry = null;
        HomeSerializable homeSerializable;
        // The type 1 lookup runs only when the home data for the current vertical page and group
        // loads and capacityOrIndex is below its app count. Otherwise appEntry stays null, and
        // both menu actions then return early for this type.
        if (this.editor.sizeOrType == 1 && (homeSerializable = SerializerTools.loadHomeSerializable(mainActivity.verticalPager.getCurrentItem(), mainActivity.getCurrentGroupName(true), mainActivity)) != null && this.editor.capacityOrIndex < homeSerializable.apps.size()) {
            // findAppByUser matches on the stored user id plus both names. If that finds nothing,
            // findApp retries with only cpAppName and appName.
            appEntry = MainActivity.findAppByUser(homeSerializable.apps.get(this.editor.capacityOrIndex).userId, homeSerializable.apps.get(this.editor.capacityOrIndex).cpAppName, homeSerializable.apps.get(this.editor.capacityOrIndex).appName);
            if (appEntry == null) {
                appEntry = MainActivity.findApp(homeSerializable.apps.get(this.editor.capacityOrIndex).cpAppName, homeSerializable.apps.get(this.editor.capacityOrIndex).appName);
            }
        }
        if (this.editor.sizeOrType == 4) {
            // Type 4 takes the globally selected app as it is, and it may be null.
            appEntry = MainActivity.selectedApp;
        }
        if (this.editor.sizeOrType == 5) {
            // Type 5 reads the saved favorites list unless filledOrInCategory is set and the current
            // category has an entry at currentPageIndex. In that case it reads the category entry
            // instead.
            if (!this.editor.filledOrInCategory || mainActivity.currentCategory == null || MainActivity.currentPageIndex >= mainActivity.currentCategory.entries.size()) {
                // currentPageIndex indexes the saved favorites list directly, so on this path it
                // must be within apps.
                FavoritesSerializable loadFavoritesSerializable = SerializerTools.loadFavoritesSerializable(mainActivity);
                appEntry = MainActivity.findAppByUser(loadFavoritesSerializable.apps.get(MainActivity.currentPageIndex).userId, loadFavoritesSerializable.apps.get(MainActivity.currentPageIndex).cpAppName, loadFavoritesSerializable.apps.get(MainActivity.currentPageIndex).appName);
                if (appEntry == null) {
                    appEntry = MainActivity.findApp(loadFavoritesSerializable.apps.get(MainActivity.currentPageIndex).cpAppName, loadFavoritesSerializable.apps.get(MainActivity.currentPageIndex).appName);
                }
            } else {
                // The category entry is cast to FavoritesSerializableApp, so an entry selected in
                // a category must be an app record for this path.
                FavoritesSerializableApp favoritesSerializableApp = (FavoritesSerializableApp) mainActivity.currentCategory.entries.get(MainActivity.currentPageIndex);
                appEntry = MainActivity.findAppByUser(favoritesSerializableApp.userId, favoritesSerializableApp.cpAppName, favoritesSerializableApp.appName);
                if (appEntry == null) {
                    appEntry = MainActivity.findApp(favoritesSerializableApp.cpAppName, favoritesSerializableApp.appName);
                }
            }
        }
        if (this.editor.sizeOrType == 6) {
            // Type 6 loads the folder data for page headOrPage and group rowOrGroup.
            // capacityOrIndex picks the folder and lastOrAppIndex picks the app in it, so indexes
            // 2 and 0 read folders[2].apps[0].
            FolderSerializable loadFolderSerializable = SerializerTools.loadFolderSerializable(this.editor.headOrPage, (String) this.editor.rowOrGroup, mainActivity);
            appEntry = MainActivity.findAppByUser(loadFolderSerializable.folders.get(this.editor.capacityOrIndex).apps.get(this.editor.lastOrAppIndex).userId, loadFolderSerializable.folders.get(this.editor.capacityOrIndex).apps.get(this.editor.lastOrAppIndex).cpAppName, loadFolderSerializable.folders.get(this.editor.capacityOrIndex).apps.get(this.editor.lastOrAppIndex).appName);
            if (appEntry == null) {
                appEntry = MainActivity.findApp(loadFolderSerializable.folders.get(this.editor.capacityOrIndex).apps.get(this.editor.lastOrAppIndex).cpAppName, loadFolderSerializable.folders.get(this.editor.capacityOrIndex).apps.get(this.editor.lastOrAppIndex).appName);
            }
        }
        // Views are searched on the current vertical page. Type 1 is tagged with its bare Integer
        // index, and types 2 and 3 with a prefixed string, so index 3 of type 3 gives tag
        // "folder3". Other types leave view null.
        View homeView = mainActivity.getHomeView(mainActivity.verticalPager.getCurrentItem());
        View view = null;
        switch (this.editor.sizeOrType) {
            case 1:
                view = homeView.findViewWithTag(Integer.valueOf(this.editor.capacityOrIndex));
                break;
            case 2:
                view = homeView.findViewWithTag("shortcut" + this.editor.capacityOrIndex);
                break;
            case 3:
                view = homeView.findViewWithTag("folder" + this.editor.capacityOrIndex);
                break;
        }
        switch (menuItem.getItemId()) {
            case R.id.item_edit_restore:
                if (this.editor.sizeOrType == 1) {
                    if (appEntry == null) {
                        return false;
                    }
                    AppEntry2 appEntry2 = appEntry;
                    // The home data is loaded again and not reused from the lookup. The cached
                    // icon is deleted and customIconLocation cleared, and the label and user id
                    // are reset from the resolved app before serializeHome writes the page back.
                    HomeSerializable loadHomeSerializable = SerializerTools.loadHomeSerializable(mainActivity.verticalPager.getCurrentItem(), mainActivity.getCurrentGroupName(true), mainActivity);
                    loadHomeSerializable.apps.get(this.editor.capacityOrIndex).deleteIconCache(mainActivity);
                    loadHomeSerializable.apps.get(this.editor.capacityOrIndex).customIconLocation = null;
                    loadHomeSerializable.apps.get(this.editor.capacityOrIndex).appLabel = appEntry2.defaultLabel;
                    loadHomeSerializable.apps.get(this.editor.capacityOrIndex).userId = appEntry2.userHandleHash;
                    SerializerTools.serializeHome(mainActivity.verticalPager.getCurrentItem(), loadHomeSerializable, mainActivity.getCurrentGroupName(true), mainActivity);
                    // view is null when no tagged item is on the current page. The label child is
                    // checked separately because an item view can lack one.
                    if (view != null) {
                        ((AppIconView) view.findViewById(R.id.home_item_icon)).setImageDrawable(appEntry2.getIcon(mainActivity));
                        if (view.findViewById(R.id.home_item_label) != null) {
                            ((TextView) view.findViewById(R.id.home_item_label)).setText(appEntry2.defaultLabel);
                        }
                    }
                    ((AppIconView) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_icon)).setImageDrawable(appEntry2.getIcon(mainActivity));
                    ((EditText) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText(appEntry2.defaultLabel);
                    return false;
                } else if (this.editor.sizeOrType == 3) {
                    // The folder's icon is set to null before getFolderPreview is asked for a
                    // bitmap. That one bitmap is then shown both on the home item and in the
                    // editor.
                    FolderSerializable folderSerializable = SerializerTools.loadFolderSerializable(this.editor.headOrPage, (String) this.editor.rowOrGroup, mainActivity);
                    FolderSerializableItem folderItem = folderSerializable.folders.get(this.editor.capacityOrIndex);
                    folderItem.icon = null;
                    Bitmap folderPreview = folderItem.getFolderPreview(mainActivity);
                    // Drawer folders are always saved under page 0 and group "DRAWER", and the
                    // pages and folder adapter are reloaded. Home folders are saved to headOrPage
                    // and rowOrGroup, and only the tagged view's icon is replaced.
                    if (this.editor.isDrawer()) {
                        SerializerTools.serializeFolder(0, folderSerializable, "DRAWER", mainActivity);
                        mainActivity.refreshPages();
                        mainActivity.folderAdapter.reload();
                    } else {
                        SerializerTools.serializeFolder(this.editor.headOrPage, folderSerializable, (String) this.editor.rowOrGroup, mainActivity);
                        if (view != null && view.findViewById(R.id.home_item_icon) != null) {
                            ((AppIconView) view.findViewById(R.id.home_item_icon)).setImageBitmap(folderPreview);
                        }
                    }
                    ((AppIconView) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_icon)).setImageBitmap(folderPreview);
                    return false;
                } else if (this.editor.sizeOrType == 4) {
                    // The selected app's overrides are removed from two preference stores: the
                    // icon under its cache and base keys, and the label under its current and
                    // legacy keys. The icon is then reloaded and cachedDrawable cleared before the
                    // editor shows getIcon.
                    if (MainActivity.selectedApp != null) {
                        MainActivity.customIconPrefs.edit().remove(MainActivity.selectedApp.getIconCacheKey()).remove(MainActivity.selectedApp.getBaseKey()).apply();
                        MainActivity.sidebarPrefs.edit().remove(MainActivity.selectedApp.getLabelKey()).remove(MainActivity.selectedApp.getLegacyLabelKey()).apply();
                        MainActivity.selectedApp.icon = MainActivity.selectedApp.loadIcon(mainActivity);
                        MainActivity.selectedApp.cachedDrawable = null;
                        ((EditText) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText(MainActivity.selectedApp.defaultLabel);
                        ((AppIconView) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_icon)).setImageDrawable(MainActivity.selectedApp.getIcon(mainActivity));
                    }
                    // Re-sorting and refreshing the drawer and dock run even when selectedApp is
                    // null.
                    AppListSorter.sort(MainActivity.visibleApps, false);
                    mainActivity.folderAdapter.reload();
                    mainActivity.refreshDock();
                    return false;
                } else if (this.editor.sizeOrType == 5) {
                    // The favorites file is used whenever filledOrInCategory is false or no
                    // category is open. The category path checks currentPageIndex against entries
                    // itself and saves through saveSidebarCategories.
                    if (!this.editor.filledOrInCategory || mainActivity.currentCategory == null) {
                        FavoritesSerializable loadFavoritesSerializable2 = SerializerTools.loadFavoritesSerializable(mainActivity);
                        loadFavoritesSerializable2.apps.get(MainActivity.currentPageIndex).deleteIconCache();
                        // With no resolved app, the stored label is kept and only the icon cache
                        // is dropped. The user id changes only when an app was resolved.
                        loadFavoritesSerializable2.apps.get(MainActivity.currentPageIndex).appLabel = appEntry == null ? loadFavoritesSerializable2.apps.get(MainActivity.currentPageIndex).appLabel : appEntry.defaultLabel;
                        if (appEntry != null) {
                            loadFavoritesSerializable2.apps.get(MainActivity.currentPageIndex).userId = appEntry.userHandleHash;
                        }
                        SerializerTools.serializeFavorites(loadFavoritesSerializable2, mainActivity);
                    } else {
                        ArrayList entries = mainActivity.currentCategory.entries;
                        if (MainActivity.currentPageIndex < entries.size()) {
                            FavoritesSerializableApp favoritesSerializableApp2 = (FavoritesSerializableApp) entries.get(MainActivity.currentPageIndex);
                            favoritesSerializableApp2.deleteIconCache();
                            favoritesSerializableApp2.appLabel = appEntry == null ? favoritesSerializableApp2.appLabel : appEntry.defaultLabel;
                            if (appEntry != null) {
                                favoritesSerializableApp2.userId = appEntry.userHandleHash;
                            }
                            mainActivity.saveSidebarCategories();
                        }
                    }
                    // The editor fields are refreshed only when an app was resolved. The icon is
                    // reloaded and cachedDrawable cleared before getIcon is read.
                    if (appEntry != null) {
                        ((EditText) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText(appEntry.defaultLabel);
                        appEntry.icon = appEntry.loadIcon(mainActivity);
                        appEntry.cachedDrawable = null;
                        ((AppIconView) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_icon)).setImageDrawable(appEntry.getIcon(mainActivity));
                    }
                    // Inside a category only the shortcuts are refreshed. Otherwise the favorites
                    // adapter is notified, and dragList, when present, is invalidated so its
                    // visible rows redraw.
                    if (this.editor.filledOrInCategory) {
                        mainActivity.refreshShortcuts();
                        return false;
                    }
                    mainActivity.favoritesAdapter.notifyDataSetChanged();
                    AbsListView dragList = mainActivity.dragList;
                    if (dragList == null) {
                        return false;
                    }
                    dragList.invalidateViews();
                    return false;
                } else if (this.editor.sizeOrType != 6) {
                    return false;
                } else {
                    // For an app inside a folder, the stored record loses its appIcon and takes
                    // the resolved label and user id. When cacheOrAdapter holds a
                    // FolderGridAdapter, its entry at the same index is patched the same way and
                    // redrawn.
                    if (appEntry == null) {
                        return false;
                    }
                    FolderSerializable foldersList = SerializerTools.loadFolderSerializable(this.editor.headOrPage, (String) this.editor.rowOrGroup, mainActivity);
                    FolderSerializableItem folders = foldersList.folders.get(this.editor.capacityOrIndex);
                    folders.apps.get(this.editor.lastOrAppIndex).appIcon = null;
                    folders.apps.get(this.editor.lastOrAppIndex).appLabel = appEntry.defaultLabel;
                    folders.apps.get(this.editor.lastOrAppIndex).userId = appEntry.userHandleHash;
                    ((EditText) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText(appEntry.defaultLabel);
                    ((AppIconView) ((ScrollView) this.editor.idsOrEditView).findViewById(R.id.app_edit_icon)).setImageDrawable(appEntry.getIcon(mainActivity));
                    FolderGridAdapter folderAppAdapter = (FolderGridAdapter) this.editor.cacheOrAdapter;
                    if (folderAppAdapter != null) {
                        ((FolderSerializableApp) folderAppAdapter.apps.get(this.editor.lastOrAppIndex)).appLabel = appEntry.defaultLabel;
                        ((FolderSerializableApp) folderAppAdapter.apps.get(this.editor.lastOrAppIndex)).appIcon = null;
                        ((FolderSerializableApp) folderAppAdapter.apps.get(this.editor.lastOrAppIndex)).userId = appEntry.userHandleHash;
                        folderAppAdapter.notifyDataSetChanged();
                    }
                    if (this.editor.isDrawer()) {
                        SerializerTools.serializeFolder(0, foldersList, "DRAWER", mainActivity);
                        mainActivity.refreshPages();
                        mainActivity.folderAdapter.reload();
                        return false;
                    }
                    // For a home folder, the old folder view on page headOrPage is removed by its
                    // tag. It is then rebuilt with makeAndAddFolderView and new click listeners,
                    // so the changed app shows up in it.
                    SerializerTools.serializeFolder(this.editor.headOrPage, foldersList, (String) this.editor.rowOrGroup, mainActivity);
                    mainActivity.getHomeView(this.editor.headOrPage).removeView(mainActivity.getHomeView(this.editor.headOrPage).findViewWithTag("folder" + this.editor.capacityOrIndex));
                    folders.makeAndAddFolderView(this.editor.capacityOrIndex, this.editor.headOrPage, new FolderClickListener(mainActivity), new FolderLongClickListener(mainActivity), mainActivity);
                    return false;
                }
            // App info needs a resolved app. It opens the system details screen with a "package:"
            // URI for appEntry.packageName.
            case R.id.item_edit_app_info:
                if (appEntry == null) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + appEntry.packageName));
                intent.addFlags(268435456);
                try {
                    mainActivity.startActivity(intent);
                    return false;
                } catch (Exception unused) {
                    // If starting the details screen throws, an android.intent.action.DELETE
                    // intent is started for the same package instead.
                    Uri fromParts = Uri.parse("package:" + appEntry.packageName);
                    mainActivity.startActivity(new Intent("android.intent.action.DELETE", fromParts));
                    return false;
                }
            default:
                return false;
        }
    }
}
