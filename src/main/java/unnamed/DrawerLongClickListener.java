/*
 * Handles long presses on app drawer items by showing a bottom-sheet menu for the pressed folder
 * or app. Adapter positions list folders first and apps after them. A position below the adapter's
 * folder count with no item tag is a folder; otherwise only an AppEntry2 tag gets a menu. For
 * folders, it maps the shown position to the stored folder index and passes that index to
 * DrawerActionHandler. For apps, it records the entry in MainActivity.selectedApp, removes menu
 * items by setting, appends dynamic shortcuts and passes the app index to ListenerAdapter.
 * onLongClick returns true on every path.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

/**
 * Long-click listener for drawer item views. The activity supplies the adapter, search box,
 * preferences and menu helpers that it reads.
 */
public final class DrawerLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public DrawerLongClickListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // While the app list is pending, the press is consumed without showing a menu.
        if (MainActivity.appListPending) {
            return true;
        } else {
            // The adapter's concrete type follows drawerStyle: 'g' means DrawerGridAdapter,
            // anything else means DrawerListAdapter. folderCount is the number of leading folder
            // positions.
            final int itemCount = (LauncherUtils2.drawerStyle == 'g') ? ((DrawerGridAdapter) activity.folderAdapter).folderCount : ((DrawerListAdapter) activity.folderAdapter).folderCount;
            final Object item = view.getTag(R.id.tag_item_object);
            // Each drawer view must carry an Integer position tag, because the cast unboxes it.
            int position = (int) view.getTag(R.id.tag_item_position);
            // Negative positions get no menu.
            if (position >= 0) {
                view.getLocationOnScreen(new int[] {0, 0});
                if (item == null && position < itemCount) {
                    // Folder labels for the menu come from this stored drawer folder list, not
                    // from the adapter.
                    FolderSerializable nullSer = SerializerTools.loadFolderSerializable(0, "DRAWER", activity);
                    try {
                        // Map the adapter position to the folder's index in the stored list
                        if (MainActivity.drawerMode == 1 || MainActivity.drawerMode == 2) {
                            if (LauncherUtils2.drawerStyle == 'g') {
                                // Here position indexes filteredFolders, so the same item is found
                                // by equals in folderData. For example, with folderData [A, B, C]
                                // and only C shown, position 0 becomes 2. With no match, position
                                // keeps its adapter value.
                                FolderSerializableItem dupeItem = (FolderSerializableItem) ((DrawerGridAdapter) activity.folderAdapter).filteredFolders.get(position);
                                FolderSerializable pureSer = ((DrawerGridAdapter) activity.folderAdapter).folderData;
                                for (int i = 0; i < pureSer.folders.size(); i++) {
                                    if (pureSer.folders.get(i).equals(dupeItem)) {
                                        position = i;
                                        break;
                                    }
                                }
                            } else {
                                // The list adapter needs the same lookup through folderItems.
                                FolderSerializableItem dupeItem = (FolderSerializableItem) ((DrawerListAdapter) activity.folderAdapter).folderItems.get(position);
                                FolderSerializable pureSer = ((DrawerListAdapter) activity.folderAdapter).folderData;
                                for (int i = 0; i < pureSer.folders.size(); i++) {
                                    if (pureSer.folders.get(i).equals(dupeItem)) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure while mapping is only logged, and position then keeps its
                        // adapter value.
                        e.printStackTrace();
                    }
                    // No menu is shown unless the position falls inside the stored folder list.
                    if (nullSer != null && nullSer.folders != null && position < nullSer.folders.size()) {
                        try {
                            // This PopupMenu is not shown here; it only inflates folder_menu into
                            // a Menu that showBottomSheetMenu renders.
                            PopupMenu pm1 = new PopupMenu(activity, activity.getWindow().getDecorView());
                            pm1.getMenuInflater().inflate(R.menu.folder_menu, pm1.getMenu());
                            int finalPosition = position;
                            // Lock state is keyed by "folder_" plus the label, so folders with
                            // equal labels share one lock setting.
                            String fid = "folder_" + nullSer.folders.get(finalPosition).label;
                            boolean screenLocked = AppLockHelper.isScreenLocked(MainActivity.prefs, fid);
                            pm1.getMenu().findItem(R.id.folderScreenLock).setTitle(screenLocked ? activity.getString(R.string.remove_screen_lock) : activity.getString(R.string.screen_lock));
                            // DrawerActionHandler receives the stored-list index, not the adapter
                            // position.
                            MainActivity.showBottomSheetMenu(activity, nullSer.folders.get(finalPosition).label, pm1.getMenu(), new DrawerActionHandler(finalPosition, this), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (item instanceof AppEntry2) {
                        AppEntry2 appEntry = (AppEntry2) item;
                        // Opening the menu clears the app's badge. The adapter reloads only when a
                        // badge was actually set.
                        if (appEntry.badged) {
                            appEntry.badged = false;
                            activity.folderAdapter.reload();
                        }
                        // selectedApp is shared static state that the menu handlers act on. Each
                        // long press on an app overwrites it before the menu is built.
                        MainActivity.selectedApp = appEntry;
                        Log.d("LL", "DrawerLongClickListener: pacPicked=" + MainActivity.selectedApp.packageName + "/" + MainActivity.selectedApp.activityName + " userId=" + MainActivity.selectedApp.userHandleHash + " isWork=" + MainActivity.selectedApp.isOtherUser());
                        // label0 is the title for personal-profile apps, built from the default
                        // label and the package name.
                        String label0 = StringUtils.formatWithSuffix(new StringBuilder().append(appEntry.defaultLabel).append(" ("), appEntry.packageName, ")");
                        String workLabel;
                        if (!appEntry.isOtherUser()) {
                            workLabel = null;
                        } else if (Build.VERSION.SDK_INT < 25) {
                            workLabel = activity.getString(R.string.profile_work_default);
                        } else {
                            workLabel = null;
                            // Look up the work profile's name through reflection
                            try {
                                // From API 25 the profile name is read by reflection, through
                                // getLauncherUserInfo and then getName on its result. Any
                                // exception is ignored.
                                android.content.pm.LauncherApps launcherApps = (android.content.pm.LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                if (launcherApps != null) {
                                    android.os.UserHandle userHandle = AppSettings2.getUserHandle(appEntry.userHandleHash);
                                    if (userHandle != null) {
                                        Method method = launcherApps.getClass().getMethod("getLauncherUserInfo", android.os.UserHandle.class);
                                        Object userInfo = method.invoke(launcherApps, userHandle);
                                        if (userInfo != null) {
                                            Method getLabelMethod = userInfo.getClass()
                                                    .getMethod("getName");
                                            CharSequence nameSeq = (CharSequence) getLabelMethod.invoke(userInfo);
                                            if (nameSeq != null)
                                                workLabel = nameSeq.toString();
                                            else
                                                workLabel = activity.getString(R.string.profile_work_default);
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Whatever failed above, a work-profile app still gets a profile
                            // label.
                            if (workLabel == null)
                                workLabel = activity.getString(R.string.profile_work_default);
                        }
                        // Work-profile title example: label "Mail", profile "Work" and package
                        // "com.example.mail" give "Mail (Work)", with the package on a second
                        // line.
                        String label1 = workLabel != null
                                ? MainActivity.selectedApp.defaultLabel + " (" + workLabel + ")\n" + MainActivity.selectedApp.packageName : label0;
                        // In search modes 1 and 2 the keyboard is hidden and the mode is reset to
                        // 1 before the menu opens.
                        if (MainActivity.drawerMode == 1 || MainActivity.drawerMode == 2) {
                            MainActivity.inputMethodManager.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
                            MainActivity.drawerMode = 1;
                        }
                        // Apps follow the folders in adapter positions, so subtracting folderCount
                        // gives the app index. For example, 3 folders and position 5 give app
                        // index 2.
                        position -= itemCount;
                        int finalPosition1 = position;
                        PopupMenu pm2 = new PopupMenu(activity, activity.getWindow().getDecorView());
                        pm2.getMenuInflater().inflate(R.menu.app_menu, pm2.getMenu());
                        Menu menu2 = pm2.getMenu();
                        // Items are pruned by settings. Split screen stays only when enabled,
                        // favorites only when not hidden, and add-to-home only when the desktop is
                        // unlocked and has a home location.
                        if (!LauncherSettings2.splitScreenEnabled) {
                            menu2.removeItem(R.id.splitScreen);
                        }
                        menu2.removeItem(R.id.floatTheApp);
                        if (!LauncherSettings2.splitScreenEnabled) {
                            menu2.removeItem(R.id.floatTheApp);
                        }

                        if (CornerTreatment.hideFavorites) {
                            menu2.removeItem(R.id.addToFavorites);
                        }

                        if (AppSettings.lockDesktop || LauncherUtils2.homeLocation == -1) {
                            menu2.removeItem(R.id.addToHome);
                        }

                        // For a hidden app only Unhide stays in the menu; otherwise only Hide
                        // stays.
                        if (MainActivity.selectedApp != null && MainActivity.selectedApp.hidden)
                            menu2.removeItem(R.id.appHide);
                        else
                            menu2.removeItem(R.id.appUnhide);

                        if (MainActivity.selectedApp != null) {
                            // App lock state is keyed by the activity name.
                            boolean appLocked = AppLockHelper.isScreenLocked(MainActivity.prefs, MainActivity.selectedApp.activityName);
                            menu2.findItem(R.id.screenLock).setTitle(appLocked ? activity.getString(R.string.remove_screen_lock) : activity.getString(R.string.screen_lock));
                        }

                        // The pin item stays only when the recent dock preference, on by default,
                        // is enabled. Its title then reads pin or unpin depending on whether the
                        // app already has a shortcut.
                        boolean showRecent = MainActivity.prefs.getBoolean("show_recent_dock", true);
                        if (!showRecent) menu2.removeItem(R.id.pinToDock);
                        if (MainActivity.selectedApp != null && showRecent) {
                            boolean isPinned = activity.hasAppShortcut(MainActivity.selectedApp.activityName, MainActivity.selectedApp.userHandleHash);
                            menu2.findItem(R.id.pinToDock).setTitle(isPinned ? activity.getString(R.string.dock_unpin_app) : activity.getString(R.string.dock_pin_app));
                        }

                        try {
                            // getPackageInfo throws NameNotFoundException when this package is not
                            // installed, and that removes the icon-pack item.
                            activity.getPackageManager().getPackageInfo("ginlemon.iconpackstudio", 0);
                        } catch (PackageManager.NameNotFoundException exc) {
                            menu2.removeItem(R.id.iconPackStudio);
                        }

                        ArrayList<ShortcutInfo2> dynamicShortcuts = null;
                        // Dynamic shortcuts need API 25. A failed fetch leaves the list null, so
                        // no shortcut items are added.
                        if (MainActivity.selectedApp != null && Build.VERSION.SDK_INT >= 25) {
                            try {
                                dynamicShortcuts = LauncherUtils.getRemoteShortcuts(activity, MainActivity.selectedApp.packageName);
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }

                        if (MainActivity.selectedApp != null && dynamicShortcuts != null) {
                            // Replaced on every long press. Each shortcut id is keyed by its
                            // menu item's hashCode(), so the handler must look it up with the same
                            // MenuItem instance.
                            MainActivity.selectedApp.extras = new HashMap<>();

                            for (int i = 0; i < dynamicShortcuts.size(); i++) {
                                ShortcutInfo2 shortcut = dynamicShortcuts.get(i);
                                // All shortcut items share the id dynamic_shortcut and are ordered
                                // by index, so only the extras map tells them apart.
                                MenuItem mi = menu2.add(0, R.id.dynamic_shortcut, i, shortcut.label);
                                mi.setIcon(new BitmapDrawable(shortcut.icon));
                                MainActivity.selectedApp.extras.put(mi.hashCode(), shortcut.id);
                            }
                        }

                        // ListenerAdapter receives the app index computed above.
                        MainActivity.showBottomSheetMenu(activity, label1, menu2, new ListenerAdapter(this, finalPosition1), null);
                    }
                }
            }
        }
        return true;
    }
}
