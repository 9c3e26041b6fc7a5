package unnamed;

/** Told when the launcher has gathered the installed apps (first-run setup of the home pages). */
public interface AppsLoadedCallback {
    void onAppsLoaded();
}
