/*
 * Handles item clicks for four kinds of host: a file browser that descends into folders or returns
 * the picked file, a folder screen's icon-change menu, a rearrangeable grid, and a popup list. The
 * type given to the constructor must match the object given with it. Each branch casts data to its
 * own host class, so a mismatch throws ClassCastException on the first click. The handler keeps no
 * state of its own; every change goes to fields of the host, such as the browser's current
 * directory and file array.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.OpenFileActivity;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.arrangeablegrid.DynamicGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * One item click listener serving several hosts. The type picks the branch, and data is cast to
 * that branch's host. Any unlisted type does nothing (the library branches R8 merged in are kept
 * in src/library-branches/ItemClickHandler.java).
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener
{
    /**
     * Selects the branch: 4 is the file browser, 2 the folder icon menu, 1 the grid and 0 the
     * popup list.
     */
    public final int type;
    public final Object data;

    public ItemClickHandler(final int type, final Object o) {
        this.type = type;
        this.data = o;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 4: {
                final OpenFileActivity data = (OpenFileActivity)this.data;
                // A click on an entry that cannot be read is ignored, and the browser stays where
                // it was.
                if (data.files[position].canRead()) {
                    if (data.files[position].isDirectory()) {
                        // The directory becomes current before it is listed. File.listFiles
                        // returns null when listing fails, so an empty array is stored instead,
                        // which keeps files non-null for later position lookups.
                        File[] listed = (data.currentDirectory = data.files[position]).listFiles();
                        data.files = listed != null ? listed : new File[0];
                        data.adapter.notifyDataSetChanged();
                        return;
                    }
                    final Intent intent = new Intent();
                    intent.putExtra("file", data.files[position].getPath());
                    // -1 equals Activity.RESULT_OK; the caller reads the chosen path from the
                    // "file" extra.
                    data.setResult(-1, intent);
                    data.finish();
                }
                return;
            }
            case 2: {
                final FolderActivity folderActivity = (FolderActivity)this.data;
                // The choice dialog is closed first, so it goes away even for a position that has
                // no branch below.
                folderActivity.alertDialog.dismiss();
                switch (position) {
                    case 0: {
                        final Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            // Request code 3 marks a gallery image result. Any failure to start,
                            // not only a missing activity, ends in the generic failure toast.
                            folderActivity.startActivityForResult(intent2, 3);
                        }
                        catch (Exception ex) {
                            Toast.makeText(folderActivity.getApplicationContext(), folderActivity.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 1: {
                        final ArrayList<String> themePackages = LauncherUtils.getThemePackages();
                        final ShowListenerDialogBuilder createSettingsDialog = MainActivity.createSettingsDialog(folderActivity);
                        final DialogParams controller = (DialogParams) createSettingsDialog.params;
                        controller.title = folderActivity.getResources().getString(R.string.icon_theme);
                        final IconThemeAdapter adapter = new IconThemeAdapter(themePackages, folderActivity);
                        // The chosen pack's icon picker returns the icon as request 4, which the
                        // folder applies to the edited item.
                        final DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                            dialog.dismiss();
                            final Intent pick = new Intent(folderActivity, SelectFromIconPackActivity.class);
                            pick.putExtra("packageName", ((AppEntry2) (Object) themePackages.get(which)).packageName);
                            folderActivity.startActivityForResult(pick, 4);
                        };
                        // The dialog lists the theme packages, and the listener receives the
                        // tapped row index as which. That index looks up the same entry in
                        // themePackages.
                        controller.adapter = adapter;
                        controller.itemClickListener = onClickListener;
                        createSettingsDialog.create().show();
                        break;
                    }
                    case 2: {
                        // Position 2 needs both the popup helper and its target app; if either is
                        // null, the click only closes the dialog.
                        if (folderActivity.launcher.appEditPopupHelper != null) {
                            final AppEntry2 actionTarget = folderActivity.launcher.appEditPopupHelper.getActionTarget();
                            if (actionTarget != null) {
                                final Intent data2 = new Intent("android.intent.action.PICK");
                                data2.setPackage("ginlemon.iconpackstudio");
                                data2.putExtra("packagename", actionTarget.packageName);
                                data2.putExtra("activityname", actionTarget.activityName);
                                data2.putExtra("userid", -1);
                                try {
                                    // Request code 304 identifies the reply from the external icon
                                    // editor. Only a missing activity is caught here, and it is
                                    // shown as an app-not-found toast.
                                    folderActivity.startActivityForResult(data2, 304);
                                }
                                catch (ActivityNotFoundException ex2) {
                                    Toast.makeText(folderActivity.getApplicationContext(), folderActivity.getString(R.string.app_not_found, new Object[] { folderActivity.getString(R.string.open_in_icon_pack_studio) }), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    }
                }
                return;
            }
            case 1: {
                final DynamicGridView dynamicGridView = (DynamicGridView) this.data;
                // Taps reach the grid's own listener only outside edit mode and while the grid is
                // enabled, so clicks made while rearranging launch nothing.
                if (!dynamicGridView.editMode && dynamicGridView.isEnabled()) {
                    final AdapterView.OnItemClickListener itemClickListener = dynamicGridView.itemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapterView, view, position, id);
                    }
                }
                return;
            }
            case 0: {
                final PopupHost popupHost = (PopupHost)this.data;
                final AdapterView listView = popupHost.listView;
                listView.setSelection(position);
                // The row is selected first, then performItemClick replays the click through the
                // list's own listener using the adapter's id. The popup is dismissed even when no
                // listener is set.
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, popupHost.adapter.getItemId(position));
                }
                popupHost.dismiss();
                return;
            }
        }
    }
}
