/*
 * Keeps the launcher's static app lists, saved home pages, folders, favorites, dock and badge
 * counts in step with system broadcasts. onReceive branches on the action string. Shortcut
 * installs go to saveNewShortcut, and package add, replace and remove events edit
 * MainActivity.visibleApps and hiddenApps and the serialized layouts through SerializerTools. Date
 * and media events start background work, and badge broadcasts update MainActivity.badgeManager.
 * State is reached through the statics LauncherSettings2.launcherInstance and MainActivity, so
 * several branches do nothing while no launcher instance is registered, and after saved data
 * changes the matching adapters are refreshed or reloaded.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import fenrafen.BadgeManager;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableWidget;
import fenrafen.SerializerTools;

public final class LauncherReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without an action is ignored entirely.
        if (intent.getAction() != null) {
            Log.d("lucid", "RecieverService onReceived" + intent.getAction());
            // Both badge actions skip everything below and are handled in the last branch, which
            // does nothing unless LauncherSettings2.showBadges is set.
            if (!intent.getAction().equals("android.intent.action.BADGE_COUNT_UPDATE")
                    && !intent.getAction().equals("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE")) {
                // Both media actions share the branch near the end that may start LauncherTask3.
                if (!intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")
                        && !intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED")) {
                    // If the launcher instance or its pager is missing, control falls through to
                    // the package checks below, none of which match this action, so the request is
                    // dropped.
                    if (intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")
                            && MainActivity.visibleApps != null && MainActivity.hiddenApps != null) {
                        MainActivity mainActivity = LauncherSettings2.launcherInstance;
                        if (mainActivity != null && mainActivity.verticalPager != null) {
                            // No shortcut is saved when both app lists are empty, the desktop is
                            // locked, the app list is still pending, or the request carries no
                            // shortcut intent extra; since && binds tighter than ||, the two size
                            // checks form one condition.
                            if (MainActivity.visibleApps.size() <= 0 && MainActivity.hiddenApps.size() <= 0
                                    || AppSettings.lockDesktop || MainActivity.appListPending
                                    || intent.getParcelableExtra("android.intent.extra.shortcut.INTENT") == null) {
                                return;
                            }
                            LauncherSettings2.launcherInstance.saveNewShortcut(intent, 9);
                            return;
                        }
                    }
                    // On a package update, the widgets on the current group's home pages whose
                    // provider belongs to the package are handed to AddItemTask on the UI thread.
                    if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
                        String packageName = intent.getData().getSchemeSpecificPart();
                        Log.d("LL", "REPLACED PAC" + packageName);
                        MainActivity mainActivity = LauncherSettings2.launcherInstance;
                        VerticalViewPager pager = mainActivity != null ? mainActivity.verticalPager : null;
                        if (pager != null && pager.getAdapter() != null) {
                            // The page count comes from the pager's adapter, and each page is
                            // loaded from storage for the group that getCurrentGroupName(true)
                            // returns.
                            for (int page = 0; page < mainActivity.verticalPager.getAdapter().getCount(); page++) {
                                HomeSerializable home = SerializerTools.loadHomeSerializable(page,
                                        mainActivity.getCurrentGroupName(true), mainActivity.context);
                                if (home != null && home.widgets != null) {
                                    for (int widgetIndex = 0; widgetIndex < home.widgets.size(); widgetIndex++) {
                                        AppWidgetProviderInfo widgetInfo = MainActivity.appWidgetManager.getAppWidgetInfo(
                                                ((HomeSerializableWidget) home.widgets.get(widgetIndex)).widgetID);
                                        if (widgetInfo != null) {
                                            ComponentName provider = widgetInfo.provider;
                                            // The match uses contains, not equals, so a provider
                                            // package that only contains the name also matches; a
                                            // broadcast for com.ex matches a provider in
                                            // com.example.
                                            if (provider != null && provider.getPackageName().contains(packageName)) {
                                                Log.d("LL", "found widget with package to update: "
                                                        + widgetInfo.provider.getPackageName());
                                                // One task is posted for each matching widget,
                                                // carrying the page, the widget's index in
                                                // home.widgets and the loaded page.
                                                mainActivity.runOnUiThread(
                                                        new AddItemTask(mainActivity, page, widgetIndex, home));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                        // The added-package branch first drops any existing entries for the
                        // package from both lists, then appends a fresh entry for each launcher
                        // activity, so a repeated add leaves no duplicate entries.
                        String packageName = intent.getData().getSchemeSpecificPart();
                        Log.d("LL", "ADDED PAC:" + packageName);
                        if (LauncherSettings2.launcherInstance != null && MainActivity.packageManager != null) {
                            // The query covers only this package's MAIN/LAUNCHER activities. A
                            // package with none yields an empty list, and then only the removals
                            // below take effect.
                            Intent launcherIntent = new Intent("android.intent.action.MAIN");
                            launcherIntent.addCategory("android.intent.category.LAUNCHER");
                            launcherIntent.setPackage(packageName);
                            List<ResolveInfo> activities = MainActivity.packageManager.queryIntentActivities(launcherIntent, 0);
                            AppIconLoader loader = new AppIconLoader(LauncherSettings2.launcherInstance);
                            if (MainActivity.visibleApps != null) {
                                for (int i = 0; i < MainActivity.visibleApps.size(); i++) {
                                    if (((AppEntry2) MainActivity.visibleApps.get(i)).packageName.equals(packageName)) {
                                        StringUtils.logBuilder(new StringBuilder("Removig"),
                                                ((AppEntry2) MainActivity.visibleApps.get(i)).packageName, "LL");
                                        MainActivity.visibleApps.remove(i);
                                        // Decrementing after remove makes the loop look at slot i
                                        // again, which now holds the next element. With [A, B, B,
                                        // C], removing B at 1 moves the second B into slot 1, and
                                        // without the decrement it would be skipped.
                                        i--;
                                        ItemAdapter folderAdapter = LauncherSettings2.launcherInstance.folderAdapter;
                                        if (folderAdapter != null) {
                                            folderAdapter.refresh();
                                        }
                                    }
                                }
                            }
                            if (MainActivity.hiddenApps != null) {
                                for (int i = 0; i < MainActivity.hiddenApps.size(); i++) {
                                    if (((AppEntry2) MainActivity.hiddenApps.get(i)).packageName.equals(packageName)) {
                                        StringUtils.logBuilder(new StringBuilder("Removing"),
                                                ((AppEntry2) MainActivity.hiddenApps.get(i)).packageName, "LL");
                                        MainActivity.hiddenApps.remove(i);
                                        // Same removal pattern as the visible list: slot i is
                                        // examined again after each remove.
                                        i--;
                                        ItemAdapter folderAdapter = LauncherSettings2.launcherInstance.folderAdapter;
                                        if (folderAdapter != null) {
                                            folderAdapter.refresh();
                                        }
                                    }
                                }
                            }
                            // Entries are added only when both lists exist. A package with two
                            // launcher activities adds two entries, and each goes into the hidden
                            // or visible list by its own hidden flag.
                            if (activities != null && MainActivity.visibleApps != null && MainActivity.hiddenApps != null) {
                                for (ResolveInfo info : activities) {
                                    AppEntry2 app = loader.loadAppEntry(info, true);
                                    // The loader tells from the "hiddenapp" settings whether this app is hidden.
                                    app.hidden = loader.hidden;
                                    // The new-app badge is set only when the broadcast is not part
                                    // of a replace, that is, for a fresh install.
                                    if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                                        app.badged = true;
                                        StringUtils.logBuilder(new StringBuilder("PAC REP "), app.getLabel(), "LL");
                                    }
                                    if (app.hidden) {
                                        MainActivity.hiddenApps.add(app);
                                        // The list is re-sorted after every single add, so it
                                        // stays ordered at each step.
                                        AppListSorter.sort(MainActivity.hiddenApps, false);
                                        Log.d("LL", "PAC REP HIDDEN ");
                                    } else {
                                        MainActivity.visibleApps.add(app);
                                        AppListSorter.sort(MainActivity.visibleApps, false);
                                    }
                                    // The drawer adapter is refreshed once per added activity, not
                                    // once per package.
                                    ItemAdapter folderAdapter = LauncherSettings2.launcherInstance.folderAdapter;
                                    if (folderAdapter != null) {
                                        folderAdapter.refresh();
                                    }
                                }
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")
                            && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        // This branch runs only while MainActivity.homeReady is false and a
                        // launcher instance exists. A removal that is part of a replace has
                        // already been excluded by the condition above.
                        if (!MainActivity.homeReady && LauncherSettings2.launcherInstance != null) {
                            // data string has the form "package:<name>"
                            String packageName = intent.getDataString().substring(8);
                            Log.d("lucid", "Package Removed ".concat(packageName));
                            MainActivity mainActivity = LauncherSettings2.launcherInstance;
                            for (int i = 0; i < MainActivity.visibleApps.size(); i++) {
                                if (((AppEntry2) MainActivity.visibleApps.get(i)).packageName.equals(packageName)) {
                                    MainActivity.visibleApps.remove(i);
                                    i--;
                                    ItemAdapter folderAdapter = mainActivity.folderAdapter;
                                    if (folderAdapter != null) {
                                        folderAdapter.refresh();
                                    }
                                }
                            }
                            // Removing a hidden app also deletes its two "hiddenapp" preference
                            // keys, one built from the package and one from the activity name, so
                            // the hidden setting is cleared along with the entry.
                            for (int i = 0; i < MainActivity.hiddenApps.size(); i++) {
                                if (((AppEntry2) MainActivity.hiddenApps.get(i)).packageName.equals(packageName)) {
                                    Log.d("LL", "removing hidden app");
                                    // The keys are built from the entry before remove(i) below,
                                    // because the remove shifts another entry into slot i.
                                    MainActivity.prefs.edit()
                                            .remove("hiddenapp" + ((AppEntry2) MainActivity.hiddenApps.get(i)).packageName)
                                            .remove("hiddenapp" + ((AppEntry2) MainActivity.hiddenApps.get(i)).activityName)
                                            .apply();
                                    MainActivity.hiddenApps.remove(i);
                                    i--;
                                    ItemAdapter folderAdapter = mainActivity.folderAdapter;
                                    if (folderAdapter != null) {
                                        folderAdapter.refresh();
                                    }
                                }
                            }
                            // homeChanged collects removals across every group and page, so that
                            // setUpHomePages runs once after all stores are written.
                            boolean homeChanged = false;
                            // All three stored layout groups are scanned, not only the current
                            // one.
                            String[] groups = new String[]{"LANDSCAPE", "PORTRAIT", "GLOBAL"};
                            for (String group : groups) {
                                // Each group holds AppSettings2.homePageCount home pages, numbered
                                // from 0.
                                for (int page = 0; page < AppSettings2.homePageCount; page++) {
                                    // Home pages are numbered from 0 below
                                    // AppSettings2.homePageCount in each group, and a page with no
                                    // stored data loads as null and is skipped.
                                    HomeSerializable home = SerializerTools.loadHomeSerializable(page, group,
                                            mainActivity.context);
                                    if (home != null) {
                                        boolean pageChanged = false;
                                        if (home.apps != null) {
                                            for (int index = 0; index < home.apps.size(); index++) {
                                                // Home apps match when appName equals the package
                                                // name exactly. Shortcuts match on getPackageName,
                                                // and those that return null are kept.
                                                if (((HomeSerializableApp) home.apps.get(index)).appName.equals(packageName)) {
                                                    home.apps.remove(index);
                                                    index--;
                                                    homeChanged = true;
                                                    pageChanged = true;
                                                }
                                            }
                                        }
                                        if (home.shortcuts != null) {
                                            for (int index = 0; index < home.shortcuts.size(); index++) {
                                                StringUtils.logMessage(index, "S:", "SC");
                                                String shortcutPackage = home.shortcuts.get(index).getPackageName();
                                                if (shortcutPackage != null && shortcutPackage.equals(packageName)) {
                                                    home.shortcuts.remove(index);
                                                    index--;
                                                    homeChanged = true;
                                                    pageChanged = true;
                                                }
                                            }
                                        }
                                        // A page is written back only if something was removed
                                        // from it, so unaffected pages are not rewritten.
                                        if (pageChanged) {
                                            SerializerTools.serializeHome(page, home, group, mainActivity.context);
                                        }
                                    }
                                }
                                // The favorites store takes no group argument, and this scan sits
                                // inside the group loop, so it runs once for each of the three
                                // groups; after the matches are removed and saved, later passes
                                // find none.
                                FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable(mainActivity.context);
                                boolean favoritesChanged = false;
                                if (favorites != null && favorites.apps != null) {
                                    for (int index = 0; index < favorites.apps.size(); index++) {
                                        FavoritesSerializableApp app = favorites.apps.get(index);
                                        String appName = app.appName;
                                        // A favorite matches in one of three ways, tried in order:
                                        // its appName equals the package; or, for a shortcut, its
                                        // pinned shortcut package equals it; or its stored intent
                                        // URI parses to an Intent whose package equals it.
                                        boolean matches = appName != null && appName.equals(packageName);
                                        if (!matches && app.shortcut) {
                                            String pinnedShortcutPackageName = app.pinnedShortcutPackageName;
                                            if (pinnedShortcutPackageName != null) {
                                                matches = pinnedShortcutPackageName.equals(packageName);
                                            }
                                        }
                                        if (!matches && app.shortcut) {
                                            String shortcutUri = app.intent;
                                            if (shortcutUri != null) {
                                                try {
                                                    // A URI that cannot be parsed is logged, and that
                                                    // entry is kept.
                                                    Intent shortcutIntent = Intent.parseUri(shortcutUri, 0);
                                                    matches = shortcutIntent.getPackage() != null
                                                            && shortcutIntent.getPackage().equals(packageName);
                                                } catch (URISyntaxException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if (matches) {
                                            favorites.apps.remove(index);
                                            index--;
                                            favoritesChanged = true;
                                        }
                                    }
                                }
                                // After saving, favoritesAdapter is redrawn and onFavoritesChanged
                                // is called, so the shown favorites follow the saved list.
                                if (favoritesChanged) {
                                    SerializerTools.serializeFavorites(favorites, mainActivity.context);
                                    BaseAdapter favoritesAdapter = mainActivity.favoritesAdapter;
                                    if (favoritesAdapter != null) {
                                        favoritesAdapter.notifyDataSetChanged();
                                    }
                                    mainActivity.onFavoritesChanged();
                                }
                                // Home folders are stored per page and group, in the same way as
                                // home pages.
                                for (int page = 0; page < AppSettings2.homePageCount; page++) {
                                    FolderSerializable folderSerializable = SerializerTools.loadFolderSerializable(page,
                                            group, mainActivity.context);
                                    if (folderSerializable != null) {
                                        boolean foldersChanged = false;
                                        for (int folderIndex = 0; folderIndex < folderSerializable.folders.size(); folderIndex++) {
                                            if (folderSerializable.folders.get(folderIndex).apps != null) {
                                                for (int appIndex = 0; appIndex < folderSerializable.folders.get(folderIndex).apps.size(); appIndex++) {
                                                    // For a shortcut entry, appName holds an intent URI
                                                    // and the match uses the parsed Intent's package.
                                                    // For any other entry, appName is compared to the
                                                    // package name directly.
                                                    if (folderSerializable.folders.get(folderIndex).apps.get(appIndex).shortcut) {
                                                        try {
                                                            if (folderSerializable.folders.get(folderIndex).apps.get(appIndex).appName == null) {
                                                                // Each continue skips the appIndex-- and
                                                                // foldersChanged steps at the end of the loop body,
                                                                // which run only after a remove.
                                                                continue;
                                                            }
                                                            Intent shortcutIntent = Intent.parseUri(
                                                                    folderSerializable.folders.get(folderIndex).apps.get(appIndex).appName, 0);
                                                            if (shortcutIntent.getPackage() == null
                                                                    || !shortcutIntent.getPackage().equals(packageName)) {
                                                                continue;
                                                            }
                                                            folderSerializable.folders.get(folderIndex).apps.remove(appIndex);
                                                        } catch (URISyntaxException e) {
                                                            e.printStackTrace();
                                                            continue;
                                                        }
                                                    } else {
                                                        if (!folderSerializable.folders.get(folderIndex).apps.get(appIndex).appName
                                                                .equals(packageName)) {
                                                            continue;
                                                        }
                                                        folderSerializable.folders.get(folderIndex).apps.remove(appIndex);
                                                    }
                                                    // Reached only after one of the removes above;
                                                    // decrementing makes the loop examine again the slot
                                                    // the next entry moved into.
                                                    appIndex--;
                                                    foldersChanged = true;
                                                }
                                            }
                                        }
                                        if (foldersChanged) {
                                            SerializerTools.serializeFolder(page, folderSerializable, group, mainActivity.context);
                                        }
                                    }
                                }
                            }
                            // The drawer's folders come from a single store, page 0 of group
                            // DRAWER, so they are scanned once, outside the group loop, with the
                            // same matching rules.
                            FolderSerializable drawerFolders = SerializerTools.loadFolderSerializable(0, "DRAWER",
                                    mainActivity.context);
                            if (drawerFolders != null) {
                                boolean drawerChanged = false;
                                for (int folderIndex = 0; folderIndex < drawerFolders.folders.size(); folderIndex++) {
                                    if (drawerFolders.folders.get(folderIndex).apps != null) {
                                        for (int appIndex = 0; appIndex < drawerFolders.folders.get(folderIndex).apps.size(); appIndex++) {
                                            if (drawerFolders.folders.get(folderIndex).apps.get(appIndex).shortcut) {
                                                try {
                                                    if (drawerFolders.folders.get(folderIndex).apps.get(appIndex).appName == null) {
                                                        continue;
                                                    }
                                                    Intent shortcutIntent = Intent.parseUri(
                                                            drawerFolders.folders.get(folderIndex).apps.get(appIndex).appName, 0);
                                                    if (shortcutIntent.getPackage() == null
                                                            || !shortcutIntent.getPackage().equals(packageName)) {
                                                        continue;
                                                    }
                                                    drawerFolders.folders.get(folderIndex).apps.remove(appIndex);
                                                } catch (URISyntaxException e) {
                                                    e.printStackTrace();
                                                    continue;
                                                }
                                            } else {
                                                if (!drawerFolders.folders.get(folderIndex).apps.get(appIndex).appName
                                                        .equals(packageName)) {
                                                    continue;
                                                }
                                                drawerFolders.folders.get(folderIndex).apps.remove(appIndex);
                                            }
                                            appIndex--;
                                            drawerChanged = true;
                                        }
                                    }
                                }
                                if (drawerChanged) {
                                    SerializerTools.serializeFolder(0, drawerFolders, "DRAWER", mainActivity.context);
                                    // When drawerStyle is 'g', the adapter is cast to
                                    // DrawerGridAdapter, and for any other value to
                                    // DrawerListAdapter, so the cast must agree with the adapter
                                    // type the activity created.
                                    char drawerStyle = LauncherUtils2.drawerStyle;
                                    ItemAdapter folderAdapter = mainActivity.folderAdapter;
                                    if (folderAdapter != null) {
                                        if (drawerStyle == 'g') {
                                            ((DrawerGridAdapter) folderAdapter).loadFolders();
                                        } else {
                                            ((DrawerListAdapter) folderAdapter).loadFolders();
                                        }
                                        // Folders are reloaded through the cast adapter before
                                        // refresh runs.
                                        mainActivity.folderAdapter.refresh();
                                    }
                                }
                            }
                            // Home pages are rebuilt once, after every group has been saved.
                            if (homeChanged) {
                                mainActivity.setUpHomePages(true);
                            }
                            // loadHomeItems gives a separate list of LauncherItem entries, and
                            // only entries of type 0 are compared by package.
                            ArrayList homeItems = mainActivity.loadHomeItems();
                            boolean homeItemsChanged = false;
                            // Iterating backwards lets remove(index) run without adjusting the
                            // index, because only slots already visited shift down.
                            for (int index = homeItems.size() - 1; index >= 0; index--) {
                                LauncherItem entry = (LauncherItem) homeItems.get(index);
                                if (entry.type == 0) {
                                    LauncherItem appItem = entry;
                                    if (appItem != null && appItem.packageName.equals(packageName)) {
                                        homeItems.remove(index);
                                        homeItemsChanged = true;
                                    }
                                }
                            }
                            if (homeItemsChanged) {
                                mainActivity.saveItems(homeItems);
                            }
                            // The saved favorites string is rewritten without the entries for this
                            // package. An empty or missing value is left untouched.
                            String savedList = mainActivity.favoritesPrefs.getString("list", "");
                            if (!savedList.isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                // entries are "<activity>##<package>##<user>", separated by commas
                                for (String entry : savedList.split(",", -1)) {
                                    String[] parts = entry.split("##");
                                    // Entries with fewer than two fields are kept. For package p2,
                                    // "a##p1##0,b##p2##0" becomes "a##p1##0".
                                    if (parts.length < 2 || !parts[1].equals(packageName)) {
                                        // A comma is written only between kept entries, so
                                        // removing the first entry leaves no leading comma.
                                        if (builder.length() > 0) {
                                            builder.append(",");
                                        }
                                        builder.append(entry);
                                    }
                                }
                                mainActivity.favoritesPrefs.edit().putString("list", builder.toString()).apply();
                            }
                            mainActivity.refreshDock();
                            // This widget pass mirrors the replaced-package branch but posts a
                            // BadgeUpdateTask for each widget whose provider package contains the
                            // name.
                            MainActivity currentActivity = LauncherSettings2.launcherInstance;
                            VerticalViewPager pager = currentActivity.verticalPager;
                            if (pager != null && pager.getAdapter() != null) {
                                for (int page = 0; page < currentActivity.verticalPager.getAdapter().getCount(); page++) {
                                    HomeSerializable home = SerializerTools.loadHomeSerializable(page,
                                            currentActivity.getCurrentGroupName(true), currentActivity.context);
                                    if (home != null && home.widgets != null) {
                                        for (int widgetIndex = 0; widgetIndex < home.widgets.size(); widgetIndex++) {
                                            AppWidgetProviderInfo widgetInfo = MainActivity.appWidgetManager.getAppWidgetInfo(
                                                    ((HomeSerializableWidget) home.widgets.get(widgetIndex)).widgetID);
                                            if (widgetInfo != null) {
                                                ComponentName provider = widgetInfo.provider;
                                                if (provider != null && provider.getPackageName().contains(packageName)) {
                                                    Log.d("LL", "found widget with package to remove: "
                                                            + widgetInfo.provider.getPackageName());
                                                    currentActivity.runOnUiThread(
                                                            new BadgeUpdateTask(page, widgetIndex, currentActivity));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.DATE_CHANGED")
                            || intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {
                        // Date and time zone changes both start DateChangeTask on a new thread
                        // with the current launcher instance.
                        Log.d("SC", "ACTION_DATE_CHANGED");
                        MainActivity mainActivity = LauncherSettings2.launcherInstance;
                        new Thread(new DateChangeTask(0, mainActivity, true)).start();
                        return;
                    }
                } else {
                    // Reached for both media actions, although the log names only the scanner
                    // event. LauncherTask3 runs only while a launcher instance exists and
                    // homeReady is false.
                    Log.d("lucid", "ACTION_MEDIA_SCANNER_FINISHED");
                    if (LauncherSettings2.launcherInstance != null && !MainActivity.homeReady) {
                        new LauncherTask3(LauncherSettings2.launcherInstance).execute(new Void[0]);
                        return;
                    }
                }
            } else if (LauncherSettings2.showBadges) {
                // just_refresh only redraws existing badge data: widget updates start and both
                // adapters are redrawn, and no count is read or stored.
                if (intent.getBooleanExtra("just_refresh", false)) {
                    LauncherSettings2.launcherInstance.startWidgetUpdates();
                    BaseAdapter favoritesAdapter = LauncherSettings2.launcherInstance.favoritesAdapter;
                    if (favoritesAdapter != null) {
                        favoritesAdapter.notifyDataSetChanged();
                    }
                    ItemAdapter folderAdapter = LauncherSettings2.launcherInstance.folderAdapter;
                    if (folderAdapter != null) {
                        folderAdapter.refresh();
                        return;
                    }
                } else {
                    // The package and class name together identify one activity, and both are
                    // needed to find or create its badge entry.
                    String packageName = intent.getStringExtra("badge_count_package_name");
                    String className = intent.getStringExtra("badge_count_class_name");
                    Bundle extras = intent.getExtras();
                    String count = null;
                    Object countExtra;
                    if (extras != null) {
                        countExtra = intent.getExtras().get("badge_count");
                    } else {
                        countExtra = null;
                    }
                    // badge_count may come as a String or an Integer; an Integer 4 becomes "4".
                    // Any other type leaves count null, and the broadcast is then ignored.
                    if (countExtra != null) {
                        if (countExtra instanceof String) {
                            count = (String) countExtra;
                        } else if (countExtra instanceof Integer) {
                            count = "" + countExtra;
                        }
                    }
                    // All three extras and a launcher instance are required; otherwise nothing
                    // happens.
                    if (count != null && className != null && packageName != null && LauncherSettings2.launcherInstance != null) {
                        // While homeReady is false and the app lists are not both empty, the
                        // parsed count is also stored in the matching app entry's sortOrder. A
                        // non-numeric count leaves that entry unchanged.
                        if (!MainActivity.homeReady && (MainActivity.visibleApps.size() > 0 || MainActivity.hiddenApps.size() > 0)) {
                            try {
                                AppEntry2 app = MainActivity.findApp(className, packageName);
                                if (app != null) {
                                    app.sortOrder = Integer.parseInt(count);
                                }
                            } catch (NumberFormatException e) {
                                // non-numeric counts are ignored
                            }
                        }
                        MainActivity mainActivity = LauncherSettings2.launcherInstance;
                        String action = intent.getAction();
                        BadgeManager manager = MainActivity.badgeManager;
                        // While another update holds the flag, this broadcast's count is not
                        // stored, and the else branch below clears the flag.
                        if (!manager.isUpdatingBadges()) {
                            manager.setUpdatingBadges(true);
                            try {
                                int index;
                                BadgeManager currentManager;
                                // The scan holds the badges lock. index ends at the first entry
                                // with the same package and class, or at -1 when there is none.
                                synchronized (manager.badges) {
                                    index = 0;
                                    while (true) {
                                        currentManager = MainActivity.badgeManager;
                                        if (index >= currentManager.badges.size()) {
                                            index = -1;
                                            break;
                                        }
                                        if (index < currentManager.badges.size() && currentManager.badges.get(index) != null
                                                && currentManager.badges.get(index).packageName != null
                                                && currentManager.badges.get(index).className != null
                                                && currentManager.badges.get(index).packageName.equals(packageName)
                                                && currentManager.badges.get(index).className.equals(className)) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                // An existing entry is updated in place; otherwise a new badge is
                                // appended.
                                if (index != -1 && index < currentManager.badges.size()) {
                                    synchronized (currentManager.badges) {
                                        // a Lucid broadcast does not override a count set by the standard broadcast
                                        if (action.equals("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE")
                                                && currentManager.badges.get(index).bradcastRecieveIntent != null
                                                && currentManager.badges.get(index).bradcastRecieveIntent
                                                .equals("android.intent.action.BADGE_COUNT_UPDATE")) {
                                            currentManager.setUpdatingBadges(false);
                                            return;
                                        }
                                        // An unchanged count returns early, clearing the flag and
                                        // skipping the notify and redraw steps below. For example,
                                        // a standard broadcast setting 3 followed by a Lucid one
                                        // with 5 keeps 3, while a later standard one with 5 stores
                                        // 5.
                                        if (currentManager.badges.get(index).count == Integer.parseInt(count)) {
                                            currentManager.setUpdatingBadges(false);
                                            return;
                                        }
                                        currentManager.badges.get(index).count = Integer.parseInt(count);
                                        // The stored action is what the Lucid check above reads on
                                        // the next broadcast for this entry.
                                        currentManager.badges.get(index).bradcastRecieveIntent = action;
                                    }
                                } else {
                                    // A non-numeric count makes parseInt throw here or above. The
                                    // empty catch swallows the exception, and the notify and
                                    // redraw steps below still run.
                                    BadgeManager.badge badge = currentManager.new badge(packageName, className,
                                            Integer.parseInt(count), action);
                                    currentManager.badges.add(badge);
                                }
                            } catch (Exception e) {
                            }
                            // BadgeNotifier starts on its own thread, and the flag is cleared
                            // right after the start, without waiting for the thread.
                            new Thread(new BadgeNotifier(5, mainActivity)).start();
                            MainActivity.badgeManager.setUpdatingBadges(false);
                            // Adapters are redrawn only while homeReady is false.
                            if (!MainActivity.homeReady) {
                                LauncherSettings2.launcherInstance.startWidgetUpdates();
                                BaseAdapter favoritesAdapter = LauncherSettings2.launcherInstance.favoritesAdapter;
                                if (favoritesAdapter != null) {
                                    favoritesAdapter.notifyDataSetChanged();
                                }
                                ItemAdapter folderAdapter = LauncherSettings2.launcherInstance.folderAdapter;
                                if (folderAdapter != null) {
                                    folderAdapter.refresh();
                                }
                            }
                        } else {
                            manager.setUpdatingBadges(false);
                        }
                    }
                }
            }
        }
    }
}
