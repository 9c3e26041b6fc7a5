package com.fenvolin.lucidlauncher2;

import android.content.ComponentName;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import unnamed.BadgeCountUpdater;
import unnamed.BadgeEntry;

/**
 * Counts the notifications each app shows (BadgeCountUpdater) and sends the counts to the launcher
 * as badge broadcasts (LauncherReceiver), whenever a notification comes or goes.
 */
public class NotificationListener extends NotificationListenerService {
    private final ArrayList<BadgeEntry> badges = new ArrayList<>();

    /** The entry of the app with this launch component, added with count 0 when it has none yet. */
    public static BadgeEntry getBadge(ArrayList badges, ComponentName component) {
        for (Object item : badges) {
            if (((BadgeEntry) item).component.equals(component))
                return (BadgeEntry) item;
        }
        BadgeEntry badge = new BadgeEntry(component);
        badges.add(badge);
        return badge;
    }

    @Override
    public void onListenerConnected() {
        recount();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        recount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        recount();
    }

    /**
     * Counts start again from 0 each time, so an app whose notifications are gone is sent a 0.
     */
    private void recount() {
        for (BadgeEntry badge : badges)
            badge.count = 0;
        new BadgeCountUpdater(this, true, getPackageManager(), badges).run();
    }
}
