/*
 * Chooses one of three launch paths when run and hands it to LauncherHandler, showing a long toast
 * when none applies. The checks run in order: first the other-profile case, then whether
 * launchIntent resolves, then the fallback intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * Starts an app (mode 0): an app of another profile through LauncherApps for that profile,
 * otherwise the component's intent, or the package's launch intent when the component can't be
 * resolved.
 */
public final class LaunchRunnable implements Runnable {
    public final AppEntry2 app;
    public final View sourceView;
    public final MainActivity activity;
    public final Intent launchIntent;
    public final Intent fallbackIntent;
    public final int mode;

    public LaunchRunnable(AppEntry2 app, View sourceView, MainActivity activity, Intent launchIntent, Intent fallbackIntent, int mode) {
        this.app = app;
        this.sourceView = sourceView;
        this.activity = activity;
        this.launchIntent = launchIntent;
        this.fallbackIntent = fallbackIntent;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (app != null && app.isOtherUser()) {
            // launchApp takes the fallback as a URI string made with flags 0, or null when there
            // is no fallback intent.
            String fallbackUri = fallbackIntent != null ? fallbackIntent.toUri(0) : null;
            LauncherHandler.launchApp(app.packageName, app.activityName, fallbackUri, app.userHandleHash, sourceView, activity);
        } else if (activity.getPackageManager().resolveActivity(launchIntent, 0) != null) {
            LauncherHandler.launchIntent(launchIntent, sourceView, activity);
        } else if (fallbackIntent != null) {
            LauncherHandler.launchIntent(fallbackIntent, sourceView, activity);
        } else {
            // This is reached only when the app is not another profile's, launchIntent does not
            // resolve and there is no fallback intent.
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }
}
