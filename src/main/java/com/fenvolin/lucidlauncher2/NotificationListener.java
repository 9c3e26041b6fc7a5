package com.fenvolin.lucidlauncher2;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Counts the notifications each app shows and sends the counts to the launcher as badge
 * broadcasts (LauncherReceiver), one per app whose count changed.
 */
public class NotificationListener extends NotificationListenerService {
    public static final String ACTION_BADGE = "com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE";
    private final Map<String, Integer> lastCounts = new HashMap<>();

    @Override
    public void onListenerConnected() {
        publishCounts();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        publishCounts();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        publishCounts();
    }

    private void publishCounts() {
        StatusBarNotification[] active;
        try {
            active = getActiveNotifications();
        } catch (RuntimeException e) {
            return;
        }
        Map<String, Integer> counts = new HashMap<>();
        if (active != null)
            for (StatusBarNotification notification : active) {
                if (notification.isOngoing())
                    continue;
                int number = Math.max(1, notification.getNotification().number);
                counts.merge(notification.getPackageName(), number, Integer::sum);
            }
        Set<String> packages = new HashSet<>(lastCounts.keySet());
        packages.addAll(counts.keySet());
        for (String packageName : packages) {
            int count = counts.containsKey(packageName) ? counts.get(packageName) : 0;
            Integer last = lastCounts.get(packageName);
            if (last != null && last == count)
                continue;
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null || launchIntent.getComponent() == null)
                continue;
            Intent badge = new Intent(ACTION_BADGE).setPackage(getPackageName());
            badge.putExtra("badge_count_package_name", packageName);
            badge.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
            badge.putExtra("badge_count", count);
            sendBroadcast(badge);
        }
        lastCounts.clear();
        lastCounts.putAll(counts);
    }
}
