/*
 * Represents one launchable activity in the drawer, identified by package name, activity name and
 * a user-profile hash, and resolves its label and icon when asked. Icons come first from Base64
 * text in MainActivity.customIconPrefs, then from a PNG under the app's appicons directory, then
 * from the profile icon or the package manager, reshaped by the "icontheme" preference. Labels
 * come from MainActivity.sidebarPrefs, with defaultLabel as the fallback. Both lookups move values
 * stored under older unsuffixed keys to the user-suffixed key and keep results in instance fields.
 * customIconPrefs is read without a null check, so it must be set before any icon call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.util.HashMap;

public final class AppEntry2 {
    /**
     * Last icon decoded from prefs or from the appicons file; loadStoredIcon falls back to it when
     * no custom icon decodes, and getIconOrLoad returns it directly.
     */
    public Drawable icon;
    public String iconKey;
    public String packageName;
    public String activityName;
    public int flags;
    public String defaultLabel;
    /**
     * Holds the label found in sidebarPrefs; once it is set, getLabel stops reading prefs.
     */
    public String cachedLabel;
    public boolean iconCached;
    public boolean badged;
    public int sortOrder;
    public String searchKey;
    public String category;
    public int priority;
    // An icon pack read from a .zip archive rather than an installed app.
    public boolean pinned;
    public boolean hidden;
    public HashMap extras;
    // Installed fresh (not replaced) by a PACKAGE_ADDED broadcast, so the drawer can mark it new.
    public boolean updated;
    // The unread count a badge broadcast set for the drawer entry.
    public int notificationCount;
    /**
     * Remembers only a true result of isOtherUser; a false result is recomputed on each call.
     */
    public transient boolean otherUserChecked = false;
    /**
     * Hash of the owning profile's UserHandle, defaulting to the running process's user, and part
     * of the icon and label keys. loadIcon treats any value above 0 as another profile, while
     * isOtherUser compares it with the running user's hash.
     */
    public int userHandleHash = android.os.Process.myUserHandle().hashCode();
    /**
     * Kept by getIcon only for other-profile entries that have no stored custom icon.
     */
    public transient Drawable cachedDrawable;

    public AppEntry2() {
    }

    public AppEntry2(Drawable drawable, String packageName, String label, String activityName) {
        this.icon = drawable;
        this.packageName = packageName;
        this.defaultLabel = label;
        this.activityName = activityName;
    }

    public AppEntry2(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    /**
     * Returns loadStoredIcon's result each time, except for other-profile entries without a stored
     * icon, where the first result is kept in cachedDrawable and reused.
     */
    public final Drawable getIcon(Context context) {
        if(!isOtherUser())return loadStoredIcon(context);
        if(hasCachedIcon())return loadStoredIcon(context);
        if(cachedDrawable!=null)return cachedDrawable;
        cachedDrawable=loadStoredIcon(context);
        return cachedDrawable;
    }

    /**
     * Loads an icon without consulting customIconPrefs: a saved PNG first, then the profile or
     * package-manager icon, ending at R.drawable.android_icon when nothing resolves.
     */
    public final Drawable loadIcon(Context context) {
        // The file name is the package plus the activity, with "_hash" added only for positive
        // hashes; "com.example.app", "com.example.app.Main" and 10 give
        // "com.example.appcom.example.app.Main_10".
        String input = packageName + activityName + (userHandleHash>0?"_"+userHandleHash:"");
        File file = new File(context.getApplicationInfo().dataDir + "/appicons/" + input);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // An undecodable or zero-sized file is logged, and the remaining sources are tried.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                Log.e("Pac", "Invalid bitmap found for icon: " + packageName + activityName);
            } else {
                // Only this branch stores its result in icon; the other branches just return
                // theirs.
                icon=new BitmapDrawable(context.getResources(), bitmap);
                return icon;
            }
        }
        boolean isOtherUser = userHandleHash > 0;
        if (isOtherUser) {
            Drawable drawable=AppSettings2.loadProfileIcon(this, context);
            if (drawable == null) return context.getResources().getDrawable(R.drawable.android_icon);
            Bitmap bitmap1 = LauncherUtils.drawableToBitmap(drawable);
            if (bitmap1!=null) {
                // The preference defaults to this app's own package name, which, like an empty
                // value, leaves the bitmap unshaped.
                String iconTheme = (MainActivity.prefs != null ? MainActivity.prefs.getString("icontheme", context.getPackageName()) : context.getPackageName());
                boolean useRoundedShape=!iconTheme.isEmpty()&&!iconTheme.equals(context.getPackageName());
                if (useRoundedShape) {
                    // Draws onto a square of the longer side with the bitmap centred; a 96x80
                    // bitmap gives a size of 96 and an offset of (0, 8).
                    int size = Math.max(bitmap1.getWidth(), bitmap1.getHeight());
                    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Path path = new Path();
                    if (iconTheme.equals("square")) {
                        // The corner radius is 7dp, which is 21px at density 3.0. Every other
                        // theme uses half the side, which clips the icon to a circle.
                        float radius = 7f * context.getResources().getDisplayMetrics().density;
                        path.addRoundRect(new RectF(0, 0, size, size), radius, radius, Path.Direction.CW);
                    } else {
                        float radius = size / 2f;
                        path.addRoundRect(new RectF(0, 0, size, size), radius, radius, Path.Direction.CW);
                    }
                    canvas.clipPath(path);
                    canvas.drawBitmap(bitmap1, (size - bitmap1.getWidth()) / 2, (size - bitmap1.getHeight()) / 2, null);
                    return new BitmapDrawable(context.getResources(), output);
                }
            }
            return new BitmapDrawable(context.getResources(), bitmap1);
        } else {
            if (MainActivity.packageManager == null){
                return context.getResources().getDrawable(R.drawable.android_icon);
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
            // Resolves the explicit component; null means the activity no longer resolves, so the
            // default icon is returned.
            ResolveInfo resolveInfo = MainActivity.packageManager.resolveActivity(intent, 0);
            if (resolveInfo == null) return context.getResources().getDrawable(R.drawable.android_icon);
            Drawable drawable = resolveInfo.loadIcon(MainActivity.packageManager);
            // True when icontheme is "square", or when it is a non-empty value other than this
            // package name and iconFallbackStyle is "square"; false when there are no prefs.
            boolean useAdaptiveIcons = (MainActivity.prefs != null ? "square".equals(MainActivity.prefs.getString("icontheme", context.getPackageName())) || (!MainActivity.prefs.getString("icontheme", context.getPackageName()).isEmpty() && !MainActivity.prefs.getString("icontheme", context.getPackageName()).equals(context.getPackageName()) && "square".equals(MainActivity.prefs.getString("iconFallbackStyle", ""))) : false);
            if (drawable != null && useAdaptiveIcons) {
                try {
                    Resources resources = MainActivity.packageManager.getResourcesForApplication(packageName);
                    if (resources != null) {
                        // getIdentifier returns 0 when the package has no ic_launcher mipmap,
                        // which keeps the resolved icon; the caught lookup exceptions have the
                        // same effect.
                        int id = resources.getIdentifier("ic_launcher", "mipmap", packageName);
                        if (id != 0) {
                            drawable = resources.getDrawable(id);
                        }
                    }
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ignored) {
                }
            }
            return drawable == null ? context.getResources().getDrawable(R.drawable.android_icon) : drawable;
        }
    }

    /**
     * Returns the custom icon saved as Base64 in customIconPrefs, or else the held icon, or else
     * loadIcon's result.
     */
    public final Drawable loadStoredIcon(Context context) {
        String customIconPrefsKey = getIconCacheKey();
        String base64 = null;
        String fallbackKey = getBaseKey();
        boolean isMainKey = customIconPrefsKey.equals(fallbackKey);
        base64=MainActivity.customIconPrefs.getString(customIconPrefsKey, null);
        // Move an icon stored under the old key to the user-specific key
        if (base64==null&&!isMainKey&&MainActivity.customIconPrefs.contains(fallbackKey)) {
            base64=MainActivity.customIconPrefs.getString(fallbackKey, null);
            if (base64!=null) {
                // The copy and the removal go in one synchronous edit, so afterwards the icon
                // exists only under the suffixed key.
                MainActivity.customIconPrefs.edit().putString(customIconPrefsKey, base64).remove(fallbackKey).commit();
            }
        }
        if (base64!=null) {
            // Flag 0 is Base64.DEFAULT; malformed text makes Base64.decode throw
            // IllegalArgumentException, which is not caught here.
            byte[] decodedByte = Base64.decode(base64, 0);
            if (decodedByte!=null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                if (bitmap!=null) {
                    icon=new BitmapDrawable(context.getResources(), bitmap);
                    return icon;
                }
            }
        }
        // A decodable custom icon always wins; otherwise an already held icon, including one
        // passed to the constructor, is returned before any reload.
        return icon!=null? icon:loadIcon(context);
    }

    public final String getLabel() {
        // A found label is kept for the object's lifetime; when none is stored, prefs are read
        // again on every call.
        if (cachedLabel!=null)return cachedLabel;
        if (MainActivity.sidebarPrefs!=null) {
            String labelKey=getLabelKey();
            String oldKey=getLegacyLabelKey();
            cachedLabel=MainActivity.sidebarPrefs.getString(labelKey, null);
            // The new key always carries "_" and the hash, so for every entry a label under the
            // old key moves to that key plus the suffix; apply writes asynchronously.
            if (cachedLabel==null && !labelKey.equals(oldKey) && MainActivity.sidebarPrefs.contains(oldKey)) {
                cachedLabel=MainActivity.sidebarPrefs.getString(oldKey, null);
                if (cachedLabel!=null) {
                    MainActivity.sidebarPrefs.edit().putString(labelKey, cachedLabel).remove(oldKey).apply();
                }
            }
            if (cachedLabel!=null)return cachedLabel;
        }
        // Reached when sidebarPrefs is null or holds no label, and nothing is cached.
        return defaultLabel;
    }

    public final String getLabelKey() { return "label" + packageName + activityName + "_" + userHandleHash; }

    public final String getLegacyLabelKey() { return "label" + packageName + activityName; }

    /**
     * Unlike label keys, icon keys add the hash only for other profiles, so current-user icons
     * stay under the base key.
     */
    public final String getIconCacheKey() { return (isOtherUser()?packageName + activityName + "_" + userHandleHash:packageName+activityName); }

    public final String getBaseKey() { return packageName + activityName; }

    /**
     * Mixes flags, both labels, the icon's hash, the two booleans and sortOrder, but not the
     * package or activity. The value changes when icon or cachedLabel is set, so an entry must not
     * change while it is a key in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        int i = ((17 + flags) * 31);
        int result = (i + (defaultLabel == null ? 0 : defaultLabel.hashCode())) * 13;
        result = (((result + (icon == null ? 0 : icon.hashCode())) * 7 + (badged ? 1 : 0)) * 7 + (iconCached ? 1 : 0)) * 7;
        return result + (cachedLabel == null ? 0 : cachedLabel.hashCode()) + sortOrder;
    }

    /**
     * Skips customIconPrefs entirely: returns the held icon or calls loadIcon, which stores into
     * icon only from its file branch.
     */
    public final Drawable getIconOrLoad(Context context) {
        if (icon!=null)return icon;
        return loadIcon(context);
    }

    public final boolean hasCachedIcon() {
        // Also checking the base key reports an icon that loadStoredIcon has not yet moved to the
        // suffixed key.
        return MainActivity.customIconPrefs.contains(getIconCacheKey())||MainActivity.customIconPrefs.contains(getBaseKey());
    }

    /**
     * Compares with the running process's user hash on each call until a true result is recorded.
     */
    public final boolean isOtherUser() {
        if (!otherUserChecked) {
            otherUserChecked = userHandleHash != android.os.Process.myUserHandle().hashCode();
        }
        return otherUserChecked;
    }
}
