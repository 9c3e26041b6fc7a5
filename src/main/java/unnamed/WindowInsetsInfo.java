/*
 * Reads the status and navigation bar sizes by name from the platform's own dimension resources,
 * once, in the constructor. The fields are final, so they reflect the orientation at that moment,
 * and a new instance is needed to see a rotation.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The sizes of the system bars around the activity's window, read from the platform's dimensions
 * when it is built (SystemBarTinter places its shades by them).
 */
public final class WindowInsetsInfo {
    public final boolean isLandscape;
    public final float screenWidthDp;
    public final int statusBarHeight;
    public final int navBarHeight;
    public final int navBarWidth;
    public final boolean hasNavBar;

    public WindowInsetsInfo(Activity activity) {
        Resources res = activity.getResources();
        isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Width in dp: 1080 px at density 2.625 gives about 411.4.
        screenWidthDp = metrics.widthPixels / metrics.density;
        statusBarHeight = dimension(res, "status_bar_height");
        navBarHeight = dimension(res, isLandscape ? "navigation_bar_height_landscape" : "navigation_bar_height");
        navBarWidth = dimension(res, "navigation_bar_width");
        int showNavId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier gives 0 when the platform lacks the flag. In that case a device without a
        // hardware menu key is taken to have a navigation bar.
        hasNavBar = showNavId != 0 ? res.getBoolean(showNavId) : !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    private static int dimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing dimension counts as size 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
