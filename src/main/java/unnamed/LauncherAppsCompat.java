package unnamed;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * LauncherApps calls used by the launcher: start an activity in a profile, start or pin a shortcut,
 * and make a shortcut query.
 */
public final class LauncherAppsCompat {
    private LauncherAppsCompat() {
    }

    public static void startMainActivity(LauncherApps launcherApps, String packageName, String className, UserHandle user) {
        launcherApps.startMainActivity(new ComponentName(packageName, className), user, null, null);
    }

    public static void startShortcut(LauncherApps launcherApps, String packageName, String shortcutId, UserHandle user) {
        launcherApps.startShortcut(packageName, shortcutId, null, null, user);
    }

    /** Adds the shortcut to the package's pinned shortcuts, keeping the ones already pinned. */
    public static void pinShortcut(LauncherApps launcherApps, String packageName, String shortcutId, UserHandle user) {
        List<String> ids = new ArrayList<>();
        LauncherApps.ShortcutQuery query = newShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        List<android.content.pm.ShortcutInfo> pinned = launcherApps.getShortcuts(query, user);
        if (pinned != null)
            for (android.content.pm.ShortcutInfo info : pinned)
                ids.add(info.getId());
        if (!ids.contains(shortcutId))
            ids.add(shortcutId);
        launcherApps.pinShortcuts(packageName, ids, user);
    }

    public static LauncherApps.ShortcutQuery newShortcutQuery() {
        return new LauncherApps.ShortcutQuery();
    }

    public static LauncherApps.ShortcutQuery createShortcutQuery() {
        return new LauncherApps.ShortcutQuery();
    }

    /** Nothing to prepare on the API levels this launcher runs on. */
    public static void prepareShortcutQuery() {
    }
}
