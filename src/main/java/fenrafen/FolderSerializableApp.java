package fenrafen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import unnamed.AppEntry2;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;

/**
 * An app or shortcut inside a folder. A shortcut keeps its intent URI in appName, or its pinned
 * shortcut id and package; a custom icon is kept inline as a Base64 PNG in appIcon.
 */
public class FolderSerializableApp implements Serializable {
    private static final long serialVersionUID = 1833406563373219442L;
    public String appName;
    public String cpAppName;
    public String appLabel;
    public int userId = 0;
    public String appIcon;
    public boolean shortcut;
    public String pinnedShortcutID;
    public String pinnedShortcutPackageName;
    public String swipeUpPkg, swipeDownPkg, swipeLeftPkg, swipeRightPkg;
    public String fingerUpPkg, fingerDownPkg, doubleTapPkg, iconClickPkg;

    /**
     * The inline custom icon first, then the installed app's icon for its user, and finally the
     * default icon.
     */
    public Drawable getIcon(Activity activity) {
        if (appIcon != null && !appIcon.isEmpty()) {
            byte[] bytes = Base64.decode(appIcon, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null)
                return new BitmapDrawable(activity.getResources(), bitmap);
        }
        if (!shortcut && appName != null && cpAppName != null) {
            AppEntry2 entry = MainActivity.findAppByUser(userId, cpAppName, appName);
            if (entry != null)
                return entry.getIcon(activity);
        }
        return LauncherUtils2.getDrawableCompat(activity, R.drawable.android_icon);
    }

    /**
     * The icon as shown in a folder; an app of another profile already carries its profile badge
     * from its entry.
     */
    public Drawable getBadgedIcon(Activity activity) {
        return getIcon(activity);
    }

    /**
     * Keeps the drawable as the app's custom icon, inline as a Base64 PNG.
     */
    public void setIcon(Drawable icon) {
        Bitmap bitmap = LauncherUtils.drawableToBitmap(icon);
        if (bitmap == null)
            return;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        appIcon = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
