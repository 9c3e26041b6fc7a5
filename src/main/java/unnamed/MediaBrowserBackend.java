/*
 * Picks the media browser connection for the running platform: API 26 and up gets
 * MediaBrowserConnectionApi26, older versions get MediaBrowserConnection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MediaBrowserBackend {
    /**
     * Read once when the class loads; 3 is Log.DEBUG.
     */
    public static final boolean DEBUG = Log.isLoggable("MediaBrowserCompat", 3);
    public final MediaBrowserConnection impl;

    public MediaBrowserBackend(Context context, ComponentName componentName, BrowserConnectionCallback callback) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new MediaBrowserConnectionApi26(context, componentName, callback);
        } else {
            this.impl = new MediaBrowserConnection(context, componentName, callback);
        }
    }
}
