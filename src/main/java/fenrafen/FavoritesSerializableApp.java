package fenrafen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import unnamed.AppEntry2;
import unnamed.AppSettings2;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;

/**
 * A favorites (dock) entry: an app by package, activity and user, or a shortcut by intent URI or
 * pinned shortcut id. A custom icon is kept as a PNG file at customIconLocation.
 */
public class FavoritesSerializableApp implements Serializable {
    private static final long serialVersionUID = -1079424372155328816L;
    public String appName;
    public String cpAppName;
    public String appLabel;
    public int userId = 0;
    public String customIconLocation;
    public String intent;
    public boolean shortcut;
    public String pinnedShortcutID;
    public String pinnedShortcutPackageName;
    /** Filled from the badge manager when the dock is drawn; not saved. */
    public transient int badgeCount;

    /**
     * The icon of a pinned shortcut as LauncherApps gives it, or null when it can't be read (for
     * example when this launcher isn't the default home app).
     */
    public static Drawable getPinnedShortcutIcon(String packageName, String shortcutId, int userId, Activity activity) {
        if (packageName == null || shortcutId == null)
            return null;
        try {
            LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(packageName);
            query.setShortcutIds(Collections.singletonList(shortcutId));
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
            UserHandle user = AppSettings2.getUserHandle(userId);
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, user != null ? user : Process.myUserHandle());
            if (shortcuts == null || shortcuts.isEmpty())
                return null;
            return launcherApps.getShortcutIconDrawable(shortcuts.get(0), activity.getResources().getDisplayMetrics().densityDpi);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Saves the drawable as a PNG under customicons, in the first unused file name.
     */
    public void setIcon(Drawable icon, Context context) {
        if (icon == null)
            return;
        if (customIconLocation == null) {
            File directory = new File(context.getApplicationInfo().dataDir + "/customicons/");
            directory.mkdirs();
            int count = 0;
            File file;
            do {
                file = new File(directory, "fav" + appName + cpAppName + pinnedShortcutID + count);
                count++;
            } while (file.exists());
            customIconLocation = file.getAbsolutePath();
        }
        try (FileOutputStream out = new FileOutputStream(customIconLocation)) {
            LauncherUtils.drawableToBitmap(icon).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            customIconLocation = null;
        }
    }

    /**
     * The custom icon file first, then a pinned shortcut's icon, then the installed app's icon for
     * its user, and finally the default icon.
     */
    public Drawable getBadgedIcon(Activity activity) {
        if (customIconLocation != null && new File(customIconLocation).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(customIconLocation);
            if (bitmap != null)
                return new BitmapDrawable(activity.getResources(), bitmap);
        }
        if (shortcut) {
            Drawable pinned = getPinnedShortcutIcon(pinnedShortcutPackageName, pinnedShortcutID, userId, activity);
            if (pinned != null)
                return pinned;
        } else if (appName != null && cpAppName != null) {
            AppEntry2 entry = MainActivity.findAppByUser(userId, cpAppName, appName);
            if (entry != null)
                return entry.getIcon(activity);
        }
        return LauncherUtils2.getDrawableCompat(activity, R.drawable.android_icon);
    }

    /**
     * Deletes the custom icon file; the next setIcon picks a new file name.
     */
    public void deleteIconCache() {
        if (customIconLocation != null)
            new File(customIconLocation).delete();
        customIconLocation = null;
    }
}
