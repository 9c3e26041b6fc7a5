package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * The callback MainActivity.gatherApps calls once the apps are gathered, on the gathering task's
 * thread. Kind 10 is the drawer refresh (target: its LauncherTask3): the gathered apps go through
 * the first-run setup, and on a first launch or when that changed the home pages they are reloaded
 * on the UI thread.
 */
public final class TextFilterDelegate {
    public final int kind;
    public final Object target;

    public TextFilterDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onAppsLoaded() {
        final MainActivity activity = (MainActivity) ((LauncherTask3) this.target).target;
        AppsLoadedHandler loaded = new AppsLoadedHandler(activity);
        new CompatCallbackHolder(2, loaded).onAppsLoaded();
        if (loaded.homeChanged || activity.firstLaunch) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LauncherUtils2.loadAllPreferences(activity);
                    activity.setUpHomePages(false);
                }
            });
        }
    }
}
