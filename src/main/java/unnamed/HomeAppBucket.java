package unnamed;

import java.util.ArrayList;

import fenrafen.HomeSerializableApp;

/** The apps of one category while the default home pages are filled on the first run. */
public final class HomeAppBucket {
    public final ArrayList apps = new ArrayList();

    public HomeSerializableApp getApp(int index) {
        return (HomeSerializableApp) apps.get(index);
    }

    public boolean containsPackage(String packageName) {
        for (Object app : apps) {
            if (packageName.equals(((HomeSerializableApp) app).appName)) {
                return true;
            }
        }
        return false;
    }

    public void removePackage(String packageName) {
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (packageName.equals(((HomeSerializableApp) apps.get(i)).appName)) {
                apps.remove(i);
            }
        }
    }
}
