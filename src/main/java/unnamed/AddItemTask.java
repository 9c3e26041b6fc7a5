/*
 * Rebuilds one home-screen item by removing its current view and adding a freshly built one. The
 * constructor sets kind: the folder constructor gives 0, which rebuilds a folder, and the
 * HomeSerializable constructor gives 1, which rebuilds a widget. If the page or the old view is
 * missing, nothing changes.
 */
package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.io.Serializable;

import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;

public final class AddItemTask implements Runnable {
    public final MainActivity activity;
    public final int column;
    /**
     * 0 means folder; run treats every other value as the widget case.
     */
    public final int kind;
    public final Serializable item;
    public final int row;

    public AddItemTask(MainActivity mainActivity, int i, int i2, HomeSerializable homeSerializable) {
        this.kind = 1;
        this.activity = mainActivity;
        this.column = i;
        this.row = i2;
        this.item = homeSerializable;
    }

    public AddItemTask(MainActivity mainActivity, FolderSerializableItem folderItem, int i, int i2) {
        this.kind = 0;
        this.activity = mainActivity;
        this.item = folderItem;
        this.column = i;
        this.row = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Serializable serializable = this.item;
        int i2 = this.column;
        MainActivity mainActivity = this.activity;
        int i3 = this.row;
        switch (i) {
            case 0:
                // In the folder case row picks the page and column forms the tag, so column 3
                // removes the view tagged "folder3".
                CustomHomeView homeView = mainActivity.activity.getHomeView(i3);
                if (homeView != null) {
                    homeView.removeView(homeView.findViewWithTag("folder" + i2));
                    ((FolderSerializableItem) serializable).makeAndAddFolderView(this.column, this.row, null, null, mainActivity.activity);
                    return;
                }
                return;
            default:
                CustomHomeView homeView2 = mainActivity.getHomeView(i2);
                if (homeView2 != null) {
                    // The roles swap here: column picks the page and row is the widget index, used
                    // both to find the old view and to choose the entry in widgets.
                    View f = StringUtils.findChildView("widget", i3, homeView2);
                    // With no existing widget view nothing is added, so this only replaces and
                    // never creates.
                    if (f != null) {
                        mainActivity.activity.getHomeView(i2).removeView(f);
                        ((HomeSerializable) serializable).widgets.get(i3).makeAndAddWidget(mainActivity.activity.getHomeView(i2), i3, mainActivity.activity);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
