/*
 * One click listener that uses a fixed kind to choose among unrelated actions on its target:
 * running a drag action, routing dialog button clicks through messages, applying an icon theme,
 * launching drawer entries, and handling navigation menu, preference and toolbar clicks. The
 * drawer path reads the tapped entry from view tags. It then launches an app, opens a folder
 * through openFolder, or views a contact, and in drawer modes 1 and 2 posts a delayed follow-up.
 * openFolder turns a position into a folder index, picks the folder or widget-folder activity, and
 * goes through an unlock request when the folder is locked.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.fenvolin.lucidlauncher2.ApplyCustomTheme;
import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.WidgetFolderActivity;

import java.util.Vector;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;

/**
 * kind chooses the branch and fixes the type target must have: 0 DragStartAction, 1 AlertController2, 2
 * ApplyCustomTheme, 4 MainActivity, 6 NavigationBarMenuView,
 * 7 NavigationMenuPresenter, 8 Preference, and any other value Toolbar. A mismatched pair throws
 * ClassCastException on click. (Cases 3 and 5, BottomSheetDialog's and MaterialCalendar's own
 * listeners, are kept in src/library-branches/ClickHandler.java.)
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * target must be a MainActivity. A LauncherUtils2.drawerStyle of 'g' means the adapter is cast to
     * DrawerGridAdapter, and any other style means DrawerListAdapter. Any exception is printed and
     * the click does nothing.
     */
    public void openFolder(View view, int i) {
        FolderSerializableItem folderSerializableItem;
        MainActivity mainActivity = (MainActivity) this.target;
        try {
            int mode = MainActivity.drawerMode;
            if (mode == 1 || mode == 2) {
                // The position refers to the filtered list; map it back to the index in the full folder list.
                ActionCallback actionCallback;
                if (LauncherUtils2.drawerStyle == 'g') {
                    actionCallback = mainActivity.folderAdapter;
                    // A missing filtered list or an out-of-range position ends the click without
                    // opening anything.
                    if (((DrawerGridAdapter) actionCallback).filteredFolders != null && i >= 0 && i < ((DrawerGridAdapter) actionCallback).filteredFolders.size()) {
                        folderSerializableItem = (FolderSerializableItem) ((DrawerGridAdapter) mainActivity.folderAdapter).filteredFolders.get(i);
                        FolderSerializable folderSerializable = ((DrawerGridAdapter) mainActivity.folderAdapter).folderData;
                        if (folderSerializable != null && folderSerializable.folders != null) {
                            // Matching uses equals, and if nothing matches, i keeps the filtered
                            // position. Example: filtered position 0 holding the item stored at
                            // folders index 3 makes i = 3.
                            int index = 0;
                            while (true) {
                                if (index >= folderSerializable.folders.size()) break;
                                if (folderSerializable.folders.get(index).equals(folderSerializableItem)) {
                                    i = index;
                                    break;
                                }
                                ++index;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    actionCallback = mainActivity.folderAdapter;
                    // Same mapping as the grid branch, read from folderItems instead of
                    // filteredFolders.
                    if (((DrawerListAdapter) actionCallback).folderItems != null && i >= 0 && i < ((DrawerListAdapter) actionCallback).folderItems.size()) {
                        folderSerializableItem = (FolderSerializableItem) ((DrawerListAdapter) mainActivity.folderAdapter).folderItems.get(i);
                        FolderSerializable folderSerializable = ((DrawerListAdapter) mainActivity.folderAdapter).folderData;
                        if (folderSerializable != null && folderSerializable.folders != null) {
                            int index = 0;
                            while (true) {
                                if (index >= folderSerializable.folders.size()) break;
                                if (folderSerializable.folders.get(index).equals(folderSerializableItem)) {
                                    i = index;
                                    break;
                                }
                                ++index;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } else {
                FolderSerializable folderSerializable = LauncherUtils2.drawerStyle == 'g' ? ((DrawerGridAdapter) mainActivity.folderAdapter).folderData : ((DrawerListAdapter) mainActivity.folderAdapter).folderData;
                // Outside modes 1 and 2 the position is already a folders index. A missing list or
                // an index past its end leaves the item null, so a regular folder activity is
                // opened with an empty label.
                folderSerializableItem = folderSerializable != null && folderSerializable.folders != null && i < folderSerializable.folders.size() ? folderSerializable.folders.get(i) : null;
            }
            boolean isWid = folderSerializableItem != null && folderSerializableItem.isWidgetFolder;
            if (isWid && folderSerializableItem != null) {
                SharedPreferences sharedPreferences = MainActivity.prefs;
                // Widget ids for a drawer folder are read under a key built from its label.
                String widgetsKey = "folder_wids_DRAWER_" + folderSerializableItem.label;
                String widgetIds = sharedPreferences.getString(widgetsKey, "");
                // A widget folder holding more than one widget opens as a regular folder.
                isWid = !widgetIds.isEmpty() && widgetIds.contains(",") ? false : isWid;
            }
            Class<?> clazz = isWid ? WidgetFolderActivity.class : FolderActivity.class;
            Intent intent = new Intent(mainActivity, clazz);
            intent.putExtra("orientation", "DRAWER");
            // foldernum carries the full-list index worked out above, not the filtered position.
            intent.putExtra("foldernum", i);
            intent.putExtra("page", 0);
            if (!isWid) {
                // Only the regular folder activity receives the drawermode flag.
                intent.putExtra("drawermode", true);
            }
            String label = "";
            if (folderSerializableItem != null) {
                label = folderSerializableItem.label;
            }
            String lockKey = "folder_" + label;
            // When locked, the prepared intent goes into a LauncherTask passed to the unlock
            // request, and nothing is launched here.
            if (AppLockHelper.isLocked(MainActivity.prefs, lockKey)) {
                AppLockHelper.requestUnlock(mainActivity, label, new LauncherTask(this, intent, view, 0));
                return;
            }
            LauncherHandler.launchIntent(intent, view, mainActivity);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object object = this.target;
        switch (i) {
            case 0: {
                ((DragStartAction) object).run();
                return;
            }
            case 1: {
                AlertController2 alertController2 = (AlertController2) object;
                // Only the clicked button yields a message, and only if it has one set.
                // Message.obtain makes a copy, so the stored message stays usable for later
                // clicks.
                Message message = view == alertController2.positiveButton && alertController2.positiveMessage != null ? Message.obtain(alertController2.positiveMessage) : (view == alertController2.negativeButton && alertController2.negativeMessage != null ? Message.obtain(alertController2.negativeMessage) : (view == alertController2.neutralButton && alertController2.neutralMessage != null ? Message.obtain(alertController2.neutralMessage) : null));
                if (message != null) {
                    message.sendToTarget();
                }
                // A message with what 1 and the dialog is sent after every button click, whether
                // or not a button message was sent.
                alertController2.handler.obtainMessage(1, alertController2.dialog).sendToTarget();
                return;
            }
            case 2: {
                ApplyCustomTheme applyCustomTheme = (ApplyCustomTheme) object;
                boolean iconPackInstalled = applyCustomTheme.iconPackInstalled;
                // With no icon pack and a non-null unthemed list, a two-item chooser is shown. Its
                // choice goes to DialogClickListener2 kind 0, built with this handler.
                if (!iconPackInstalled && applyCustomTheme.unthemedApps != null) {
                    AlertBuilder alertBuilder = new AlertBuilder(applyCustomTheme);
                    alertBuilder.setTitle(R.string.icon_pack_unthemed_apps);
                    CharSequence[] choices = new CharSequence[]{applyCustomTheme.getString(R.string.circular), applyCustomTheme.getString(R.string.square)};
                    DialogClickListener2 listener = new DialogClickListener2(0, this);
                    DialogParams alertController = (DialogParams) alertBuilder.params;
                    alertController.items = choices;
                    alertController.itemClickListener = listener;
                    alertController.cancelable = true;
                    alertBuilder.show();
                } else if (iconPackInstalled) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applyCustomTheme);
                    // Each preference is written through its own editor and apply call, before the
                    // external activity is started.
                    sharedPreferences.edit().putBoolean("refreshTheme", true).apply();
                    sharedPreferences.edit().putBoolean("zipTheme", true).apply();
                    sharedPreferences.edit().putString("icontheme", applyCustomTheme.iconPack.themeName).apply();
                    String filePath = applyCustomTheme.iconPack.filePath;
                    Intent intent = new Intent();
                    // The intent is explicit, naming a fixed external package and activity. The
                    // result comes back to the activity under request code 200.
                    intent.setAction("ind.fem.black.rayyan.blendicons.ACTION_ICONPACK");
                    intent.putExtra("filePath", filePath);
                    intent.setClassName("ind.fem.black.rayyan.blendicons", "ind.fem.black.rayyan.blendicons.api.IcondyActivity");
                    // The progress dialog is kept on the activity so it can be reached after the
                    // result arrives.
                    applyCustomTheme.progressDialog = ProgressDialog.show(applyCustomTheme, "", applyCustomTheme.getResources().getString(R.string.please_wait), true);
                    applyCustomTheme.startActivityForResult(intent, 200);
                }
                return;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) object;
                // Clicks are ignored while appListPending is set.
                if (!MainActivity.appListPending) {
                    // The soft keyboard is hidden before launching, but only when a search box
                    // exists to supply the window token.
                    if (MainActivity.inputMethodManager.isActive()) {
                        View searchBox = mainActivity.searchBox;
                        if (searchBox != null) {
                            MainActivity.inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        }
                    }
                    Handler delayHandler = mainActivity.delayHandler;
                    try {
                        Object itemTag = view.getTag(R.id.tag_item_object);
                        Object positionTag = view.getTag(R.id.tag_item_position);
                        // A missing or non-Integer position tag becomes -1, which the check below
                        // rejects.
                        int position = positionTag instanceof Integer ? (Integer) positionTag : -1;
                        if (itemTag instanceof AppEntry2) {
                            AppEntry2 appEntry = (AppEntry2) itemTag;
                            try {
                                LauncherHandler.launchApp(appEntry.packageName, appEntry.activityName, appEntry.userHandleHash, view, mainActivity);
                                // A badge is cleared, and the adapter reloaded, only after a
                                // launch that did not throw.
                                if (appEntry.badged) {
                                    appEntry.badged = false;
                                    mainActivity.folderAdapter.reload();
                                }
                            } catch (Exception exception) {
                                // A failed launch starts LauncherTask3, unless a list load is
                                // already pending.
                                if (!MainActivity.appListPending) {
                                    new LauncherTask3(mainActivity).execute(new Void[0]);
                                }
                            }
                            int mode = MainActivity.drawerMode;
                            // The follow-up runnable is posted 300 ms later, and only in drawer
                            // modes 1 and 2.
                            if (mode != 1 && mode != 2) {
                                return;
                            }
                            delayHandler.postDelayed(new DelayedRunnable(this, 0), 300L);
                            return;
                        }
                        // Any tag that is not an app entry, and any negative position, ends the
                        // click.
                        if (itemTag != null || position < 0) {
                            return;
                        }
                        ActionCallback folderAdapter = mainActivity.folderAdapter;
                        int appCount;
                        int folderCount;
                        Vector contacts;
                        // Grid and list adapters keep the same counts under different fields, so
                        // drawerStyle decides the cast.
                        if (LauncherUtils2.drawerStyle == 'g') {
                            appCount = ((DrawerGridAdapter) folderAdapter).appCount;
                            folderCount = ((DrawerGridAdapter) folderAdapter).folderCount;
                            contacts = ((DrawerGridAdapter) folderAdapter).shortcuts;
                        } else {
                            folderCount = ((DrawerListAdapter) folderAdapter).folderCount;
                            appCount = ((DrawerListAdapter) folderAdapter).appCount;
                            contacts = ((DrawerListAdapter) folderAdapter).accounts;
                        }
                        // Folders come first, contacts follow after the apps.
                        if (position < folderCount) {
                            openFolder(view, position);
                            return;
                        }
                        if (contacts != null) {
                            // Example: with 2 folders and 10 apps, position 13 gives contact index
                            // 1.
                            int contactIndex = position - appCount - folderCount;
                            if (contactIndex < contacts.size()) {
                                AccountItem accountItem = (AccountItem) contacts.get(contactIndex);
                                Intent intent = new Intent("android.intent.action.VIEW");
                                // The contact is opened by appending its id to the contacts
                                // content URI and sending a VIEW intent.
                                intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(accountItem.contactId)));
                                LauncherHandler.launchIntent(intent, view, mainActivity);
                                int mode = MainActivity.drawerMode;
                                if (mode != 1 && mode != 2) {
                                    return;
                                }
                                // Same 300 ms follow-up as for apps, using DelayedRunnable kind 1.
                                delayHandler.postDelayed(new DelayedRunnable(this, 1), 300L);
                                return;
                            }
                        }
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            case 6: {
                MenuItemImpl itemData = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) object;
                // invoke reports whether the item's action handled the click. A view with no item
                // data does nothing.
                boolean handled = itemData != null && itemData.invoke();
                // A checkable item is marked checked when its action did not handle the click, or
                // when it did and left the item checked.
                if (itemData != null && itemData.isCheckable() && (!handled || itemData.isChecked())) {
                    menuView.setCheckedItem(itemData);
                }
                return;
            }
            case 7: {
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter navigationPresenter = (NavigationMenuPresenter) object;
                // Updates are suspended only while the item action runs.
                navigationPresenter.setUpdateSuspended(true);
                MenuItemImpl itemData = itemView.getItemData();
                boolean handled = itemData != null && itemData.invoke();
                boolean checkChanged;
                // Unlike case 6, the item is checked only when its action handled the click.
                if (itemData != null && itemData.isCheckable() && handled) {
                    navigationPresenter.setCheckedItem(itemData);
                    checkChanged = true;
                } else {
                    checkChanged = false;
                }
                navigationPresenter.setUpdateSuspended(false);
                if (checkChanged) {
                    // The menu is refreshed only when the checked item changed.
                    navigationPresenter.updateMenuView(false);
                }
                return;
            }
            // Hands the click to the preference's own click handling.
            case 8: {
                ((Preference) object).performClick();
                return;
            }
            default: {
                ((Toolbar) object).collapseActionView();
                return;
            }
        }
    }
}
