/*
 * Saves a renamed label when the edit dialog closes. It reads the activity, the dialog view and
 * the item index from the editor's shared fields and takes the typed text. Then, by kind, it loads
 * the stored page, folder, drawer or favourites data, changes one label, writes the data back and
 * only then updates what is on screen. Every branch returns quietly when its stored list or item
 * is missing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.List;

import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.SerializerTools;

/**
 * Closing the edit dialog of a home item saves the label typed in it: kind 1 a folder (home or
 * drawer), 2 a shortcut, 3 an app on the current page. The (editor, task, apps) form saves the
 * label of an app inside an open folder and then runs task to redraw the folder. Kind 4 saves a drawer
 * app's label (MainActivity.selectedApp), 5 a favourite's (MainActivity.currentPageIndex).
 */
public final class EditPopupDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Kind 6 is set only by the three-argument constructor and reaches the default branch; so
     * would any kind outside 1 to 5.
     */
    public final int kind;
    /**
     * Its multi-purpose fields are read here by their combined names: nextOrActivity as the
     * activity, idsOrEditView as the dialog view, capacityOrIndex as the item index.
     */
    public final HomeItemEditor editor;
    public final Runnable task;
    /**
     * The open folder's in-memory app list, updated alongside the saved copy so the redraw task
     * sees the new label too.
     */
    public final List apps;

    public EditPopupDismissListener(int kind, HomeItemEditor editor) {
        this.kind = kind;
        this.editor = editor;
        this.task = null;
        this.apps = null;
    }

    public EditPopupDismissListener(HomeItemEditor editor, Runnable task, List apps) {
        this.kind = 6;
        this.editor = editor;
        this.task = task;
        this.apps = apps;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity activity = (MainActivity) editor.nextOrActivity;
        View editView = (View) editor.idsOrEditView;
        // Without the edit view there is no text to read, so the dismiss changes nothing.
        if (editView == null) {
            return;
        }
        String label = ((EditText) editView.findViewById(R.id.app_edit_edittext)).getText().toString();
        // Position of the item in its stored list; cases 1, 2, 3 and the default check it against
        // the list size, while cases 4 and 5 do not use it.
        int index = editor.capacityOrIndex;
        switch (kind) {
            case 1: {
                boolean drawer = editor.isDrawer();
                // Drawer folders are stored on page 0 under the group "DRAWER"; home folders use
                // the editor's page and group.
                int page = drawer ? 0 : editor.headOrPage;
                String group = drawer ? "DRAWER" : (String) editor.rowOrGroup;
                FolderSerializable folders = SerializerTools.loadFolderSerializable(page, group, activity);
                // A missing store or list, or an index past its end, ends the dismiss without
                // saving: index 3 with three folders stops here.
                if (folders == null || folders.folders == null || index >= folders.folders.size()) {
                    return;
                }
                FolderSerializableItem folder = folders.folders.get(index);
                // The old label is kept because the drawer folder's widget entry has to be moved
                // from its key.
                String oldLabel = folder.label;
                folder.label = label;
                SerializerTools.serializeFolder(page, folders, group, activity);
                if (drawer) {
                    // Drawer folder widgets are kept under the folder's label.
                    String widgets = MainActivity.prefs.getString("folder_wids_DRAWER_" + oldLabel, null);
                    // Renaming to the same label, or a folder with no stored widgets, leaves the
                    // prefs untouched.
                    if (widgets != null && !label.equals(oldLabel)) {
                        MainActivity.prefs.edit().remove("folder_wids_DRAWER_" + oldLabel)
                                .putString("folder_wids_DRAWER_" + label, widgets).apply();
                    }
                    // Drawer folders are refreshed by reloading the pages and the adapter, not by
                    // setting one label view.
                    activity.refreshPages();
                    if (activity.folderAdapter != null) {
                        activity.folderAdapter.reload();
                    }
                    return;
                }
                // Home folders update only the one label view, found by the tag "folder" plus
                // index, e.g. "folder2".
                setLabel(activity.getHomeView(page), "folder" + index, label);
                return;
            }
            case 2:
            case 3: {
                // Shortcuts and apps are saved to the page now shown by the vertical pager, not to
                // the editor's stored page.
                int page = activity.verticalPager.getCurrentItem();
                String group = activity.getCurrentGroupName(true);
                HomeSerializable home = SerializerTools.loadHomeSerializable(page, group, activity);
                if (home == null) {
                    return;
                }
                if (kind == 2) {
                    if (home.shortcuts == null || index >= home.shortcuts.size()) {
                        return;
                    }
                    home.shortcuts.get(index).label = label;
                    SerializerTools.serializeHome(page, home, group, activity);
                    setLabel(activity.getHomeView(page), "shortcut" + index, label);
                } else {
                    if (home.apps == null || index >= home.apps.size()) {
                        return;
                    }
                    home.apps.get(index).appLabel = label;
                    SerializerTools.serializeHome(page, home, group, activity);
                    // App views are found by the Integer index itself as tag, unlike the
                    // "shortcut" plus index string used for shortcuts.
                    setLabel(activity.getHomeView(page), index, label);
                }
                return;
            }
            case 4: {
                // A drawer app's label is kept under its label key, where AppEntry2.getLabel reads it.
                AppEntry2 app = MainActivity.selectedApp;
                if (app == null) {
                    return;
                }
                // Both the saved label and the cached one are set, and visibleApps is sorted again
                // before the drawer and the dock are redrawn.
                MainActivity.sidebarPrefs.edit().putString(app.getLabelKey(), label).apply();
                app.cachedLabel = label;
                AppListSorter.sort(MainActivity.visibleApps, false);
                activity.folderAdapter.reload();
                activity.refreshDock();
                return;
            }
            case 5: {
                // A favourite of the selected sidebar category or of the saved favourites.
                if (editor.filledOrInCategory && activity.currentCategory != null) {
                    ((FavoritesSerializableApp) activity.currentCategory.entries.get(MainActivity.currentPageIndex)).appLabel = label;
                    activity.saveSidebarCategories();
                } else {
                    FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable(activity);
                    favorites.apps.get(MainActivity.currentPageIndex).appLabel = label;
                    SerializerTools.serializeFavorites(favorites, activity);
                }
                // Both branches end in onFavoritesChanged, whichever store was written.
                activity.onFavoritesChanged();
                return;
            }
            default: {
                // capacityOrIndex picks the folder and lastOrAppIndex the app inside it.
                int appIndex = editor.lastOrAppIndex;
                String group = (String) editor.rowOrGroup;
                int page = editor.isDrawer() ? 0 : editor.headOrPage;
                FolderSerializable folders = SerializerTools.loadFolderSerializable(page, group, activity);
                if (folders != null && folders.folders != null && index < folders.folders.size()) {
                    FolderSerializableItem folder = folders.folders.get(index);
                    if (folder.apps != null && appIndex < folder.apps.size()) {
                        folder.apps.get(appIndex).appLabel = label;
                        SerializerTools.serializeFolder(page, folders, group, activity);
                    }
                }
                // The caller's list is updated even when the saved folder could not be loaded or
                // the index was out of range there.
                if (apps != null && appIndex < apps.size()) {
                    ((FolderSerializableApp) apps.get(appIndex)).appLabel = label;
                }
                // task runs last, after both copies hold the new label.
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    /**
     * Looks the item up by tag and sets its label view's text; a missing page view, item or label
     * view makes the call do nothing.
     */
    private static void setLabel(CustomHomeView homeView, Object tag, String label) {
        if (homeView == null) {
            return;
        }
        View item = homeView.findViewWithTag(tag);
        TextView labelView = item != null ? item.findViewById(R.id.home_item_label) : null;
        if (labelView != null) {
            labelView.setText(label);
        }
    }
}
