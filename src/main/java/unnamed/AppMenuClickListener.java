/*
 * Handles taps on folder item actions, choosing a branch by the action code fixed at construction
 * and acting on the adapter's selectedApp. Code 0 opens SplitScreenPickerActivity with the
 * selected app as the primary side, then closes the options popup, the overlays and the folder
 * bar. Code 1 only closes the folder bar, and code 2 removes the selected app. Any other code
 * opens the folder item menu as a bottom sheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import fenrafen.FolderSerializableApp;

public final class AppMenuClickListener implements View.OnClickListener {
    public final int action;

    public AppMenuClickListener(FolderGridAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    public final FolderGridAdapter adapter;

    @Override
    public void onClick(View view) {
        int id = action;
        switch (id) {
            // Does nothing when no app is selected. The popup is dismissed and its reference is
            // cleared only after the activity starts, so later code finds no open popup.
            case 0: {
                MainActivity activity = adapter.activity;
                if (adapter.selectedApp != null) {
                    Intent intent = new Intent(activity, SplitScreenPickerActivity.class);
                    intent.putExtra("primaryPackage", adapter.selectedApp.appName);
                    intent.putExtra("primaryActivity", adapter.selectedApp.cpAppName);
                    intent.putExtra("primaryLabel", adapter.selectedApp.appLabel);
                    activity.startActivity(intent);
                    AppOptionsPopup popup = activity.appOptionsPopup;
                    if (popup != null) {
                        popup.dismiss();
                        activity.appOptionsPopup = null;
                    }
                    activity.hideOverlays();
                    adapter.dismissFolderBar();
                }
                break;
            }
            case 1:
                adapter.dismissFolderBar();
                break;
            case 2:
                adapter.removeApp(adapter.selectedApp);
                break;
            default:
                // The PopupMenu is never shown here. It only supplies a MenuInflater and a Menu
                // that folder_item_menu fills, and showBottomSheetMenu receives that menu with the
                // app label. This branch is skipped when the activity is destroyed or no app is
                // selected.
                FolderSerializableApp app = adapter.selectedApp;
                Activity _activity = adapter.compatActivity;
                if (!_activity.isDestroyed()) {
                    if (app != null) {
                        PopupMenu menu = new PopupMenu(_activity, _activity.getWindow().getDecorView());
                        MenuInflater inflater = menu.getMenuInflater();

                        inflater.inflate(R.menu.folder_item_menu, menu.getMenu());
                        Menu m = menu.getMenu();
                        MainActivity.showBottomSheetMenu(_activity, app.appLabel, m, new ActionMenuListener(adapter, 0, app), null);
                    }
                }
                break;
        }
    }
}
