/*
 * Provides a badge button that binds to either an app entry or a folder item. Both bind methods
 * clear the previous item, record the new item's hash, hide the view and interrupt any live
 * workerThread. They then store the item and activity and, when LauncherSettings2.showBadges is
 * on, post a BadgeUpdater after 10 ms.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import fenrafen.FolderSerializableItem;

import unnamed.AppEntry2;
import unnamed.BadgeUpdater;
import unnamed.LauncherSettings2;

public class BadgeIcon extends AppCompatButton {
    public BadgeIcon(Context context) {
        super(context);
    }

    public BadgeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A live thread is interrupted on each rebind. No code in this class assigns it.
     */
    public Thread workerThread;
    public Activity activity;
    public AppEntry2 itemInfo;
    public FolderSerializableItem folderItem;
    /**
     * This holds the bound item's hashCode, taken at bind time.
     */
    public int itemHash;

    public final void bindItem(AppEntry2 item, Activity activity) {
        /* Unbind the previously set up item */
        itemInfo = null;
        folderItem = null;
        itemHash = item.hashCode();

        // The view is hidden on every bind, and nothing in this class shows it again.
        if (getVisibility() != BadgeIcon.GONE)
            setVisibility(BadgeIcon.GONE);
        if (workerThread != null && workerThread.isAlive())
            workerThread.interrupt();

        itemInfo = item;
        this.activity = activity;
        if (LauncherSettings2.showBadges) {
            // The BadgeUpdater argument is 0 here and 1 in bindFolderItem, which is the only
            // difference between the two paths.
            postDelayed(new BadgeUpdater(BadgeIcon.this,
                                         0), 10);
        }
    }

    public final void bindFolderItem(FolderSerializableItem item, Activity activity) {
        /* Unbind the previously set up item */
        itemInfo = null;
        folderItem = null;
        itemHash = item.hashCode();

        if (getVisibility() != BadgeIcon.GONE)
            setVisibility(BadgeIcon.GONE);
        if (workerThread != null && workerThread.isAlive())
            workerThread.interrupt();

        folderItem = item;
        this.activity = activity;
        if (LauncherSettings2.showBadges) {
            postDelayed(new BadgeUpdater(BadgeIcon.this,
                                         1), 10);
        }
    }
}
