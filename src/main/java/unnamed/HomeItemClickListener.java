/*
 * Every branch works on the page shown by verticalPager and the group from
 * getCurrentGroupName(true). It loads that page's saved home or folder data through
 * SerializerTools, changes it and writes it back. Deletions keep three index-based records in
 * step: the saved lists, the view tags ("folderN", "shortcutN", or a boxed Integer N for apps)
 * and, for folders, preference keys ending in the index. Later entries shift down by one so that
 * tag N still names element N. Edit branches inflate a dialog, keep its view on host.idsOrEditView
 * and hand host to an EditPopupDismissListener, which acts on close.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

/**
 * Dispatches a click from the home item edit popup by actionType: 0 opens the split-screen picker,
 * 1 opens the add-apps dialog, 2 deletes and 3 edits the item, and any other value launches the
 * shortcut stored in the clicked view's tag. host.capacityOrIndex is used throughout as the item's index
 * on the current page and group.
 */
public final class HomeItemClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction and selects the branch in onClick, while host.sizeOrType, read at
     * click time, selects the item kind inside branches 2 and 3.
     */
    public final int actionType;
    /**
     * Shared editor state read and written on each click; nextOrActivity is cast to MainActivity
     * wherever it is used, and idsOrEditView receives the inflated edit layout.
     */
    public final HomeItemEditor host;

    public HomeItemClickListener(HomeItemEditor target, int actionType)
    {
        this.actionType = actionType;
        host = target;
    }

    /**
     * Nothing checks host.nextOrActivity first, so any branch that casts it needs it to be a
     * MainActivity.
     */
    @Override
    public final void onClick(View view)
    {
        switch (actionType)
        {
        case 0:
            HomeSerializable hs = SerializerTools.loadHomeSerializable(
                ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
            ((MainActivity) host.nextOrActivity).getHomeView(
                ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem()).findViewWithTag(host.capacityOrIndex);
            // No saved data for this page and group, or an index past the saved apps, skips the
            // picker; the edit popup is dismissed either way.
            if(hs != null && host.capacityOrIndex < hs.apps.size())
            {
                HomeSerializableApp app = hs.apps.get(host.capacityOrIndex);
                // The picker gets the app's appName as primaryPackage and its cpAppName as
                // primaryActivity.
                Intent intent =
                    new Intent((MainActivity) host.nextOrActivity, SplitScreenPickerActivity.class);
                intent.putExtra("primaryPackage", app.appName);
                intent.putExtra("primaryActivity", app.cpAppName);
                intent.putExtra("primaryLabel", app.appLabel);
                (((MainActivity)host.nextOrActivity)).startActivity(intent);
            }
            host.dismissEditPopup();
            break;
        case 1:
        {
            // Visible and hidden apps go into one raw list, which is sorted in place before the
            // adapter gets it, so hidden apps can be chosen too.
            ArrayList items = new ArrayList<>();
            items.addAll(MainActivity.visibleApps);
            items.addAll(MainActivity.hiddenApps);
            AppListSorter.sortList(items, false);

            AlertBuilder q =
                MainActivity.createSettingsDialog((MainActivity) host.nextOrActivity);
            // Title and content are written into the builder's params before q.show() is called.
            DialogParams params = (DialogParams) q.params;
            params.title = ((MainActivity) host.nextOrActivity).getResources().getString(R.string.add_apps);
            LinearLayout l = (LinearLayout) ((MainActivity) host.nextOrActivity).getLayoutInflater().inflate(R.layout.apps_select_layout, null);
            SearchView s = l.findViewById(R.id.add_apps_searchview);
            FastScrollRecyclerView r = l.findViewById(R.id.add_apps_recycler);
            // The adapter receives the current item index and its own recycler; the search
            // listener below forwards queries to this same adapter instance.
            AppSelectAdapter a = new AppSelectAdapter(items,
                (MainActivity) host.nextOrActivity, host.capacityOrIndex, false, r);
            s.setOnQueryTextListener(
                new AppSearchListener(a, 2));
            r.setLayoutManager(new LinearLayoutManager((MainActivity) host.nextOrActivity));
            r.setAdapter(a);
            params.view = l;
            q.show();
            host.dismissEditPopup();
            break;
        }
        case 2:
            switch (host.sizeOrType)
            {
            case 3:
                // The home view is fetched before the popup closes and is reused for the tag
                // lookups and the final removeView.
                CustomHomeView selectedFolderHomeView = ((MainActivity) host.nextOrActivity).getHomeView(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem());
                host.dismissEditPopup();
                int folderPage = ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem();
                String gn3 = ((MainActivity) host.nextOrActivity).getCurrentGroupName(true);
                FolderSerializable fs = SerializerTools.loadFolderSerializable(
                    folderPage, gn3,
                    (MainActivity) host.nextOrActivity);
                if(fs != null)
                {
                    // Per-folder widget ids are kept as a comma list under
                    // folder_wids_<page>_<group>_<index>; page 1, group Main and index 2 give
                    // folder_wids_1_Main_2.
                    String deletedFolderKey =
                        "folder_wids_" + folderPage + "_" + gn3 + "_"
                            + host.capacityOrIndex;
                    SharedPreferences.Editor dwE = MainActivity.prefs.edit();
                    // A LinkedHashSet merges the saved ids with the folder's widgetIds and
                    // widgetId, so an id present in both places is released only once.
                    java.util.Set<Integer> dwSet = new LinkedHashSet<>();
                    String dwCsv =
                        MainActivity.prefs.getString(deletedFolderKey, "");
                    // An empty value skips parsing, and parts that are not integers are dropped,
                    // so "5, 7,x" yields ids 5 and 7.
                    if(!dwCsv.isEmpty())
                        for(String dwPart : dwCsv.split(","))
                            try
                            {
                                dwSet.add(Integer.parseInt(dwPart.trim()));
                            }
                            catch(NumberFormatException ignored)
                            {
                            }
                    // An index past the saved folders leaves only the ids from preferences to
                    // release.
                    FolderSerializableItem deletedFsi =
                        host.capacityOrIndex < fs.folders.size()
                            ? fs.folders.get(host.capacityOrIndex)
                            : null;
                    if(deletedFsi != null)
                    {
                        if(deletedFsi.widgetIds != null)
                            dwSet.addAll(deletedFsi.widgetIds);
                        // -1 means no single widget id, so it is never passed to
                        // deleteAppWidgetId.
                        if(deletedFsi.widgetId != -1)
                            dwSet.add(deletedFsi.widgetId);
                    }
                    // Each id is released from appWidgetHost and its folder_widget_pad_ entry
                    // removed; an exception on one id is swallowed so the rest are still handled.
                    for(int ownedId : dwSet)
                    {
                        try
                        {
                            MainActivity.appWidgetHost.deleteAppWidgetId(
                                ownedId);
                        }
                        catch(Exception ignored)
                        {
                        }
                        dwE.remove("folder_widget_pad_" + ownedId);
                    }
                    // The deleted folder's own list is dropped before later lists move into its
                    // slot.
                    dwE.remove(deletedFolderKey);
                    // Move the widget id lists of the following folders down by one index
                    for(int s = host.capacityOrIndex; s < fs.folders.size() - 1; s++)
                    {
                        // Reads come from prefs, which still hold the values from before this
                        // delete because nothing is applied until the single apply() below. With
                        // four folders and index 1 deleted, list 2 moves to key 1 and list 3 to
                        // key 2; an empty source removes the destination so no stale list
                        // survives.
                        String sk =
                            "folder_wids_" + folderPage + "_" + gn3 + "_"
                                + (s + 1);
                        String dk =
                            "folder_wids_" + folderPage + "_" + gn3 + "_" + s;
                        String sv = MainActivity.prefs.getString(sk, "");
                        if(!sv.isEmpty())
                            dwE.putString(dk, sv);
                        else
                            dwE.remove(dk);
                        dwE.remove(sk);
                    }
                    // The old last key is vacated, since its list has moved down or belonged to
                    // the deleted folder.
                    dwE.remove(
                        "folder_wids_" + folderPage + "_" + gn3 + "_"
                            + (fs.folders.size() - 1));
                    // All removals and moves go out together in one asynchronous apply().
                    dwE.apply();
                }
                // Without saved folder data nothing more changes and the folder view stays on
                // screen.
                if(fs == null)
                    break;
                // The view to remove is found before renumbering, because afterwards the next
                // folder carries this tag as well.
                View toDelete = selectedFolderHomeView.findViewWithTag(
                    "folder" + host.capacityOrIndex);
                boolean isLastFolder = host.capacityOrIndex == fs.folders.size() - 1;
                if(!isLastFolder)
                {
                    // foldersRemoved becomes 1 at the deleted index, so later views shift down:
                    // with four folders and index 1 deleted, folder2 becomes folder1 and folder3
                    // becomes folder2, while earlier views keep their tags. An exception ends the
                    // renumbering silently.
                    int foldersRemoved = 0;
                    try
                    {
                        for(int j = 0; j < fs.folders.size(); j++)
                        {
                            if(j == host.capacityOrIndex)
                                foldersRemoved++;
                            else
                            {
                                View nv = selectedFolderHomeView.findViewWithTag(
                                    "folder" + j);
                                if(nv != null)
                                    nv.setTag("folder" + (j - foldersRemoved));
                            }
                        }
                    }
                    catch(Exception ignored)
                    {
                    }
                }
                else
                    Log.d("LL", "the last folder");
                // Launcher items of type 2 point at a folder through folderScreen, folderX and
                // folderY, compared below with the page, the folder index and the group name.
                int pg = ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem();
                int pos2 = host.capacityOrIndex;
                String gname = ((MainActivity) host.nextOrActivity).getCurrentGroupName(true);
                ArrayList<LauncherItem> launcherItems =
                    ((MainActivity) host.nextOrActivity).loadHomeItems();
                ArrayList<LauncherItem> keptItems = new ArrayList<>();
                boolean itemsChanged2 = false;
                // Items pointing at the deleted folder are dropped, and those after it on the same
                // page and group get folderX lowered to mirror the list shift, so deleting index 1
                // turns folderX 3 into 2.
                for(LauncherItem it : launcherItems)
                    if(it.type == 2 && it.folderScreen == pg && it.folderX == pos2
                        && it.folderY.equals(gname))
                        itemsChanged2 = true;
                    else
                    {
                        if(it.type == 2 && it.folderScreen == pg
                            && it.folderY.equals(gname)
                            && it.folderX > pos2)
                        {
                            it.folderX--;
                            itemsChanged2 = true;
                        }
                        keptItems.add(it);
                    }
                // Items are saved and the dock refreshed only when at least one item was dropped
                // or renumbered.
                if(itemsChanged2)
                {
                    ((MainActivity) host.nextOrActivity).saveItems(keptItems);
                    ((MainActivity) host.nextOrActivity).refreshDock();
                }
                // The folder entry is removed only here, after every loop above has used the old
                // folder count.
                fs.folders.remove(host.capacityOrIndex);
                SerializerTools.serializeFolder(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                    fs,
                    ((MainActivity) host.nextOrActivity).getCurrentGroupName(true),
                    (MainActivity) host.nextOrActivity);
                Log.d("LL", "folderNum:" + host.capacityOrIndex);
                // toDelete is null when no view carries the tag; the saved data is updated
                // regardless.
                if(toDelete != null)
                    selectedFolderHomeView.removeView(toDelete);
                break;
            case 2:
                CustomHomeView selectedShortcutHomeView = ((MainActivity) host.nextOrActivity).getHomeView(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem());
                if(selectedShortcutHomeView != null)
                {
                    selectedShortcutHomeView.setOnTouchListener(null);
                    host.dismissEditPopup();
                    View shortcutView = selectedShortcutHomeView.findViewWithTag(
                        "shortcut" + host.capacityOrIndex);
                    if(shortcutView != null && shortcutView.getTag()
                        != null)
                    {
                        HomeSerializable shortcutHs = SerializerTools.loadHomeSerializable(
                            ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                            ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
                        if(shortcutHs != null)
                        {
                            // The index is parsed back from the view's tag, so "shortcut4" gives
                            // 4.
                            int shortcutIndex = Integer.parseInt(
                                shortcutView.getTag().toString().replace(
                                    "shortcut", ""));
                            HomeSerializableShortcut deletedShortcut =
                                shortcutIndex < shortcutHs.shortcuts.size() ?
                                shortcutHs.shortcuts.get(
                                    shortcutIndex) : null;
                            // The pin_accepted_ key joins the package name and the label with each
                            // non-alphanumeric character turned into an underscore: package p and
                            // label "My Note!" give pin_accepted_p_My_Note_.
                            if(deletedShortcut != null
                                && deletedShortcut.pinnedShortcutPackageName
                                != null && deletedShortcut.label != null)
                                MainActivity.prefs.edit().remove(
                                    "pin_accepted_"
                                        + deletedShortcut.pinnedShortcutPackageName + "_"
                                        + deletedShortcut.label.replaceAll("[^a-zA-Z0-9]", "_")).apply();
                            // The shortcut is removed and the page saved before any view tag
                            // changes.
                            shortcutHs.shortcuts.remove(shortcutIndex);
                            SerializerTools.serializeHome(
                                ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(), shortcutHs,
                                ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
                            // The loop runs from the next index up to the new size, which is the
                            // old last index: with five shortcuts and index 2 deleted, shortcut3
                            // becomes shortcut2 and shortcut4 becomes shortcut3.
                            for(int j = shortcutIndex + 1; j < shortcutHs.shortcuts.size()
                                + 1; j++)
                            {
                                View shortcutSettingsView = StringUtils.findChildView("shortcut", j, selectedShortcutHomeView);
                                if(shortcutSettingsView != null)
                                    shortcutSettingsView.setTag(
                                        "shortcut" + (j - 1));
                            }
                            // The deleted view goes last; its reference was taken before
                            // renumbering gave another view the same tag.
                            selectedShortcutHomeView.removeView(shortcutView);
                        }
                    }
                }
                break;
            case 1:
                CustomHomeView selectedAppHomeView = ((MainActivity) host.nextOrActivity).getHomeView(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem());
                if(selectedAppHomeView != null)
                {
                    selectedAppHomeView.setOnTouchListener(null);
                    host.dismissEditPopup();
                    // App views are tagged with a boxed Integer, so this lookup does not match the
                    // string-tagged folder and shortcut views.
                    View appHomeView = selectedAppHomeView.findViewWithTag(host.capacityOrIndex);
                    if(appHomeView != null)
                    {
                        HomeSerializable appHs = SerializerTools.loadHomeSerializable(
                            ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                            ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
                        // The index is checked against both ends of the saved list before removal.
                        if(appHs != null && host.capacityOrIndex >= 0
                            && host.capacityOrIndex < appHs.apps.size())
                        {
                            appHs.apps.remove(host.capacityOrIndex);
                            SerializerTools.serializeHome(
                                ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(), appHs,
                                ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
                            selectedAppHomeView.removeView(appHomeView);
                            // With four apps and index 1 deleted the new size is 3, so tags 2 and
                            // 3 become 1 and 2; the home view is looked up again on each pass.
                            for(int j = host.capacityOrIndex + 1; j < appHs.apps.size()
                                + 1; j++)
                            {
                                View appAddHomeView = ((MainActivity) host.nextOrActivity).getHomeView(
                                    ((MainActivity)
                                    host.nextOrActivity).verticalPager.getCurrentItem()).findViewWithTag(j);
                                if(appAddHomeView != null)
                                    appAddHomeView.setTag(j - 1);
                            }
                        }
                    }
                }
            }
            break;
        case 3:
            Log.d("LL", "EDIT");
            switch (host.sizeOrType)
            {
            case 3:
                // Folder editing is handed to the host's own popup.
                host.showEditPopup();
                break;
            case 2:
                CustomHomeView shortcutHv = ((MainActivity) host.nextOrActivity).getHomeView(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem());
                shortcutHv.setOnTouchListener(null);
                host.dismissEditPopup();
                View clickedShortcutView =
                    shortcutHv.findViewWithTag("shortcut" + host.capacityOrIndex);
                // The index is copied before the dialog is built and used to read the shortcut's
                // label from the saved page.
                int shortcutNum2 = host.capacityOrIndex;
                if(clickedShortcutView != null)
                {
                    // The edit layout is kept on host.idsOrEditView, and the dismiss listener gets host.
                    host.idsOrEditView = (ScrollView) ((MainActivity) host.nextOrActivity).getLayoutInflater().inflate(R.layout.app_edit_popup, null);
                    ((ImageView) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_menu)).setColorFilter(
                        LauncherSettings2.darkTheme ? 0xFFDDDDDD :
                            0xFF3D3D3D);
                    HomeSerializable shortcut_hs = SerializerTools.loadHomeSerializable(
                        ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                        ((MainActivity)host.nextOrActivity).getCurrentGroupName(
                            true), (MainActivity) host.nextOrActivity);
                    final AppIconView referenceView =
                        clickedShortcutView.findViewById(R.id.home_item_icon);
                    // The icon is copied from the home item's own icon view when it has one.
                    if(referenceView != null)
                        ((AppIconView) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_icon))
                            .setImageDrawable(referenceView.getDrawable());
                    ((EditText) ((ScrollView) host.idsOrEditView).findViewById(
                        R.id.app_edit_edittext))
                        .setText(((HomeSerializableShortcut) shortcut_hs.shortcuts.get(
                            shortcutNum2)).label);
                    ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_menu).setVisibility(View.GONE);
                    final ShowListenerDialogBuilder builderShortcut =
                        MainActivity.createSettingsDialog((MainActivity) host.nextOrActivity);
                    DialogParams shortcutParams = (DialogParams) builderShortcut.params;
                    shortcutParams.view = (ScrollView) host.idsOrEditView;
                    // Only the shortcut dialog is made cancelable here; the other edit dialogs
                    // keep the builder's setting.
                    shortcutParams.cancelable = true;
                    final AlertDialog2 dialogShortcut = builderShortcut.create();
                    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before show().
                    dialogShortcut.requestWindowFeature(1);
                    ((MainActivity) host.nextOrActivity).activeDialog = dialogShortcut;
                    dialogShortcut.show();
                    ((MainActivity) host.nextOrActivity).activeDialog.setOnDismissListener(
                        new EditPopupDismissListener(2, host));
                }
                break;
            case 4:
            case 5:
            {
                // A drawer app (MainActivity.selectedApp) or a favourite (MainActivity.currentPageIndex):
                // the same edit dialog, saved when it closes.
                MainActivity editActivity = (MainActivity) host.nextOrActivity;
                // With no target the branch ends before anything is inflated.
                AppEntry2 target = host.getActionTarget();
                if(target == null)
                    break;
                host.idsOrEditView = (ScrollView) editActivity.getLayoutInflater().inflate(R.layout.app_edit_popup, null);
                ((ImageView) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_menu)).setColorFilter(
                    LauncherSettings2.darkTheme ? 0xFFDDDDDD : 0xFF3D3D3D);
                ((AppIconView) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_icon))
                    .setImageDrawable(target.getIcon(editActivity));
                ((EditText) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText(
                    host.sizeOrType == 4 ? target.getLabel()
                        : ((fenrafen.FavoritesSerializableApp) editActivity.loadFavoritesList().get(MainActivity.currentPageIndex)).appLabel);
                final ShowListenerDialogBuilder builderEntry = MainActivity.createSettingsDialog(editActivity);
                ((DialogParams) builderEntry.params).view = (ScrollView) host.idsOrEditView;
                editActivity.activeDialog = builderEntry.create();
                editActivity.activeDialog.requestWindowFeature(1);
                editActivity.activeDialog.show();
                // sizeOrType, 4 or 5, is passed on so the dismiss listener knows which kind of
                // entry to save.
                editActivity.activeDialog.setOnDismissListener(new EditPopupDismissListener(host.sizeOrType, host));
                break;
            }
            case 1:
                Log.d("LL", "editApp()");
                CustomHomeView selHv = ((MainActivity) host.nextOrActivity).getHomeView(
                    ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem());
                if(selHv != null)
                {
                    selHv.setOnTouchListener(null);
                    host.dismissEditPopup();
                    // Without a view carrying this Integer tag, or without a saved app at the
                    // index, no dialog is shown.
                    View clickedAppView = selHv.findViewWithTag(host.capacityOrIndex);
                    if(clickedAppView != null)
                    {
                        HomeSerializable hs1 = SerializerTools.loadHomeSerializable(
                            ((MainActivity) host.nextOrActivity).verticalPager.getCurrentItem(),
                            ((MainActivity) host.nextOrActivity).getCurrentGroupName(true), (MainActivity) host.nextOrActivity);
                        if(hs1 != null && hs1.apps != null && host.capacityOrIndex < hs1.apps.size())
                        {
                            host.idsOrEditView = (ScrollView) ((MainActivity) host.nextOrActivity).getLayoutInflater().inflate(R.layout.app_edit_popup, null);
                            ((ImageView) ((ScrollView) host.idsOrEditView)
                              .findViewById(R.id.app_edit_menu))
                              .setColorFilter(
                                LauncherSettings2.darkTheme ? 0xFFDDDDDD :
                                    0xFF3D3D3D);
                            final AppIconView referenceView = clickedAppView.findViewById(
                                R.id.home_item_icon);
                            if(referenceView != null)
                                ((AppIconView) ((ScrollView) host.idsOrEditView).findViewById(R.id.app_edit_icon))
                                    .setImageDrawable(referenceView.getDrawable());
                            ((EditText) ((ScrollView) host.idsOrEditView)
                              .findViewById(R.id.app_edit_edittext))
                              .setText(
                                ((HomeSerializableApp) hs1.apps.get(
                                    host.capacityOrIndex)).appLabel);
                            final ShowListenerDialogBuilder builderApp = MainActivity.createSettingsDialog((MainActivity) host.nextOrActivity);
                            ((DialogParams) builderApp.params).view = (ScrollView) host.idsOrEditView;
                            ((MainActivity) host.nextOrActivity).activeDialog = builderApp.create();
                            ((MainActivity) host.nextOrActivity).activeDialog.requestWindowFeature(1);
                            ((MainActivity) host.nextOrActivity).activeDialog.show();
                            ((MainActivity) host.nextOrActivity).activeDialog.setOnDismissListener(new EditPopupDismissListener(3, host));
                        }
                    }
                }
            }
            break;
        default:
            // Any other actionType expects the clicked view's tag to be a ShortcutInfo2.
            ShortcutInfo2 si = (ShortcutInfo2) view.getTag();
            // LauncherApps.startShortcut exists from API 25, so older systems launch nothing;
            // missing activities and security errors are swallowed and the popup closes in every
            // case.
            if(Build.VERSION.SDK_INT >= 25)
                try
                {
                    LauncherAppsCompat.startShortcut(
                        (LauncherApps) Objects.requireNonNull(
                            ((MainActivity)
                            host.nextOrActivity).getApplicationContext()
                                .getSystemService(Context.LAUNCHER_APPS_SERVICE)),
                        si.packageName, si.id,
                        android.os.Process.myUserHandle());
                }
                catch(ActivityNotFoundException | SecurityException ignored)
                {
                }
            host.dismissEditPopup();
            break;
        }
    }
};
