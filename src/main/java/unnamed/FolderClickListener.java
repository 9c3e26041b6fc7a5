/*
 * Turns a tap on a home-page folder into an Intent carrying the page, group and folder index. The
 * saved folder list for that page and group is read to find the folder. The folder's stored widget
 * id list picks the target activity. The intent is then launched directly, or first passed through
 * the app lock.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.WidgetFolderActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

/**
 * Tap on a folder on a home page (its view is tagged "folder" + index): opens it, a widget folder with at most one
 * widget in WidgetFolderActivity, any other in FolderActivity; a locked folder asks to be unlocked first.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FolderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View holder = AppCellFactory.findTaggedHolder(view);
        // Taps that land outside a view tagged as a folder are ignored.
        if (holder == null || !holder.getTag().toString().startsWith("folder")) {
            return;
        }
        // Cutting off the six characters of "folder" leaves the index, so "folder3" gives 3.
        int index = Integer.parseInt(holder.getTag().toString().substring(6));
        int page = activity.verticalPager.getCurrentItem();
        // This walks up the parents to the CustomHomeView that holds the folder, so the page is
        // the one the folder sits on and not just the pager's current item. A negative index is
        // clamped to 0.
        for (View parent = holder; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (parent instanceof CustomHomeView) {
                page = Math.max(activity.indexOfPageView((CustomHomeView) parent), 0);
                break;
            }
        }
        String group = activity.getCurrentGroupName(true);
        FolderSerializable folders = SerializerTools.loadFolderSerializable(page, group, activity);
        // A folder index past the end of the saved list, which is stale, does nothing.
        if (folders == null || folders.folders == null || index >= folders.folders.size()) {
            return;
        }
        FolderSerializableItem folder = folders.folders.get(index);
        String widgetIds = MainActivity.prefs.getString("folder_wids_" + page + "_" + group + "_" + index, "");
        // The ids are comma separated, so no comma means at most one widget. For example, "12"
        // opens WidgetFolderActivity, while "12,15" opens FolderActivity.
        boolean singleWidget = folder.isWidgetFolder && !widgetIds.contains(",");
        Intent intent = new Intent(activity, singleWidget ? WidgetFolderActivity.class : FolderActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("orientation", group);
        intent.putExtra("foldernum", index);
        // A locked folder's intent goes to requestUnlock inside a BackgroundTask instead of being
        // launched here.
        if (AppLockHelper.isLocked(MainActivity.prefs, "folder_" + folder.label)) {
            AppLockHelper.requestUnlock(activity, folder.label, new BackgroundTask(activity, 3, intent));
        } else {
            LauncherHandler.launchIntent(intent, view, activity);
        }
    }
}
