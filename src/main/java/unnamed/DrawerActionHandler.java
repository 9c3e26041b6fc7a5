/*
 * Serves two unrelated roles, chosen by what target holds. For drawer popup menu actions, target
 * is a DrawerLongClickListener and index is a folder position in the stored DRAWER folder list.
 * For the accessibility command, target is a SideSheetBehavior and index is the state to apply.
 * Menu actions work through the listener's MainActivity: they dismiss popups and then open a
 * dialog or editor, change and persist stored folder data, or toggle a preference flag.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

/**
 * Single {@link MenuActionListener} for all 6 drawer popup menu item actions
 * (add, edit, remove, add widget, folder settings, screen lock).
 * Also sets the side sheet state as an {@link AccessibilityViewCommand}.
 */
public final class DrawerActionHandler implements MenuActionListener, AccessibilityViewCommand {
    public final Object target; // DrawerLongClickListener | SideSheetBehavior
    public final int index;

    public DrawerActionHandler(final int index, final Object target) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onMenuItemAction(final int menuItemId, final MenuItem menuItem) {
        // Throws ClassCastException if this handler was built with a SideSheetBehavior target, so
        // such instances must only be used as accessibility commands.
        final DrawerLongClickListener dlcl = (DrawerLongClickListener) this.target;
        final MainActivity activityContextReference = dlcl.activity;
        final int folderSerializableAtInt = this.index;
        switch (menuItemId) {
            case R.id.drawerAdd: {
                // Combines visible and hidden apps so the picker offers every known app, then
                // sorts the merged copy; the static lists themselves are not reordered.
                final ArrayList<AppEntry2> list = new ArrayList();
                list.addAll(MainActivity.visibleApps);
                list.addAll(MainActivity.hiddenApps);
                AppListSorter.sort(list, true);
                activityContextReference.dismissPopups();
                final AlertBuilder builder = MainActivity.createSettingsDialog(activityContextReference);
                final DialogParams params = (DialogParams) builder.params;
                params.title = activityContextReference.getResources().getString(R.string.add_apps);
                final LinearLayout linearLayout = (LinearLayout) activityContextReference.getLayoutInflater().inflate(R.layout.apps_select_layout, null);
                final SearchView searchView = (SearchView)linearLayout.findViewById(R.id.add_apps_searchview);
                final FastScrollRecyclerView fastScrollView = (FastScrollRecyclerView)linearLayout.findViewById(R.id.add_apps_recycler);
                final AppSelectAdapter adapter = new AppSelectAdapter(list, dlcl.activity, folderSerializableAtInt, true, fastScrollView);
                searchView.setOnQueryTextListener(new AppSearchListener(adapter, 1));
                fastScrollView.setLayoutManager(new LinearLayoutManager(activityContextReference));
                fastScrollView.setAdapter(adapter);
                // The inflated layout becomes the dialog content only after its search view and
                // list are wired up, and before show.
                params.view = linearLayout;
                builder.show();
                break;
            }
            case R.id.drawerEdit: {
                activityContextReference.dismissPopups();
                // The editor is created lazily and cached on the activity, so later edits reuse
                // the same instance.
                HomeItemEditor homeItemEditor = activityContextReference.appEditPopupHelper;
                if (homeItemEditor == null) {
                    homeItemEditor = new HomeItemEditor(activityContextReference);
                    activityContextReference.appEditPopupHelper = homeItemEditor;
                }
                // The folder position is passed through capacityOrIndex before the item type is
                // set and the popup shown.
                homeItemEditor.capacityOrIndex = folderSerializableAtInt;
                activityContextReference.appEditPopupHelper.setItemType(3);
                activityContextReference.appEditPopupHelper.showEditPopup();
                break;
            }
            case R.id.drawerRemove: {
                // Reads the folder list fresh from storage; a null result, a null list or an index
                // past the end ends the action with nothing changed.
                final FolderSerializable mainSerializable = SerializerTools.loadFolderSerializable(0, "DRAWER", activityContextReference);
                if (mainSerializable == null) break;
                if (mainSerializable.folders == null) break;
                if (folderSerializableAtInt >= mainSerializable.folders.size()) break;
                // Widget ids for a folder are stored as a comma-separated string under a key built
                // from its label. Each entry is trimmed, parsed and deleted from the widget host,
                // so "12, 7" deletes 12 and 7, while a non-numeric entry is skipped. The key is
                // then dropped.
                final String widgetKey = "folder_wids_DRAWER_" + mainSerializable.folders.get(folderSerializableAtInt).label;
                final String saved = MainActivity.prefs.getString(widgetKey, "");
                if (!saved.isEmpty()) {
                    for (final String id : saved.split(",")) {
                        try {
                            MainActivity.appWidgetHost.deleteAppWidgetId(Integer.parseInt(id.trim()));
                        } catch (NumberFormatException ignored) {}
                    }
                    MainActivity.prefs.edit().remove(widgetKey).apply();
                }
                // With auto-hide on, each app in the folder is unhidden and moved from the hidden
                // list to the visible one. The visible list is re-sorted and the adapter refreshed
                // each time an app is added, and apps that cannot be found are skipped.
                if (LauncherUtils2.autoHide) {
                    for (int j = 0; j < mainSerializable.folders.get(folderSerializableAtInt).apps.size(); ++j) {
                        final AppEntry2 happy = MainActivity.findApp(mainSerializable.folders.get(folderSerializableAtInt).apps.get(j).cpAppName, mainSerializable.folders.get(folderSerializableAtInt).apps.get(j).appName);
                        if (happy != null) activityContextReference.setAppHidden(happy, false);
                        if (happy != null && MainActivity.hiddenApps.contains(happy)) MainActivity.hiddenApps.remove(happy);
                        if (happy != null && !MainActivity.visibleApps.contains(happy)) {
                            MainActivity.visibleApps.add(happy);
                            AppListSorter.sort(MainActivity.visibleApps, false);
                            activityContextReference.folderAdapter.refresh();
                        }
                    }
                }
                // Removal comes after the loop above, which reads the folder by this index, and
                // the shortened list is then written back.
                mainSerializable.folders.remove(folderSerializableAtInt);
                SerializerTools.serializeFolder(0, mainSerializable, "DRAWER", activityContextReference);
                activityContextReference.dismissPopups();
                activityContextReference.refreshPages();
                activityContextReference.folderAdapter.refresh();
                activityContextReference.clearDrawerMode();
                break;
            }
            case R.id.folderAddWidget: {
                activityContextReference.dismissPopups();
                // Records the target folder on the activity (drawer key, this index, drop position
                // 0) before starting the widget bind request.
                activityContextReference.addingFolderWidget = true;
                activityContextReference.dropPosition = 0;
                activityContextReference.folderKey = "DRAWER";
                activityContextReference.folderIndex = folderSerializableAtInt;
                activityContextReference.requestWidgetBind(activityContextReference, true);
                break;
            }
            case R.id.folderScreenLock: {
                final FolderSerializable sf = SerializerTools.loadFolderSerializable(0, "DRAWER", activityContextReference);
                if (sf == null || sf.folders == null || folderSerializableAtInt >= sf.folders.size()) break;
                // The lock flag key is the folder label prefixed with folder_. The flag is flipped
                // and the toast reports the new state, so a folder that was locked shows the
                // disabled message.
                final String folderKey = "folder_" + sf.folders.get(folderSerializableAtInt).label;
                final boolean wasLocked = AppLockHelper.getFlag(MainActivity.prefs, folderKey);
                AppLockHelper.setFlag(MainActivity.prefs, folderKey, !wasLocked);
                activityContextReference.dismissPopups();
                Toast.makeText(activityContextReference, wasLocked ? activityContextReference.getString(R.string.screen_lock_disabled) : activityContextReference.getString(R.string.screen_lock_enabled), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.folderSettings: {
                activityContextReference.dismissPopups();
                activityContextReference.openSettings("folder");
                break;
            }
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        // The stored index is used as the sheet state, and the command always reports success.
        behavior.setState(this.index);
        return true;
    }
}
