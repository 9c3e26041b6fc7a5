/*
 * Each suggested app gets a listener holding the package, activity and user hash it was built
 * with. A click passes these, with the clicked view and the adapter's activity, to
 * LauncherHandler.launchApp.
 */
package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.LauncherHandler;

/** Launches one app of the drawer's suggested-apps row. */
public final class LaunchAppClickListener implements View.OnClickListener {
    public final SuggestedAppsAdapter adapter;
    public final String packageName;
    public final String activityName;
    public final int userHandleHash;
    public final int kind;

    public LaunchAppClickListener(SuggestedAppsAdapter adapter, String packageName, String activityName, int userHandleHash, int kind) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.activityName = activityName;
        this.userHandleHash = userHandleHash;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The identifiers are fixed at construction, so a row bound to a different app needs a new
        // listener.
        LauncherHandler.launchApp(packageName, activityName, userHandleHash, view, adapter.activity);
    }
}
