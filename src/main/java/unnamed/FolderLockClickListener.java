/*
 * Turns on the screen-lock flag stored under prefKey when clicked. Without requireAuth it sets the
 * flag, shows a confirmation toast and closes the edit popup at once. With requireAuth, a
 * BackgroundTask carrying prefKey is passed to AppLockHelper.authenticate along with widgetKey.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * Click listener for the folder screen lock: enables the lock,
 * optionally requiring authentication first.
 */
public final class FolderLockClickListener implements View.OnClickListener {
    public final HomeItemEditor fragment;
    public final boolean requireAuth;
    public final String widgetKey;
    public final String prefKey;

    public FolderLockClickListener(final HomeItemEditor fragment,
                                     final boolean requireAuth,
                                     final String widgetKey, final String prefKey) {
        this.fragment = fragment;
        this.requireAuth = requireAuth;
        this.widgetKey = widgetKey;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(final View v) {
        final HomeItemEditor f = this.fragment;
        // nextOrActivity must be a MainActivity here, or the cast throws.
        final MainActivity a = (MainActivity) f.nextOrActivity;
        if (requireAuth) {
            // This path sets no flag itself.
            AppLockHelper.authenticate(a, widgetKey, new BackgroundTask(f, 2, prefKey));
        } else {
            AppLockHelper.setFlag(MainActivity.prefs, prefKey, true);
            Toast.makeText(a, R.string.screen_lock_enabled, Toast.LENGTH_SHORT).show();
            f.dismissEditPopup();
        }
    }
}
