/*
 * Adds one app to the saved favorites. It loads the stored favorites, starting fresh when none
 * exist, and builds a FavoritesSerializableApp from the AppEntry2. It stores an icon for the app
 * when one is needed, appends the app and writes the whole list back. It then refreshes the
 * favorites adapter, the widget pages, the dock and the suggested apps, and shows a toast when
 * showToast is set. Each run does a full load and save, in the order load, append, serialize,
 * refresh.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import fenrafen.FavoritesList;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.SerializerTools;

public final class FavoriteAddTask implements Runnable {
    public final MainActivity activity;
    public final AppEntry2 appInfo;
    public final boolean showToast;

    public FavoriteAddTask(MainActivity activity, AppEntry2 entry, boolean showToast) {
        this.activity = activity;
        this.appInfo = entry;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        int state = LauncherHandler.state;
        MainActivity activity = this.activity;
        FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable(activity);
        if (favorites == null) {
            favorites = new FavoritesSerializable();
        }

        // A loaded favorites object may lack its app list, so one is created before appending.
        if (favorites.apps == null) {
            favorites.apps = new FavoritesList();
        }

        FavoritesSerializableApp app = new FavoritesSerializableApp();
        // On the home page the entry's default label is stored; on any other page getLabel() is
        // used.
        if (activity.horizontalPager.getCurrentItem() == LauncherUtils2.homeLocation) {
            app.appLabel = this.appInfo.defaultLabel;
        } else {
            app.appLabel = this.appInfo.getLabel();
        }

        app.appName = this.appInfo.packageName;
        app.cpAppName = this.appInfo.activityName;
        app.userId = this.appInfo.userHandleHash;
        Log.d("LL", "popupAddToFavorites: appToAdd userId=" + app.userId + " entering icon block: " + (this.appInfo.hasCachedIcon() || this.appInfo.isOtherUser()));
        // An icon is saved only for an entry with a cached icon or one from another user;
        // otherwise the favorite stores no icon of its own.
        if (!this.appInfo.hasCachedIcon() && !this.appInfo.isOtherUser()) {
            Log.d("LL", "popupAddToFavorites: SKIPPING icon save (not custom, not work)");
        } else if (this.appInfo.isOtherUser()) {
            Log.d("LL", "popupAddToFavorites: work profile branch, getting base icon");
            Bitmap baseBitmap = LauncherUtils.drawableToBitmap(this.appInfo.getIconOrLoad(activity));
            Log.d("LL", "popupAddToFavorites: baseBitmap=" + (baseBitmap != null ? baseBitmap.getWidth() + "x" + baseBitmap.getHeight() : "null"));
            if (baseBitmap != null) {
                Bitmap badged = ListUtils2.badgeBitmap(activity, baseBitmap, this.appInfo.userHandleHash);
                Log.d("LL", "popupAddToFavorites: badged=" + (badged != null ? badged.getWidth() + "x" + badged.getHeight() : "null"));
                app.setIcon(new BitmapDrawable(activity.getResources(), badged), activity);
                StringUtils.logBuilder(new StringBuilder("popupAddToFavorites: setIcon done, customIconLocation="), app.customIconLocation, "LL");
            }
        } else {
            Log.d("LL", "popupAddToFavorites: custom icon branch");
            app.setIcon(this.appInfo.getIcon(activity), activity);
            StringUtils.logBuilder(new StringBuilder("popupAddToFavorites: setIcon done, customIconLocation="), app.customIconLocation, "LL");
        }

        // The app is appended without a check for an existing entry, so adding the same app twice
        // stores it twice.
        favorites.apps.add(app);
        SerializerTools.serializeFavorites(favorites, activity);
        StringUtils.logBuilder(new StringBuilder("popupAddToFavorites: serialized, customIconLocation="), app.customIconLocation, "LL");
        // The adapter may not exist yet, in which case only the pages, dock and suggestions are
        // refreshed.
        BaseAdapter adapter = activity.favoritesAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        activity.refreshWidgetPages2();
        activity.refreshDock();
        activity.refreshSuggestedApps();
        if (this.showToast) {
            Toast.makeText(activity, activity.getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
        }
    }
}
