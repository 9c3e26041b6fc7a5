package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.concurrent.ExecutorService;

/** Static launcher settings (search bar, action bar, wallpaper, theme), loaded by LauncherUtils2.loadAllPreferences. */
public class LauncherSettings2 {
    // The running launcher, set by MainActivity.onCreate and cleared in onDestroy.
    public static MainActivity launcherInstance;
    public static MainActivity activeInstance;

    public static int pageTransformation;
    public static int actionBarColor;
    public static int actionBarItemColor;
    public static boolean searchCorners;
    public static int searchCornerRadius;
    public static int searchCornerState;
    public static boolean searchIcon;
    public static char searchFont;
    public static String searchBarFont;
    public static String searchText;
    public static boolean boldSearch;
    public static boolean showBadges;
    public static boolean splitScreenEnabled;
    public static boolean fullScreen;
    public static boolean alwaysShowPrimary;
    public static boolean alwaysShowSecondary;
    public static boolean systemPersistent;
    public static int orientation;
    public static boolean wallHorizontalScroll;
    public static boolean wallVerticalScroll;
    public static boolean adjustWall;
    public static boolean swapLayout;
    public static boolean darkTheme;
    public static int fadeColor;
    public static float wallpaperOffsetX;
    public static boolean hideSearchBarDrawer;
    public static boolean disableSearchBarDrawer;
    public static boolean hideSearchBarHome;
    public static boolean hideSearchBarLandscape;
    public static boolean hideSearchBarWidgetPage;
    public static boolean searchBarShowInfo;
    public static boolean searchBarInfoNotifs;
    public static boolean searchBarInfoBattery;

    // The search bar scrolls away with the drawer instead of staying on top of it.
    public static boolean drawerScroll;
    // The search bar hides while an item is dragged on a home page.
    public static boolean homeHideOnDrag;
    public static int barColorMode;
    public static int strokeColor = 0x33000000;
    public static int accentColor = 0xFF2196F3;
    public static int actionBarTint;
    public static int systemBarTint;
    public static boolean actionBarDragEnabled;
    public static int actionBarMode;
    public static int actionBarPadding;
    public static boolean statusBarHidden;
    public static boolean showStatusShade;
    // A launch from the drawer is animated only while this is off.
    public static boolean enabled;
    public static ExecutorService backgroundExecutor;

    /** Whether the activity's window is full screen (no status bar). */
    public static boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
