/*
 * Handles a dock item tap by taking the activity from the adapter and either starting the item's
 * shortcut or opening FolderActivity for it, both through LauncherHandler with the tapped view
 * passed along.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;

/** A tap on a dock item: kind 0 launches a shortcut, kind 1 opens a home folder. */
public final class DockItemClickListener implements View.OnClickListener {
    public final DockAdapter adapter;
    public final LauncherItem item;
    public final int kind;

    public DockItemClickListener(DockAdapter adapter, LauncherItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = adapter.activity;
        // Any kind other than 0 takes the folder path.
        if (kind == 0) {
            LauncherHandler.launchShortcut(item.packageName, item.shortcutId, item.intent, item.userId, view, activity);
            return;
        }
        Intent intent = new Intent(activity, FolderActivity.class);
        // Note the pairing: folderY goes under "orientation" and folderX under "foldernum", so the
        // receiving side must read them by these keys.
        intent.putExtra("page", item.folderScreen);
        intent.putExtra("orientation", item.folderY);
        intent.putExtra("foldernum", item.folderX);
        LauncherHandler.launchIntent(intent, view, activity);
    }
}
