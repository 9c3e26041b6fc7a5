package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/** What CompatCallbackHolder.onAppsLoaded works on: the launcher, and whether it changed the home pages. */
public final class AppsLoadedHandler {
    public final MainActivity activity;
    // Set when onAppsLoaded placed apps (first run); the home pages are then rebuilt.
    public boolean homeChanged;

    public AppsLoadedHandler(MainActivity activity) {
        this.activity = activity;
    }
}
