package unnamed;

import android.content.ComponentName;

/**
 * One app's unread count as the notification listener counts it, keyed by the app's launch
 * component.
 */
public final class BadgeEntry {
    public final ComponentName component;
    public int count;

    public BadgeEntry(ComponentName component) {
        this.component = component;
    }
}
