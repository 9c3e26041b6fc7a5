/*
 * Gathers per-app badge counts from the listener's active notifications and broadcasts them as
 * LUCID_BADGE_COUNT_UPDATE intents. When scanning is on, each clearable notification is mapped to
 * its package's launch component, and its count is added to or written into the BadgeEntry that
 * NotificationListener.getBadge returns for that component. Each entry in the shared list is then
 * sent as its own broadcast. An empty list yields a single refresh-only broadcast instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.lucidlauncher2.NotificationListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class BadgeCountUpdater implements Runnable {
    public final NotificationListener listener;
    /**
     * When false the scan is skipped, and the list is broadcast with whatever counts it already
     * holds.
     */
    public final boolean scanNotifications;
    public final PackageManager packageManager;
    /**
     * Holds BadgeEntry items; the scan changes counts on the entries getBadge returns, and run
     * then reads each of them.
     */
    public final ArrayList badges;

    public BadgeCountUpdater(NotificationListener notificationListener, boolean scanNotifications, PackageManager packageManager, ArrayList badges) {
        this.listener = notificationListener;
        this.scanNotifications = scanNotifications;
        this.packageManager = packageManager;
        this.badges = badges;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean sent;
        int count;
        Intent launchIntentForPackage;
        Log.d("LL", "Notification check run");
        // Starts empty, so a failing getActiveNotifications call leaves nothing to scan rather
        // than a null.
        StatusBarNotification[] notifications = new StatusBarNotification[0];
        try {
            notifications = this.listener.getActiveNotifications();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.scanNotifications) {
            if (notifications != null) {
                for (StatusBarNotification statusBarNotification : notifications) {
                    // Notifications the user cannot clear are left out of the count.
                    if (statusBarNotification.isClearable()) {
                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "--------------------------------------------------------------------------------------");
                            Log.d("LL", statusBarNotification.getPackageName() + " " + statusBarNotification.getNotification().number);
                        }
                        PackageManager packageManager = this.packageManager;
                        try {
                            launchIntentForPackage = packageManager.getLaunchIntentForPackage(statusBarNotification.getPackageName());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            launchIntentForPackage = null;
                        }
                        // Counts are keyed by the launch activity's component, so packages with no
                        // launch intent get no badge.
                        if (launchIntentForPackage != null && launchIntentForPackage.getComponent() != null && launchIntentForPackage.getComponent().getClassName() != null) {
                            if (statusBarNotification.getNotification() != null && statusBarNotification.getNotification().extras != null && statusBarNotification.getNotification().number == 0) {
                                String string = statusBarNotification.getNotification().extras.getString("android.infoText", null);
                                if (LauncherUtils2.debugLog) {
                                    Log.d("LL", "info:" + launchIntentForPackage.getComponent().getPackageName() + "," + launchIntentForPackage.getComponent().getClassName());
                                    Log.d("LL", "infoText:" + string);
                                }
                                // The notification carries no count, so its info text is used
                                // instead: "3" adds 3, while null, non-digit text or digits too
                                // large for an int each add 1.
                                if (string == null || !TextUtils.isDigitsOnly(string)) {
                                    count = 1;
                                } else {
                                    try {
                                        count = Integer.parseInt(string);
                                    } catch (Exception unused) {
                                        count = 1;
                                    }
                                }
                                // Adds, so three count-less notifications from one app put 3 on
                                // top of the entry's existing count.
                                NotificationListener.getBadge(this.badges, launchIntentForPackage.getComponent()).count += count;
                            } else if (statusBarNotification.getNotification().number > 0) {
                                // Overwrites instead: a count-less notification followed by one
                                // with number 5 leaves 5, while the reverse order leaves 6.
                                NotificationListener.getBadge(this.badges, launchIntentForPackage.getComponent()).count = statusBarNotification.getNotification().number;
                            }
                        }
                    }
                }
            }
        }
        sent = false;
        Iterator it = this.badges.iterator();
        while (it.hasNext()) {
            BadgeEntry badge = (BadgeEntry) it.next();
            ComponentName componentName = badge.component;
            Log.d("LL", "sending broadcast:LUCID_BADGE_COUNT_UPDATE:" + componentName.getPackageName());
            // One broadcast per entry, carrying its component's package and class names and the
            // count.
            Intent intent = new Intent("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count_package_name", componentName.getPackageName());
            intent.putExtra("badge_count_class_name", componentName.getClassName());
            intent.putExtra("badge_count", badge.count);
            this.listener.sendBroadcast(intent);
            sent = true;
        }
        // Any entry means receivers already got fresh counts.
        if (sent) {
            return;
        }
        // nothing to report: ask receivers to refresh anyway
        Intent intent2 = new Intent("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE");
        intent2.putExtra("just_refresh", true);
        this.listener.sendBroadcast(intent2);
    }
}
