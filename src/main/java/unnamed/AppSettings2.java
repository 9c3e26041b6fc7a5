package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/** Static home-page, clock and weather settings, loaded by LauncherUtils2.loadAllPreferences. */
public class AppSettings2 {
    public static int homePageCount = 3;
    public static boolean snapToGrid = true;
    public static boolean snapWidgetsToGrid = true;
    public static int widgetPadding;
    public static int iconSize;
    public static int landscapeRows = 7;
    public static int landscapeColumns = 14;
    public static int portraitRows = 14;
    public static int portraitColumns = 7;
    // One grid (fixedRows x fixedColumns) for both orientations.
    public static boolean useFixedGrid = true;
    public static int fixedRows = 5;
    public static int fixedColumns = 4;
    public static boolean showLabelsOnHome = true;
    public static boolean showShortcutLabelsOnHome = true;
    public static boolean folderShowLabel = true;
    public static int labelColor = -1;
    public static int labelSize;
    public static boolean boldLabels = true;
    public static boolean homeIndicator = true;
    public static char homeFont = 's';
    public static int homePageTransformation;
    public static int defaultHomePage;
    public static boolean hideLabelLandscape;
    public static float iconScalePortrait = 0.9f;
    public static float iconScaleLandscape = 0.7f;
    // Item positions are kept in portrait terms and scaled for landscape.
    public static boolean rotationEnabled = true;
    public static boolean landscapeScaling = true;
    public static boolean fixWidgetLocations = true;
    public static boolean fixedOrientation;
    public static boolean showGrid;
    public static boolean showRawDragPreview;
    public static boolean hideLabelsWhileDragging;
    public static float scaleForDragIndex1 = 1.1f;
    public static float scaleForDragIndex2 = 1.2f;
    // Spacing between items placed next to each other, in px (0: the default of 15 dp).
    public static int gap;

    public static boolean homeClock = true;
    public static int clockColor = -1;
    public static int clockPage;
    public static int clockScale = 1;
    public static int clockFormat;
    public static boolean clockShowGreeting = true;
    public static boolean clockShowAlarms = true;
    public static boolean clockShowNotifs;
    public static boolean clockShowBattery;
    public static boolean clockShowNowPlaying = true;
    public static int clockNpScale = 2;
    public static boolean clockShowWeather;
    public static boolean weatherConsent;
    public static String weatherProvider;
    public static boolean useFahrenheit;
    public static int updateIntervalMinutes = 30;
    public static boolean customWeatherLocation;
    public static String customWeatherCity = "";
    public static String clockExtraOrder = "0,1,2,3,4,5";
    public static String clockFont = "monospace";
    // When every saved item of a page already has its view, the page is only laid out again, not rebuilt.
    public static boolean cachedHomeEnabled = true;

    /** The profile (this user or a work profile) whose UserHandle.hashCode() is userHandleHash, or null. */
    public static UserHandle getUserHandle(int userHandleHash) {
        MainActivity launcher = LauncherSettings2.launcherInstance;
        if (launcher == null) {
            return android.os.Process.myUserHandle().hashCode() == userHandleHash ? android.os.Process.myUserHandle() : null;
        }
        for (UserHandle user : ((UserManager) launcher.getSystemService(Context.USER_SERVICE)).getUserProfiles()) {
            if (user.hashCode() == userHandleHash) {
                return user;
            }
        }
        return null;
    }

    /** icon with the work-profile badge of the user userHandleHash, or null when there is no such profile. */
    public static Bitmap badgeIcon(Context context, Bitmap icon, int userHandleHash) {
        UserHandle user = getUserHandle(userHandleHash);
        if (user == null) {
            return null;
        }
        Drawable badged = context.getPackageManager().getUserBadgedIcon(new BitmapDrawable(context.getResources(), icon), user);
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        badged.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        badged.draw(new Canvas(result));
        return result;
    }


    // Starts entry's activity in its profile; a failure shows "failed".
    public static void launchEntry(AppEntry2 entry, View sourceView, MainActivity activity) {
        LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        Rect bounds = null;
        if (sourceView != null) {
            int[] location = new int[2];
            sourceView.getLocationOnScreen(location);
            bounds = new Rect(location[0], location[1], location[0] + sourceView.getWidth(), location[1] + sourceView.getHeight());
        }
        try {
            launcherApps.startMainActivity(new ComponentName(entry.packageName, entry.activityName), getUserHandle(entry.userHandleHash), bounds, null);
        } catch (RuntimeException e) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }

    // The activity's icon in entry's profile, with the work badge; null when the activity is not found.
    public static Drawable loadAppIcon(AppEntry2 entry, Activity activity) {
        return loadProfileIcon(entry, activity);
    }

    public static Drawable loadProfileIcon(AppEntry2 entry, Context context) {
        UserHandle user = getUserHandle(entry.userHandleHash);
        if (user == null) {
            return null;
        }
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (LauncherActivityInfo info : launcherApps.getActivityList(entry.packageName, user)) {
            if (info.getComponentName().getClassName().equals(entry.activityName)) {
                return info.getBadgedIcon(0);
            }
        }
        return null;
    }

}
