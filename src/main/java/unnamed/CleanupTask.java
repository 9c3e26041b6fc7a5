package unnamed;

import android.util.Log;

/**
 * Debug log lines of the wallpaper renderer parts.
 */
public final class CleanupTask {

    /**
     * Logs "method | message" at debug level, tagged with the owner's class name.
     */
    public static void log(Object owner, String method, String message) {
        Log.d(owner.getClass().getSimpleName(), method + " | " + message);
    }
}
