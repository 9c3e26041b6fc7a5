/*
 * Runs one of six edit-popup actions on a home item, chosen when the listener is built. Each
 * handler reaches the screen through host.nextOrActivity cast to MainActivity. The item-based
 * handlers look up the item by the current page from verticalPager, the group name from
 * getCurrentGroupName(true) and host.sizeOrType, where 1 selects the apps list, 2 the shortcuts
 * list and 3 the folders list loaded through SerializerTools. Handlers for actions 1 to 3 dismiss
 * the popup first, action 0 and the default dismiss it after their work, and action 4 leaves it
 * open.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.WidgetFolderActivity;

import java.util.ArrayList;
import java.util.List;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

/**
 * Click handler for the edit popup of a home item. action picks the behaviour, and editor.capacityOrIndex
 * serves as the item's index in the stored page data.
 */
public final class MenuActionListener2 implements android.view.View.OnClickListener {
    /**
     * Fixed at construction; 0 to 4 select specific handlers and any other value, including a
     * negative one, falls to handleDefaultAction.
     */
    public final int action;
    /**
     * Read on every click rather than copied, so changes to the editor's fields after construction
     * are seen by later clicks.
     */
    public final HomeItemEditor host;

    public MenuActionListener2(HomeItemEditor editor, int action) {
        this.action = action;
        this.host = editor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                handleFirstAction();
                return;
            case 1:
                handleSecondAction();
                return;
            case 2:
                handleThirdAction();
                return;
            case 3:
                handleFourthAction();
                return;
            case 4:
                handleFifthAction();
                return;
            default:
                handleDefaultAction();
        }
    }

    /**
     * Adds or removes an entry in main depending on whether it already holds one for the item.
     * Apps are checked with hasAppShortcut by component name and user, shortcuts with
     * hasActivityEntry by package and id, and folders with hasWidgetEntry by page and index. An
     * unknown type or missing data does nothing beyond dismissing the popup.
     */
    private void handleDefaultAction() {
        HomeItemEditor editor = this.host;
        MainActivity main = (MainActivity) editor.nextOrActivity;
        int page = main.verticalPager.getCurrentItem();
        String group = main.getCurrentGroupName(true);
        int type = editor.sizeOrType;

        if (type == 1) {
            // Handle app
            HomeSerializable s = SerializerTools.loadHomeSerializable(page, group, main);
            if (s != null) {
                List<HomeSerializableApp> apps = s.apps;
                // An index at or past the end of the loaded list is ignored instead of throwing.
                if (apps != null && editor.capacityOrIndex < apps.size()) {
                    String packageAndClass = apps.get(editor.capacityOrIndex).cpAppName;
                    int userId = s.apps.get(editor.capacityOrIndex).userId;
                    if (main.hasAppShortcut(packageAndClass, userId)) {
                        main.removeFromDock(packageAndClass, userId);
                    } else {
                        main.addShortcut(packageAndClass, userId);
                    }
                }
            }
        } else if (type == 2) {
            // Handle shortcut
            HomeSerializable s = SerializerTools.loadHomeSerializable(page, group, main);
            if (s != null) {
                List<HomeSerializableShortcut> shortcuts = s.shortcuts;
                if (shortcuts != null && editor.capacityOrIndex < shortcuts.size()) {
                    HomeSerializableShortcut shortcut = s.shortcuts.get(editor.capacityOrIndex);
                    String pkg = shortcut.pinnedShortcutPackageName;
                    String id = shortcut.pinnedShortcutID;
                    String label = shortcut.label;
                    // A null label becomes an empty string for the new item.
                    if (label == null) label = "";

                    if (main.hasActivityEntry(pkg, id)) {
                        ArrayList<LauncherItem> items = main.loadHomeItems();
                        // Iterates from the end so items.remove(i) does not skip the element that
                        // would shift into slot i. Only type 1 items with the same package are
                        // candidates; a null shortcut id matches every such item, otherwise the
                        // ids must be equal.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            LauncherItem item = items.get(i);
                            if (item.type == 1) {
                                String itemPkg = item.packageName;
                                if (itemPkg != null && itemPkg.equals(pkg)) {
                                    String itemId = item.shortcutId;
                                    if ((id == null || id.equals(itemId))) {
                                        items.remove(i);
                                    }
                                }
                            }
                        }
                        main.saveItems(items);
                        main.refreshDock();
                    } else {
                        LauncherItem newItem = LauncherItem.fromShortcut(
                                pkg, id, label,
                                shortcut.intent,
                                shortcut.customIconLocation);
                        main.addRecentItem(newItem);
                        main.refreshDock();
                    }
                }
            }
        } else if (type == 3) {
            // Handle folder
            FolderSerializable s = SerializerTools.loadFolderSerializable(page, group, main);
            if (s != null) {
                List<FolderSerializableItem> folders = s.folders;
                if (folders != null && editor.capacityOrIndex < folders.size()) {
                    String label = s.folders.get(editor.capacityOrIndex).label;
                    String folderName = label != null ? label : "";

                    // Folders are matched by page and index, not by label; the label only names
                    // the new item and defaults to an empty string.
                    if (main.hasWidgetEntry(page, editor.capacityOrIndex)) {
                        main.removeItemsAt(page, editor.capacityOrIndex);
                    } else {
                        LauncherItem folderItem = LauncherItem.ofFolder(
                                page, editor.capacityOrIndex, group,
                                folderName);
                        main.addRecentItem(folderItem);
                        main.refreshDock();
                    }
                }
            }
        }

        // Runs for every type, including when nothing matched.
        editor.dismissEditPopup();
    }

    /**
     * Only opens the gesture settings dialog; unlike actions 1 to 3, the popup is not dismissed.
     */
    private void handleFifthAction() {
        HomeItemEditor editor = this.host;
        editor.showGestureSettingsDialog();
    }

    private void handleFourthAction() {
        HomeItemEditor editor = this.host;
        editor.dismissEditPopup();
        editor.showSwipeGestureDialog();
    }

    private void handleThirdAction() {
        HomeItemEditor editor = this.host;
        editor.dismissEditPopup();
        MainActivity main = (MainActivity) editor.nextOrActivity;
        main.openSettings("folder");
    }

    /**
     * Sets addingFolderWidget and stores the folder's page, group and index on main before
     * requestWidgetBind, so those values are already in place when that call runs.
     */
    private void handleSecondAction() {
        HomeItemEditor editor = this.host;
        editor.dismissEditPopup();
        MainActivity main = (MainActivity) editor.nextOrActivity;
        int page = main.verticalPager.getCurrentItem();
        String group = main.getCurrentGroupName(true);
        int index = editor.capacityOrIndex;

        main.addingFolderWidget = true;
        main.dropPosition = page;
        main.folderKey = group;
        main.folderIndex = index;

        main.requestWidgetBind(main, true);
    }

    /**
     * Opens the item. An app launches through LauncherHandler with its name, component and user; a
     * shortcut starts its stored intent or goes through LauncherAppsCompat.pinShortcut; a folder
     * opens one of two activities, behind an unlock prompt when locked.
     */
    private void handleFirstAction() {
        HomeItemEditor editor = this.host;
        MainActivity main = (MainActivity) editor.nextOrActivity;
        int page = main.verticalPager.getCurrentItem();
        String group = main.getCurrentGroupName(true);
        int type = editor.sizeOrType;

        if (type == 1) {
            HomeSerializable s = SerializerTools.loadHomeSerializable(page, group, main);
            if (s != null && s.apps != null && editor.capacityOrIndex < s.apps.size()) {
                HomeSerializableApp item = s.apps.get(editor.capacityOrIndex);
                LauncherHandler.launchApp(item.appName, item.cpAppName, item.userId, null, main);
            }
        } else if (type == 2) {
            HomeSerializable s = SerializerTools.loadHomeSerializable(page, group, main);
            if (s != null && s.shortcuts != null && editor.capacityOrIndex < s.shortcuts.size()) {
                HomeSerializableShortcut item = s.shortcuts.get(editor.capacityOrIndex);
                String pinnedShortcutID = item.pinnedShortcutID;

                // With no pinned id, the stored intent string is parsed as a URI with flags 0 and
                // started. A malformed URI or a missing target activity is swallowed, so the click
                // then does nothing.
                if (pinnedShortcutID == null || pinnedShortcutID.isEmpty()) {
                    String intent = item.intent;
                    if (intent != null) {
                        try {
                            Intent parsedIntent = Intent.parseUri(intent, 0);
                            main.startActivity(parsedIntent);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Passes the current process user handle; any exception from the call is
                    // swallowed.
                    LauncherApps launcherApps = (LauncherApps) main.getSystemService("launcherapps");
                    try {
                        UserHandle myUser = Process.myUserHandle();
                        LauncherAppsCompat.pinShortcut(
                                launcherApps,
                                item.pinnedShortcutPackageName,
                                pinnedShortcutID,
                                myUser);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (type == 3) {
            FolderSerializable s = SerializerTools.loadFolderSerializable(page, group, main);
            int index = editor.capacityOrIndex;

            // Stays false when the folder data is missing or the index is out of range, which
            // leads to FolderActivity.
            boolean isWidgetFolder = false;
            if (s != null && s.folders != null && index < s.folders.size()) {
                FolderSerializableItem folderItem = (FolderSerializableItem)s.folders.get(index);
                isWidgetFolder = folderItem.isWidgetFolder;
            }

            // a widget folder with at most one stored widget id opens the widget activity
            boolean shouldUseWidgetActivity = false;
            if (isWidgetFolder) {
                // Example: page 2, group "portrait" and index 4 give the key
                // folder_wids_2_portrait_4. A stored value of "17" or "" selects
                // WidgetFolderActivity, while "17,18" selects FolderActivity.
                String folderWidKey = "folder_wids_" + page + "_" + group + "_" + index;
                SharedPreferences prefs = MainActivity.prefs;
                String widIds = prefs.getString(folderWidKey, "");

                if (widIds.isEmpty() || !widIds.contains(",")) {
                    shouldUseWidgetActivity = true;
                }
            }

            Class<?> activityClass = shouldUseWidgetActivity ? WidgetFolderActivity.class : FolderActivity.class;
            Intent intent = new Intent(main, activityClass);
            // The extras carry the folder's position; the group is sent under the key orientation.
            intent.putExtra("page", page);
            intent.putExtra("orientation", group);
            intent.putExtra("foldernum", index);

            String label = "";
            if (s != null && index < s.folders.size()) {
                label = s.folders.get(index).label;
            }

            // The lock key is built from the label alone, so folders sharing a label share one
            // lock state.
            String passKey = "folder_" + label;
            if (AppLockHelper.isLocked(MainActivity.prefs, passKey)) {
                String desc = label;
                // When locked, the prepared intent goes to a BackgroundTask with code 3, and the
                // unlock request runs instead of a direct launch.
                BackgroundTask task = new BackgroundTask(editor, 3, intent);
                AppLockHelper.requestUnlock(main, desc, task);
            } else {
                LauncherHandler.launchIntent(intent, null, main);
            }
        }

        // Dismissed after launching or requesting unlock, and also when no type matched.
        editor.dismissEditPopup();
    }

}
