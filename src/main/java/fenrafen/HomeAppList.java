package fenrafen;

import java.util.ArrayList;

import unnamed.LauncherSettings2;

/**
 * List of home apps whose index removal also frees the app's custom icon file.
 */
public class HomeAppList extends ArrayList<HomeSerializableApp> {
    private static final long serialVersionUID = -2938571055215416021L;

    @Override
    public HomeSerializableApp remove(int i) {
        if (i >= 0 && i < this.size()) {
            HomeSerializableApp app = get(i);
            if (LauncherSettings2.launcherInstance != null)
                app.deleteIconCache(LauncherSettings2.launcherInstance.getApplicationContext());
            return super.remove(i);
        }
        return null;
    }

    /**
     * Removes the app without touching its icon file, for an app that moves elsewhere.
     */
    public HomeSerializableApp removeDontDelete(int i) {
        return super.remove(i);
    }
}
