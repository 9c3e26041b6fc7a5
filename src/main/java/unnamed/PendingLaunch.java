/*
 * Captures an app entry's package, class, profile hash, source view and activity at creation, then
 * passes them unchanged to LauncherHandler.launchAppEntry when run.
 */
package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * The launch of a locked app, run once the user has unlocked it.
 */
public final class PendingLaunch implements Runnable {
    public final String packageName;
    public final String className;
    public final int userHandleHash;
    public final View sourceView;
    public final MainActivity activity;

    public PendingLaunch(String packageName, String className, int userHandleHash, View sourceView, MainActivity activity) {
        this.packageName = packageName;
        this.className = className;
        this.userHandleHash = userHandleHash;
        this.sourceView = sourceView;
        this.activity = activity;
    }

    @Override
    public void run() {
        // All fields are final, so the launch runs with exactly the values captured in the
        // constructor.
        LauncherHandler.launchAppEntry(packageName, className, userHandleHash, sourceView, activity);
    }
}
