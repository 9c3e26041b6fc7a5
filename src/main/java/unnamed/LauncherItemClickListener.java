/*
 * Handles item taps for two launcher lists, with the list chosen by the action given at
 * construction. Action 0 closes the drawers and launches the tapped entry. On page count 0 the
 * entry comes from the saved favorites, otherwise from the home adapter, and its fields decide
 * between a shortcut launch and an app launch. Any other action treats the tap as a menu choice:
 * it dismisses the open dialog, then picks an image, shows the icon theme chooser or starts an
 * icon pick for the current edit target.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;
import java.util.List;

import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.SerializerTools;

public final class LauncherItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final int action;

    public LauncherItemClickListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (action) {
            case 0:
                activity.drawerLayout.closeDrawers();
                // Favorites are reloaded from storage on each tap. A null save, or a position past
                // the end of its app list, launches nothing.
                if (activity.pageCount == 0) {
                    FavoritesSerializable save = SerializerTools.loadFavoritesSerializable(activity.context);
                    if (save == null || position >= save.apps.size()) break;
                    FavoritesSerializableApp savedApp = save.apps.get(position);
                    // Pinned shortcuts launch by package, shortcut id and intent, and ordinary
                    // favorites launch by app and component names. Both use the saved user id.
                    if (!savedApp.shortcut) {
                        LauncherHandler.launchApp(savedApp.appName, savedApp.cpAppName, savedApp.userId, view, activity.activity);
                    } else {
                        MainActivity activity1 = activity.activity;
                        LauncherHandler.launchShortcut(savedApp.pinnedShortcutPackageName, savedApp.pinnedShortcutID, savedApp.intent, savedApp.userId, view, activity1);
                    }
                } else if (activity.homeAdapter != null && position < ((List) activity.homeAdapter.host).size()) {
                    // The size check above runs against the adapter's host list, so a position
                    // outside it is never fetched.
                    AppEntry2 item = (AppEntry2) activity.homeAdapter.getItem(position);
                    if (item != null) {
                        // Any one of hidden, iconKey or searchKey marks the entry as a shortcut.
                        // Only entries with none of them launch as apps.
                        if (item.hidden || item.iconKey != null || item.searchKey != null)
                            LauncherHandler.launchShortcut(item.category, item.iconKey, item.searchKey, item.userHandleHash, view, activity.activity);
                        else
                            LauncherHandler.launchApp(item.packageName, item.activityName, item.userHandleHash, view, activity.activity);
                    }
                }
                break;
            default:
                // Clearing the field after dismissing it means a later menu tap finds no dialog to
                // dismiss again.
                if (activity.activeDialog != null) {
                    activity.activeDialog.dismiss();
                    activity.activeDialog = null;
                }
                switch (position) {
                    case 0:
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            // Request code 3 tags the image pick result. If starting the pick
                            // throws, for example because no gallery app is present, a failure
                            // toast is shown instead.
                            activity.startActivityForResult(intent, 3);
                        } catch (Exception ex) {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.failed), 0).show();
                        }
                        return;
                    case 1:
                        ArrayList themes = LauncherUtils.getThemePackages();
                        ShowListenerDialogBuilder boBuilder = MainActivity.createSettingsDialog(activity.activity);
                        String title = activity.getResources().getString(R.string.icon_theme);
                        ((DialogParams) boBuilder.params).title = title;
                        IconThemeAdapter themeDialogAdapter = new IconThemeAdapter(themes, activity.activity);
                        // The listener gets the same themes list the adapter displays, so a tapped
                        // index picks the theme shown at that row.
                        DialogChoiceListener themeListener = new DialogChoiceListener(LauncherItemClickListener.this, themes, 1);
                        DialogParams params = (DialogParams) boBuilder.params;
                        params.adapter = themeDialogAdapter;
                        params.itemClickListener = themeListener;
                        boBuilder.create().show();
                        return;
                    case 2:
                        if (activity.appEditPopupHelper != null) {
                            AppEntry2 target = activity.appEditPopupHelper.getActionTarget();
                            if (target != null) {
                                // The flag is raised before the pick starts. With no popup helper
                                // or no target, this choice does nothing.
                                activity.awaitingIconPick = true;
                                activity.pickIconFromPack(target);
                                return;
                            }
                        }
                        break;
                }
                break;
        }
    }
}
