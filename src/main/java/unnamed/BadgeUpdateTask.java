/*
 * Runs one of two jobs, chosen by the constructor. With a BadgeIcon it reads the badge count for
 * the icon's app or folder; if the icon still shows the same item afterwards, it posts
 * TaskRunnable(1, this) to the UI thread with the result left in count. With a MainActivity it
 * removes the view tagged "widget" plus the stored hash from the home view of the stored page,
 * reusing count as the page and hash as the widget hash.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import fenrafen.BadgeManager;
import fenrafen.FolderSerializableItem;

public final class BadgeUpdateTask implements Runnable {
    public final KeyEvent.Callback target;
    public final int mode;
    public int count;
    public int hash;

    public BadgeUpdateTask(BadgeIcon icon) {
        this.mode = 0;
        this.target = icon;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        KeyEvent.Callback target = this.target;

        switch (mode) {
            case 0:
                BadgeIcon icon = (BadgeIcon) target;
                // Nothing is computed or posted when the thread is interrupted or badges are
                // turned off.
                if (!Thread.currentThread().isInterrupted() && LauncherSettings2.showBadges) {
                    AppEntry2 itemInfo = icon.itemInfo;
                    if (itemInfo != null) {
                        // hash is taken before the count is loaded, so the check further down
                        // compares the icon against the item it showed when loading started.
                        this.hash = itemInfo.hashCode();
                        BadgeManager manager = MainActivity.badgeManager;
                        if (manager != null) {
                            try {
                                AppEntry2 entry = icon.itemInfo;
                                // The count is written into the entry's sortOrder and copied from
                                // there; if the lookup throws, the error is logged and count keeps
                                // its earlier value, yet the result is still posted because hash
                                // is already set.
                                entry.sortOrder = manager.getAppBadgeCount(entry.packageName, entry.activityName);
                                this.count = icon.itemInfo.sortOrder;
                            } catch (Exception e) {
                                Log.e("BadgeIcon", "Error loading badge count", e);
                            }
                        } else {
                            Log.e("BadgeIcon", "MainActivity.badges is null");
                        }
                    } else {
                        FolderSerializableItem folder = icon.folderItem;
                        if (folder != null) {
                            this.count = folder.getFolderBadgeCount();
                            this.hash = icon.folderItem.hashCode();
                        } else {
                            // With neither an app nor a folder, hash keeps its earlier value,
                            // which is 0 on a first run.
                            Log.e("BadgeIcon", "Both pac and folder are null");
                        }
                    }

                    // Only publish the result if the icon still shows the same item
                    if (!Thread.currentThread().isInterrupted() && this.hash == icon.itemHash) {
                        Activity activity = icon.activity;
                        if (activity != null) {
                            activity.runOnUiThread(new TaskRunnable(1, this));
                        }
                    }
                }
                break;
            default:
                int widgetHash = this.hash;
                MainActivity mainActivity = (MainActivity) target;
                CustomHomeView homeView = mainActivity.activity.getHomeView(this.count);
                // Nothing is removed when the page has no home view or holds no view with that
                // tag.
                if (homeView != null && homeView.findViewWithTag("widget" + widgetHash) != null) {
                    homeView.removeView(homeView.findViewWithTag("widget" + widgetHash));
                }
        }
    }

    public BadgeUpdateTask(int page, int widgetHash, MainActivity activity) {
        this.mode = 1;
        this.target = activity;
        this.count = page;
        this.hash = widgetHash;
    }
}
