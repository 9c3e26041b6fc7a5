/*
 * Reads the launcher's settings from the default shared preferences into public static fields,
 * both here and in the settings holder classes. loadAllPreferences is the entry point: it runs
 * loadPrimaryPageTitle to parse the widget page layout and work out the primary page and page
 * count, then redraws the pager if that count changed. The remaining static helpers cover dp
 * conversion, tolerant preference and number parsing, stateful icon tinting for text field end
 * icons, a per-resources-and-theme ColorStateList cache, parent-activity intent lookup, permission
 * filtering below API 33, and a clock colour palette built as rows of swatches. The class ends
 * with coroutine and Result helpers and abstract success and failure callbacks that receive a
 * MetadataRepo.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.app.NotificationManagerCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.util.Pools;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public abstract class LauncherUtils2 {
    /**
     * Column count of the drawer grid, stored as a plain int; the size and spacing fields below it
     * hold pixels, because loadAllPreferences converts the stored dp values through dpToPx before
     * writing them.
     */
    public static int numColumns;
    public static int iconSize;
    public static int iconPadding;
    public static int verticalSpacing;
    public static int drawerLabelColor;
    /**
     * Page index the pager treats as primary, set by loadPrimaryPageTitle from the primary page
     * type; home and drawer locations use -1 for a page that is not shown.
     */
    public static int primaryPageIndex;
    public static int homeLocation;
    public static int drawerLocation;
    /**
     * Total number of pager pages: one per visible widget page, plus one each for home and drawer
     * unless their location is -1.
     */
    public static int pageCount;
    /**
     * Action bar height in pixels resolved from the theme, or -1 when the theme does not define
     * the attribute.
     */
    public static int actionBarSize;
    public static boolean showLabels;
    public static boolean searchPackages;
    public static boolean searchContacts;
    /**
     * Single-character style codes (drawerStyle, drawerFont, primaryPageType) take the first
     * character of a stored string, so "grid" and "g" give the same 'g'.
     */
    public static char drawerStyle;
    public static boolean searchHiddenApps;
    public static boolean firstLetterSearch;
    public static boolean autoHide;
    public static boolean newAppGlow;
    public static int sortMethod;
    public static boolean drawerBoldLabels;
    public static boolean showSuggestedHeader;
    public static char drawerFont;
    public static boolean debugLog;
    public static Logger logger;
    /**
     * Parallel arrays indexed by widget page number, all rebuilt together by loadPrimaryPageTitle;
     * widgetPageIds ends up holding the first id of the first entry in widgetPageIdLists for each
     * page.
     */
    public static int[] widgetPageIds;
    public static int[] widgetPagePositions;
    public static char primaryPageType;
    /**
     * Per page, a list of entries, each entry holding one or two ints parsed from a string such as
     * "5:7|9", which gives {{5, 7}, {9}}.
     */
    public static int[][][] widgetPageIdLists;
    public static final EasingBase undefinedState = new EasingBase("UNDEFINED", 5);
    public static final EasingBase noDecision = new EasingBase("NO_DECISION", 5);
    public static final EasingBase reusableClaimed = new EasingBase("REUSABLE_CLAIMED", 5);
    /**
     * Twenty default colours that getClockPalette returns when nothing is saved and uses as filler
     * when fewer than twenty colours are saved.
     */
    public static final int[] defaultClockPalette = {-1, -7434605, -10263706, -16745729, -10987818, -5287202, -53931,
            -27392, -13312, -13318311, -16726082, -13586233, -10827526, -6126498, -2841228, -38037, -11612732, -6547,
            -6954541, -2252579};
    public static final Object lock = new Object();
    public static final Pools.SimplePool pool = new Pools.SimplePool(9);
    public static final long[] bitmask = {-9187201950435737345L, -1L};
    /**
     * Single-attribute array for reading android:stateListAnimator out of a styled attribute set.
     */
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    static {
        // Forces the low byte of the first mask word to 0xff
        long[] jArr = bitmask;
        jArr[0] = jArr[0] & (-256);
        jArr[0] = jArr[0] | 255;
    }

    /**
     * Parses the widget page layout, chooses the primary page index and the page count, and
     * returns the localised title of the primary page. It writes primaryPageType, homeLocation,
     * drawerLocation, the three widget arrays, primaryPageIndex and pageCount, so callers must
     * read those fields only after it returns.
     */
    public static String loadPrimaryPageTitle(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        primaryPageType = firstCharOrDefault(preferences.getString("primarypage", "h"), 'h');
        // getIntSafe is used here so that a location saved as a string such as "2" is converted
        // and stored back as an int instead of failing with ClassCastException.
        drawerLocation = getIntSafe(preferences, "drawerLocation", 0);
        homeLocation = getIntSafe(preferences, "homeLocation", 1);
        SharedPreferences widgetPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A count of 0 leaves all three arrays empty and skips both page loops, so the page count
        // becomes 2 or fewer.
        int widgetPageCount = widgetPreferences.getInt("widgetPageCount", 0);
        widgetPagePositions = new int[widgetPageCount];
        widgetPageIds = new int[widgetPageCount];
        widgetPageIdLists = new int[widgetPageCount][][];
        for (int page = 0; page < widgetPageCount; page++) {
            // Missing position or id keys read as -1, which later excludes the page from the
            // visible count.
            widgetPagePositions[page] = widgetPreferences.getInt("widgetPagePos_" + page, -1);
            widgetPageIds[page] = widgetPreferences.getInt("widgetPageId_" + page, -1);
            String idList = widgetPreferences.getString("widgetPageIdList_" + page, null);
            if (idList != null && !idList.isEmpty()) {
                // Entries are separated by '|' (or ','), the ids inside an entry by ':'
                String[] entries = idList.replace(",", "|").split("\\|");
                int[][] ids = new int[entries.length][];
                for (int index = 0; index < entries.length; index++) {
                    String entry = entries[index].trim();
                    if (entry.isEmpty()) {
                        // An empty entry, as in "5||9", is kept as {-1} so entry positions stay
                        // aligned with the separators.
                        ids[index] = new int[]{-1};
                    } else {
                        String[] parts = entry.split(":");
                        // Only the first two colon-separated parts are kept, so "1:2:3" becomes
                        // {1, 2}; a part that does not parse as an int becomes -1.
                        int count = Math.min(parts.length, 2);
                        ids[index] = new int[count];
                        for (int part = 0; part < count; part++) {
                            try {
                                ids[index][part] = Integer.parseInt(parts[part].trim());
                            } catch (NumberFormatException e) {
                                ids[index][part] = -1;
                            }
                        }
                    }
                }
                widgetPageIdLists[page] = ids;
            } else {
                // Without a stored list, the page is built from the single-id keys: one entry, or
                // two entries when the second key holds something other than -1.
                int firstId = widgetPageIds[page];
                int secondId = widgetPreferences.getInt("widgetPageId2_" + page, -1);
                widgetPageIdLists[page] = secondId != -1 ? new int[][]{{firstId}, {secondId}} : new int[][]{{firstId}};
            }
            // The first id of the first entry overrides the id read from widgetPageId_, so a
            // stored list such as "8:3" leaves widgetPageIds[page] at 8.
            int[][] ids = widgetPageIdLists[page];
            if (ids.length > 0) {
                int[] firstEntry = ids[0];
                if (firstEntry.length > 0) {
                    widgetPageIds[page] = firstEntry[0];
                }
            }
        }
        // A type other than 'h', 'd' or 'w' matches none of the branches below and leaves
        // primaryPageIndex at whatever value it already had.
        char type = primaryPageType;
        if (type == 'h') {
            primaryPageIndex = homeLocation;
        }
        if (type == 'd') {
            primaryPageIndex = drawerLocation;
        }
        if (type == 'w') {
            // An out-of-range widget index falls back to the first widget page, and with no widget
            // pages at all the index becomes -1 so the fallback below can pick home or drawer.
            int widgetIndex = getIntSafe(preferences, "primaryWidgetIndex", 0);
            if (widgetIndex >= 0 && widgetIndex < widgetPagePositions.length) {
                primaryPageIndex = widgetPagePositions[widgetIndex];
            } else if (widgetPagePositions.length > 0) {
                primaryPageIndex = widgetPagePositions[0];
            } else {
                primaryPageIndex = -1;
            }
        }
        // When the chosen page is hidden (-1), home is preferred over drawer; if both are -1 the
        // index stays -1.
        if (primaryPageIndex == -1) {
            if (homeLocation != -1) {
                primaryPageIndex = homeLocation;
            } else if (drawerLocation != -1) {
                primaryPageIndex = drawerLocation;
            }
        }
        // A widget page counts only when it has a non-negative position and an id other than -1.
        int visibleWidgetPages = 0;
        for (int page = 0; page < widgetPageCount; page++) {
            if (widgetPagePositions[page] >= 0 && widgetPageIds[page] != -1) {
                visibleWidgetPages++;
            }
        }
        // Starts from widget pages plus home and drawer, then subtracts one for each of them that
        // is hidden: 2 visible widget pages with home at -1 give 3, and with drawer also at -1
        // give 2.
        int total = visibleWidgetPages + 2;
        pageCount = total;
        int home = homeLocation;
        if (home == -1) {
            total = visibleWidgetPages + 1;
            pageCount = total;
        }
        int drawer = drawerLocation;
        if (drawer == -1) {
            pageCount = total - 1;
        }
        char primaryType = primaryPageType;
        // The title follows the requested type only when that page exists; otherwise home is named
        // if shown, else the drawer, matching the order of the index fallback above.
        if (primaryType == 'h' && home != -1) {
            return activity.getResources().getString(R.string.home_screen);
        }
        if (primaryType == 'd' && drawer != -1) {
            return activity.getResources().getString(R.string.app_drawer);
        }
        if (primaryType == 'w' && widgetPagePositions.length > 0) {
            return activity.getResources().getString(R.string.widget_page);
        }
        if (home != -1) {
            return activity.getResources().getString(R.string.home_screen);
        }
        return activity.getResources().getString(R.string.app_drawer);
    }

    /**
     * Loads every launcher preference into static fields, applying defaults, one-time migrations
     * and derived values. It must run before any code reads those fields, and it calls
     * loadPrimaryPageTitle partway through, so the page fields are current before the size and
     * style fields are set.
     */
    public static void loadAllPreferences(final MainActivity mainActivity) {
        // One-time migration keyed on "updateprefs": the first run writes the flag together with
        // the landscape label and icon theme defaults, and later runs skip this block.
        if (!MainActivity.prefs.getBoolean("updateprefs", false)) {
            MainActivity.prefs.edit().putBoolean("updateprefs", true).apply();
            MainActivity.prefs.edit().putBoolean("hidelabellandscape", false).apply();
            MainActivity.prefs.edit().putString("icontheme", "com.fenvolin.lucidlauncher2").apply();
        }
        // A stored icon theme of "square" is replaced by this app's package name and marked with
        // icontheme_explicit, whose presence stops this rewrite from running again.
        if ("square".equals(MainActivity.prefs.getString("icontheme", null)) && !MainActivity.prefs.contains("icontheme_explicit")) {
            MainActivity.prefs.edit().putString("icontheme", mainActivity.getPackageName()).putBoolean("icontheme_explicit", false).apply();
        }
        AppSettings.showcasedMain = MainActivity.prefs.getBoolean("showcasedMain", false);
        AppSettings.showcasedDrawer = MainActivity.prefs.getBoolean("showcasedDrawer", false);
        MainActivity.prefs.getBoolean("showcasedHomePage", false);
        AppSettings.showcasedOrientation = MainActivity.prefs.getBoolean("showcasedOrientation", false);
        AppSettings.widgetPrompted = MainActivity.prefs.getBoolean("widgetPrompted", false);
        // The page count is captured before reloading so a change in the number of pages can be
        // detected; the pager refresh is posted only when the adapter and pager already exist,
        // since on first load there is nothing to refresh.
        int pageCount2 = pageCount;
        loadPrimaryPageTitle(mainActivity);
        int i = pageCount;
        if (i != pageCount2 && mainActivity.categoryAdapter != null && mainActivity.horizontalPager != null) {
            mainActivity.runOnUiThread(new LauncherTask2(11, mainActivity));
        }
        MainActivity.prefs.getInt("wallpaper_mode", 1);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar height and converts its complex dimension to pixels for
        // the current display metrics.
        actionBarSize = mainActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true) ? TypedValue.complexToDimensionPixelSize(typedValue.data, mainActivity.getResources().getDisplayMetrics()) : -1;
        int pageTransformation = 12;
        // The transformation is stored as text like "t12"; every 't' is removed and the remainder
        // parsed, and a value that still fails to parse keeps the default 12.
        String replace = MainActivity.prefs.getString("pagetransformation", "t12").replace("t", "");
        try {
            pageTransformation = Integer.parseInt(replace);
        } catch (NumberFormatException unused2) {
        }
        LauncherSettings2.pageTransformation = pageTransformation;
        numColumns = MainActivity.prefs.getInt("numcolumns", 4);
        iconSize = dpToPx(mainActivity, MainActivity.prefs.getInt("iconsize", 65));
        iconPadding = dpToPx(mainActivity, MainActivity.prefs.getInt("iconpadding", 10));
        verticalSpacing = dpToPx(mainActivity, MainActivity.prefs.getInt("verticalspacing", 0));
        drawerLabelColor = MainActivity.prefs.getInt("drawerlabelcolor", -1);
        showLabels = MainActivity.prefs.getBoolean("showlabels", true);
        searchPackages = MainActivity.prefs.getBoolean("searchpackages", true);
        searchContacts = MainActivity.prefs.getBoolean("searchcontacts", false);
        drawerStyle = firstCharOrDefault(MainActivity.prefs.getString("drawerstyle", "g"), 'g');
        searchHiddenApps = MainActivity.prefs.getBoolean("searchhiddenapps", false);
        firstLetterSearch = MainActivity.prefs.getBoolean("firstlettersearch", false);
        autoHide = MainActivity.prefs.getBoolean("autohide", true);
        newAppGlow = MainActivity.prefs.getBoolean("newappglow", false);
        // The sort method is stored as a string, so it is parsed here; a non-numeric value leaves
        // 0.
        String string = MainActivity.prefs.getString("sortmethod", "0");
        int i2 = 0;
        try {
            i2 = Integer.parseInt(string);
        } catch (NumberFormatException unused3) {
        }
        sortMethod = i2;
        drawerBoldLabels = MainActivity.prefs.getBoolean("drawerboldlabels", true);
        showSuggestedHeader = MainActivity.prefs.getBoolean("showsuggestedheader", true);
        drawerFont = firstCharOrDefault(MainActivity.prefs.getString("drawerfont", "d"), 'd');
        LauncherSettings2.actionBarColor = MainActivity.prefs.getInt("actionbarcolor", -1510147);
        LauncherSettings2.searchCorners = MainActivity.prefs.getBoolean("searchcorners", true);
        LauncherSettings2.searchCornerRadius = dpToPx(mainActivity, MainActivity.prefs.getInt("searchcornerradius", 15));
        CornerTreatment.favCornerRadius = dpToPx(mainActivity, MainActivity.prefs.getInt("favcornerradius", 15));
        LauncherSettings2.searchIcon = MainActivity.prefs.getBoolean("searchicon", true);
        // searchCornerState is 1 when rounded search corners are enabled and 2 otherwise.
        if (LauncherSettings2.searchCorners) {
            LauncherSettings2.searchCornerState = 1;
        } else {
            LauncherSettings2.searchCornerState = 2;
        }
        LauncherSettings2.showBadges = MainActivity.prefs.getBoolean("unreadsupport", false);
        MainActivity.prefs.getBoolean("dimwebpage", true);
        LauncherSettings2.splitScreenEnabled = MainActivity.prefs.getBoolean("splitscreensupport", true);
        LauncherSettings2.fullScreen = MainActivity.prefs.getBoolean("fullscreen", false);
        LauncherSettings2.alwaysShowPrimary = true;
        LauncherSettings2.alwaysShowSecondary = true;
        LauncherSettings2.systemPersistent = MainActivity.prefs.getBoolean("systempersistent", false);
        LauncherSettings2.actionBarItemColor = MainActivity.prefs.getInt("actionbaritemcolor", -14774017);
        LauncherSettings2.searchFont = firstCharOrDefault(MainActivity.prefs.getString("searchfont", "l"), 'l');
        LauncherSettings2.searchBarFont = MainActivity.prefs.getString("searchbar_font", "default");
        LauncherSettings2.searchText = MainActivity.prefs.getString("searchtext", mainActivity.getResources().getString(R.string.search));
        String string2 = MainActivity.prefs.getString("orientation", "0");
        int i3 = 0;
        try {
            i3 = Integer.parseInt(string2);
        } catch (NumberFormatException unused4) {
        }
        LauncherSettings2.orientation = i3;
        LauncherSettings2.wallHorizontalScroll = MainActivity.prefs.getBoolean("wallhorizontalscroll", true);
        LauncherSettings2.wallVerticalScroll = MainActivity.prefs.getBoolean("wallverticalscroll", false);
        LauncherSettings2.adjustWall = MainActivity.prefs.getBoolean("adjustwall", false);
        LauncherSettings2.swapLayout = MainActivity.prefs.getBoolean("swapLayout", false);
        LauncherSettings2.darkTheme = MainActivity.prefs.getBoolean("holodark", false);
        LauncherSettings2.fadeColor = MainActivity.prefs.getInt("fadecolor", -1596659464);
        LauncherSettings2.wallpaperOffsetX = MainActivity.prefs.getFloat("wallpaperoffsetx", 0.0f);
        LauncherSettings2.hideSearchBarDrawer = MainActivity.prefs.getBoolean("hidesearchbardrawer", true);
        LauncherSettings2.disableSearchBarDrawer = MainActivity.prefs.getBoolean("disablesearchbardrawer", false);
        LauncherSettings2.hideSearchBarHome = MainActivity.prefs.getBoolean("hidesearchbarhome", false);
        LauncherSettings2.hideSearchBarLandscape = MainActivity.prefs.getBoolean("hidesearchbarlandscape", true);
        LauncherSettings2.hideSearchBarWidgetPage = MainActivity.prefs.getBoolean("hidesearchbarwidgetpage", false);
        LauncherSettings2.boldSearch = MainActivity.prefs.getBoolean("boldsearch", false);
        dpToPx(mainActivity, 7);
        CornerTreatment.sidebarIconSize = dpToPx(mainActivity, MainActivity.prefs.getInt("sidebariconsize", 65));
        CornerTreatment.sidebarIconPadding = dpToPx(mainActivity, MainActivity.prefs.getInt("sidebariconpadding", 10));
        CornerTreatment.sidebarColor = MainActivity.prefs.getInt("sidebarcolor", 0);
        CornerTreatment.sidebarTextColor = MainActivity.prefs.getInt("sidebartextcolor", -1);
        CornerTreatment.showFavoritesLabels = MainActivity.prefs.getBoolean("showfavoriteslabels", true);
        CornerTreatment.sidebarScale = MainActivity.prefs.getInt("sidebarscale", 10);
        CornerTreatment.hideFavorites = MainActivity.prefs.getBoolean("hidefavorites", false);
        CornerTreatment.favoritesBold = MainActivity.prefs.getBoolean("favoritesbold", true);
        CornerTreatment.sidebarFont = firstCharOrDefault(MainActivity.prefs.getString("sidebarfont", "d"), 'd');
        CornerTreatment.favBackground = MainActivity.prefs.getBoolean("fav_bg", false);
        CornerTreatment.favBackgroundColor = MainActivity.prefs.getInt("fav_bgcolor", -1510147);
        // With favourite labels shown, the sidebar is a fixed 250 dp wide; without them it is
        // exactly one icon wide, using the pixel icon size computed just above.
        if (CornerTreatment.showFavoritesLabels) {
            CornerTreatment.sidebarWidth = dpToPx(mainActivity, 250);
        } else {
            CornerTreatment.sidebarWidth = CornerTreatment.sidebarIconSize;
        }
        int i4 = CornerTreatment.sidebarColor;
        // A fully opaque sidebar colour (alpha 255) is lowered to alpha 254 while keeping its RGB;
        // any colour with alpha at or below 254 is left as it is.
        if (((i4 >> 24) & 255) > 254.0f) {
            CornerTreatment.sidebarColor = ColorUtils.setAlphaComponent(i4, 254);
        }
        // The sidebar scale is stored as a percentage and divided by 100 in place.
        CornerTreatment.sidebarScale /= 100.0f;
        AppSettings2.homePageCount = MainActivity.prefs.getInt("homenumpages", 3);
        AppSettings2.snapToGrid = MainActivity.prefs.getBoolean("gridsnap", true);
        AppSettings2.snapWidgetsToGrid = MainActivity.prefs.getBoolean("widgetgridsnap", true);
        AppSettings2.widgetPadding = dpToPx(mainActivity, MainActivity.prefs.getInt("widgetpadding", 10));
        AppSettings2.iconSize = dpToPx(mainActivity, MainActivity.prefs.getInt("homeiconsize", 75));
        AppSettings2.landscapeRows = MainActivity.prefs.getInt("homelandrows", 7);
        AppSettings2.landscapeColumns = MainActivity.prefs.getInt("homelandcols", 14);
        AppSettings2.portraitRows = MainActivity.prefs.getInt("homeportrows", 14);
        AppSettings2.portraitColumns = MainActivity.prefs.getInt("homeportcols", 7);
        AppSettings2.showLabelsOnHome = MainActivity.prefs.getBoolean("showlabelsonhome", true);
        AppSettings2.showShortcutLabelsOnHome = MainActivity.prefs.getBoolean("showshortcutlabelsonhome", true);
        AppSettings2.folderShowLabel = MainActivity.prefs.getBoolean("foldershowlabel", true);
        AppSettings2.labelColor = MainActivity.prefs.getInt("homelabelcolor", -1);
        AppSettings2.homeIndicator = MainActivity.prefs.getBoolean("homeindicator", true);
        AppSettings2.homeFont = firstCharOrDefault(MainActivity.prefs.getString("homefont", "s"), 's');
        // A single home page disables the page indicator regardless of the stored setting.
        if (AppSettings2.homePageCount == 1) {
            AppSettings2.homeIndicator = false;
        }
        int homePageTransformation = 13;
        // Same "t"-prefixed encoding as the drawer transformation, with 13 as the fallback.
        String replace2 = MainActivity.prefs.getString("homepagetransformation", "t13").replace("t", "");
        try {
            homePageTransformation = Integer.parseInt(replace2);
        } catch (NumberFormatException unused5) {
        }
        AppSettings2.homePageTransformation = homePageTransformation;
        AppSettings2.defaultHomePage = MainActivity.prefs.getInt("defaultpage", 0);
        AppSettings2.useFixedGrid = MainActivity.prefs.getBoolean("homematchlayout", true);
        AppSettings2.fixedRows = MainActivity.prefs.getInt("homerows", 5);
        AppSettings2.fixedColumns = MainActivity.prefs.getInt("homecols", 4);
        AppSettings2.boldLabels = MainActivity.prefs.getBoolean("homeboldlabels", true);
        AppSettings2.hideLabelLandscape = MainActivity.prefs.getBoolean("hidelabellandscape", false);
        // Icon scales are stored as strings such as ".9" and parsed as floats, falling back to 0.9
        // for portrait and 0.7 for landscape when parsing fails.
        String string3 = MainActivity.prefs.getString("iconscaleportrait", ".9");
        float f = 0.9f;
        try {
            f = Float.parseFloat(string3);
        } catch (NumberFormatException unused6) {
        }
        AppSettings2.iconScalePortrait = f;
        String string4 = MainActivity.prefs.getString("iconscalelandscape", ".7");
        float f2 = 0.7f;
        try {
            f2 = Float.parseFloat(string4);
        } catch (NumberFormatException unused7) {
        }
        AppSettings2.iconScaleLandscape = f2;
        AppSettings2.homeClock = MainActivity.prefs.getBoolean("homeclock", true);
        AppSettings2.clockColor = MainActivity.prefs.getInt("clockcolor", -1);
        AppSettings2.clockPage = MainActivity.prefs.getInt("clockpage", 0);
        AppSettings2.clockScale = MainActivity.prefs.getInt("clockscale", 1);
        try {
            // Any exception from reading or parsing the clock format, not only a parse error,
            // falls back to format 0.
            AppSettings2.clockFormat = Integer.parseInt(MainActivity.prefs.getString("clockformat", "0"));
        } catch (Exception unused8) {
            AppSettings2.clockFormat = 0;
        }
        AppSettings2.clockShowGreeting = MainActivity.prefs.getBoolean("clock_show_greeting", true);
        AppSettings2.clockShowAlarms = MainActivity.prefs.getBoolean("clock_show_alarms", true);
        AppSettings2.clockShowNotifs = MainActivity.prefs.getBoolean("clock_show_notifs", false);
        AppSettings2.clockShowBattery = MainActivity.prefs.getBoolean("clock_show_battery", false);
        AppSettings2.clockShowNowPlaying = MainActivity.prefs.getBoolean("clock_show_now_playing", true);
        AppSettings2.clockNpScale = MainActivity.prefs.getInt("clock_np_scale", 2);
        AppSettings2.clockShowWeather = MainActivity.prefs.getBoolean("clock_show_weather", false);
        AppSettings2.weatherConsent = MainActivity.prefs.getBoolean("weather_consent", false);
        AppSettings2.weatherProvider = MainActivity.prefs.getString("weather_provider", null);
        AppSettings2.useFahrenheit = MainActivity.prefs.getBoolean("weather_use_fahrenheit", false);
        AppSettings2.updateIntervalMinutes = MainActivity.prefs.getInt("weather_auto_refresh_interval", 30);
        AppSettings2.customWeatherLocation = MainActivity.prefs.getBoolean("weather_custom_location", false);
        AppSettings2.customWeatherCity = MainActivity.prefs.getString("weather_custom_city", "");
        // Weather display needs a provider; if it is enabled with none stored, both weather
        // display and consent are turned off in memory and written back so the state persists.
        if (AppSettings2.clockShowWeather && (AppSettings2.weatherProvider == null || AppSettings2.weatherProvider.isEmpty())) {
            AppSettings2.clockShowWeather = false;
            AppSettings2.weatherConsent = false;
            MainActivity.prefs.edit().putBoolean("clock_show_weather", false).putBoolean("weather_consent", false).apply();
        }
        // After that check, a missing provider defaults to "nws" in memory only; this default is
        // not written to preferences.
        if (AppSettings2.weatherProvider == null || AppSettings2.weatherProvider.isEmpty()) {
            AppSettings2.weatherProvider = "nws";
        }
        // Extra clock elements are ordered by a comma-separated list of indexes, defaulting to the
        // sequence 0 through 5.
        AppSettings2.clockExtraOrder = MainActivity.prefs.getString("clock_extra_order", "0,1,2,3,4,5");
        AppSettings2.clockFont = MainActivity.prefs.getString("clock_font", "monospace");
        LauncherSettings2.searchBarShowInfo = MainActivity.prefs.getBoolean("searchbar_show_info", false);
        LauncherSettings2.searchBarInfoNotifs = MainActivity.prefs.getBoolean("searchbar_info_notifs", false);
        LauncherSettings2.searchBarInfoBattery = MainActivity.prefs.getBoolean("searchbar_info_battery", false);
        CornerTreatment.folderLabelColor = MainActivity.prefs.getInt("folderlabelcolor", -16764058);
        CornerTreatment.folderColor = MainActivity.prefs.getInt("foldercolor", -1510147);
        CornerTreatment.folderStyle = MainActivity.prefs.getInt("folderstyle", 0);
        CornerTreatment.folderIconSize = dpToPx(mainActivity, MainActivity.prefs.getInt("foldericonsize", 65));
        CornerTreatment.folderColumns = MainActivity.prefs.getInt("foldercolumns", 4);
        // Folder display mode is stored as a string and parsed, falling back to 2.
        String string5 = MainActivity.prefs.getString("folderdisplaymode", "2");
        int i5 = 2;
        try {
            i5 = Integer.parseInt(string5);
        } catch (NumberFormatException unused9) {
        }
        CornerTreatment.folderDisplayMode = i5;
        MainActivity.prefs.getBoolean("folderautocolor", true);
        CornerTreatment.folderSmartNaming = MainActivity.prefs.getBoolean("foldersmartnaming", true);
        CornerTreatment.folderFont = firstCharOrDefault(MainActivity.prefs.getString("folderfont", "d"), 'd');
        CornerTreatment.folderItemBold = MainActivity.prefs.getBoolean("folderitembold", true);
        AppSettings.lockDesktop = MainActivity.prefs.getBoolean("lockdesktop", false);
        // File logging needs both the debug_log resource flag and a debuggable build, bit 2 of
        // ApplicationInfo.flags; if either is missing, logging is forced off and the deferred init
        // thread is started instead.
        debugLog = mainActivity.getResources().getBoolean(R.bool.debug_log);
        boolean z = (mainActivity.getApplicationInfo().flags & 2) != 0;
        if (!debugLog || !z) {
            debugLog = false;
            // The return here means the deferred task is started only on the non-logging path; the
            // logging path below does not start it.
            new Thread(new DeferredInitTask(3)).start();
            return;
        }
        logger = Logger.getLogger("lucid");
        try {
            // The log file is opened under the external storage Download directory; a security or
            // I/O failure prints the stack trace and leaves the logger without that handler.
            FileHandler fileHandler = new FileHandler(Environment.getExternalStorageDirectory() + "/Download/lucid.log");
            logger.addHandler(fileHandler);
            fileHandler.setFormatter(new SimpleFormatter());
            logger.info("DEBUG INIT");
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the first character of str, or c when str is null or empty; for example ("grid",
     * 'd') gives 'g' and ("", 'd') gives 'd'.
     */
    public static char firstCharOrDefault(String str, char c) {
        return (str == null || str.isEmpty()) ? c : str.charAt(0);
    }

    /**
     * Returns quietly when z is true and throws IllegalStateException carrying str when it is
     * false; it never logs.
     */
    public static void assertOrLog(String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalStateException(str);
    }

    /**
     * Throws IllegalArgumentException, without a message, for any negative i; zero and positive
     * values pass.
     */
    public static void checkNonNegative(int i) {
        if (!(i < 0)) {
            return;
        }
        throw new IllegalArgumentException();
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj != null) {
            return;
        }
        throw new NullPointerException(str);
    }

    /**
     * Combines two coroutine contexts, returning context itself unchanged when other is the empty
     * context, so no new combined context is built in that case.
     */
    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        if (other != EmptyCoroutineContext.INSTANCE) {
            return context.plus(other);
        }
        return context;
    }

    /**
     * Reads attribute i from the platform Animation_Activity style and returns its resource id, or
     * -1 when the style does not set it; the typed array is recycled before returning.
     */
    public static int resolveResourceId(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        int i2 = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return i2;
    }

    /**
     * Tints the button's icon with the single colour its state list gives for the combined states
     * of the text field and the button. Nothing happens when there is no drawable or when the list
     * is null or not stateful.
     */
    public static void applyStatefulTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] drawableState = textInputLayout.getDrawableState();
        int[] drawableState2 = checkableImageButton.getDrawableState();
        int length = drawableState.length;
        // The layout's states come first and the button's are appended, so a focused layout with a
        // pressed button resolves against {focused, pressed}; a state not matched falls back to
        // the list's default colour.
        int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
        System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
        int colorForState = colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor());
        // The drawable is mutated before tinting so the tint does not spread to other drawables
        // that share the same constant state.
        Drawable mutate = drawable.mutate();
        mutate.setTintList(ColorStateList.valueOf(colorForState));
        checkableImageButton.setImageDrawable(mutate);
    }

    public static boolean isLargeFont(Context context) {
        // A font scale of 1.3 or more counts as large; exactly 1.3 returns true.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Sets or clears the button's tooltip. A button that cannot take focus always gets a null
     * tooltip.
     */
    public static void setTooltipCompat(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener, CharSequence charSequence) {
        if (!checkableImageButton.isFocusable()) {
            charSequence = null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            checkableImageButton.setTooltipText(charSequence);
        } else if (onLongClickListener == null) {
            TooltipCompat.setTooltipText(checkableImageButton, charSequence);
        }
    }

    /**
     * Returns the clock colour palette, always exactly twenty colours. Saved colours are read from
     * a comma-separated preference; with none usable the defaults are used, with more than twenty
     * the last twenty are kept, and with fewer they are appended to the defaults, which are
     * trimmed from the front.
     */
    public static ArrayList<Integer> getClockPalette(Context context) {
        ArrayList<Integer> saved = new ArrayList<>();
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("clockpalette", "");
        if (!string.isEmpty()) {
            // Entries are trimmed before parsing, so " -1" parses; an entry that does not parse is
            // dropped and does not count toward the twenty.
            for (String part : string.split(",")) {
                try {
                    saved.add(Integer.valueOf(Integer.parseInt(part.trim())));
                } catch (NumberFormatException e) {
                    // Malformed entries are skipped
                }
            }
        }
        if (saved.isEmpty()) {
            ArrayList<Integer> defaults = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                defaults.add(Integer.valueOf(defaultClockPalette[i]));
            }
            return defaults;
        }
        if (saved.size() > 20) {
            // The newest colours are at the end of the list, so keeping the tail drops the oldest.
            return new ArrayList<>(saved.subList(saved.size() - 20, saved.size()));
        }
        if (saved.size() == 20) {
            return saved;
        }
        // Fill up with the defaults, keeping the 20 most recent entries
        ArrayList<Integer> merged = new ArrayList<>();
        // With three saved colours, the result is the last seventeen defaults followed by the
        // three saved colours.
        for (int i = 0; i < 20; i++) {
            merged.add(Integer.valueOf(defaultClockPalette[i]));
        }
        merged.addAll(saved);
        while (merged.size() > 20) {
            merged.remove(0);
        }
        return merged;
    }

    /**
     * Converts dp to whole pixels using the display density, truncating toward zero: 65 dp at
     * density 2.625 is 170.625 and gives 170.
     */
    public static int dpToPx(Context context, int i) {
        return (int) TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the entry name of resource i, "UNKNOWN" for -1, or a string built by
     * StringUtils.prefixedInt from "?" and the id when the lookup throws.
     */
    public static String getResourceNameSafe(Context context, int i) {
        if (i == -1) {
            return "UNKNOWN";
        }
        try {
            return context.getResources().getResourceEntryName(i);
        } catch (Exception unused) {
            return StringUtils.prefixedInt("?", i);
        }
    }

    /**
     * Returns the entry name of the view's id; any lookup failure, including a view with no id,
     * returns "UNKNOWN".
     */
    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception unused) {
            return "UNKNOWN";
        }
    }

    /**
     * Aligns the button's focus, click, press, long-click and accessibility flags with the
     * listeners it has. It is focusable when it has either a click or a long-click listener, but
     * clickable and pressable only with a click listener.
     */
    public static void updateButtonInteractivity(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean z = onLongClickListener != null;
        boolean focusable = hasOnClickListeners || z;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.setPressable(hasOnClickListeners);
        // Below API 26, a focusable button without a long-click listener keeps its current
        // long-clickable flag, since the compat tooltip set by setTooltipCompat relies on long
        // presses there; every other case sets the flag to whether a long-click listener exists.
        if (Build.VERSION.SDK_INT >= 26 || !focusable || z) {
            checkableImageButton.setLongClickable(z);
        }
        // A button with no listeners is hidden from accessibility services (2,
        // IMPORTANT_FOR_ACCESSIBILITY_NO); otherwise it is marked important (1).
        checkableImageButton.setImportantForAccessibility(!focusable ? 2 : 1);
    }

    /**
     * Maps a stored index to a scale type: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
     * CENTER_CROP, 6 CENTER_INSIDE; 4 and any other value give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        if (i == 0) {
            return ImageView.ScaleType.FIT_XY;
        }
        if (i == 1) {
            return ImageView.ScaleType.FIT_START;
        }
        if (i == 2) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        if (i == 3) {
            return ImageView.ScaleType.FIT_END;
        }
        if (i != 5) {
            return i != 6 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE;
        }
        return ImageView.ScaleType.CENTER_CROP;
    }

    /**
     * Attaches th2 as a suppressed exception of th. A throwable is never added to itself, since
     * addSuppressed rejects self-suppression.
     */
    public static void addSuppressedCompat(Throwable th, Throwable th2) {
        if (th == th2) {
            return;
        }
        Integer num = SdkVersionHolder.sdkInt;
        // When the recorded SDK level is known and below 19, the method found by reflection is
        // used if present, and nothing is recorded if it is not; an unknown SDK level takes the
        // direct call.
        if (num != null && num.intValue() < 19) {
            Method method = SuppressedHelper.addSuppressedMethod;
            if (method != null) {
                try {
                    method.invoke(th, th2);
                } catch (Throwable e) {
                    // A failure from the reflective call is rethrown as it is, even when checked,
                    // through rethrowUnchecked.
                    throw rethrowUnchecked(e);
                }
            }
            return;
        }
        th.addSuppressed(th2);
    }

    /**
     * Points the bundle at this class's loader so Parcelable classes from this app can be
     * unmarshalled from it; a null bundle is ignored.
     */
    public static void setBundleClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(LauncherUtils2.class.getClassLoader());
        }
    }

    /**
     * Reads an int preference that may have been stored as a string. On ClassCastException it
     * parses the string, stores it back as an int and returns it: "3" becomes 3. If the string is
     * missing or not numeric, the default is stored and returned.
     */
    public static int getIntSafe(SharedPreferences sharedPreferences, String str, int i) {
        try {
            return sharedPreferences.getInt(str, i);
        } catch (ClassCastException unused) {
            // The value may have been stored as a string by an older version
            SharedPreferences.Editor edit = sharedPreferences.edit();
            try {
                String string = sharedPreferences.getString(str, null);
                if (string != null) {
                    int parseInt = Integer.parseInt(string);
                    edit.putInt(str, parseInt);
                    edit.apply();
                    return parseInt;
                }
            } catch (NumberFormatException unused2) {
            }
            edit.putInt(str, i);
            edit.apply();
            return i;
        }
    }

    /**
     * Requests the given permissions, rejecting null or empty names with IllegalArgumentException.
     * Below API 33 the notification permission is not a runtime permission, so its entries are
     * removed: [CAMERA, POST_NOTIFICATIONS] on API 31 requests only [CAMERA].
     */
    public static void requestPermissionsFiltered(Activity activity, String[] strArr, int i) {
        HashSet hashSet = new HashSet();
        for (int i2 = 0; i2 < strArr.length; i2++) {
            if (TextUtils.isEmpty(strArr[i2])) {
                throw new IllegalArgumentException(StringUtils.concatValues(new StringBuilder("Permission request for permissions "), Arrays.toString(strArr), " must not contain null or empty values"));
            } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(strArr[i2], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(Integer.valueOf(i2));
            }
        }
        int size = hashSet.size();
        String[] strArr2 = size > 0 ? new String[strArr.length - size] : strArr;
        if (size > 0) {
            // When every entry was removed, the method returns without requesting anything, so no
            // permission result callback follows.
            if (size == strArr.length) {
                return;
            }
            int i3 = 0;
            for (int i4 = 0; i4 < strArr.length; i4++) {
                if (!hashSet.contains(Integer.valueOf(i4))) {
                    strArr2[i3] = strArr[i4];
                    i3++;
                }
            }
        }
        activity.requestPermissions(strArr2, i);
    }

    /**
     * Loads a ColorStateList resource, going through a cache keyed by resources and theme. A
     * cached entry is reused only when its configuration equals the current one and its theme hash
     * matches; otherwise it is removed. On a miss the XML is inflated and cached, and a null
     * result falls back to the framework loader.
     */
    public static ColorStateList getColorStateListCompat(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCacheKey colorStateListCacheKey = new ColorStateListCacheKey(resources, theme);
        ColorStateList cached = null;
        // The lock covers only cache reads and writes, not inflation, so two threads missing the
        // same id may both inflate it.
        synchronized (ColorStateListCache.cacheLock) {
            SparseArray sparseArray = (SparseArray) ColorStateListCache.colorCache.get(colorStateListCacheKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListEntry colorStateListEntry = (ColorStateListEntry) sparseArray.get(i);
                if (colorStateListEntry != null) {
                    if (colorStateListEntry.configuration.equals(resources.getConfiguration())
                            && (theme == null && colorStateListEntry.themeHash == 0 || theme != null && colorStateListEntry.themeHash == theme.hashCode())) {
                        cached = colorStateListEntry.colorStateList;
                    } else {
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // One TypedValue is reused per thread to avoid allocating one for every lookup.
        ThreadLocal threadLocal = ColorStateListCache.typedValueCache;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(i, typedValue, true);
        int i2 = typedValue.type;
        ColorStateList colorStateListFromXml = null;
        // Plain color values are left to the framework
        if (i2 < 28 || i2 > 31) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                colorStateListFromXml = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (colorStateListFromXml != null) {
            synchronized (ColorStateListCache.cacheLock) {
                WeakHashMap weakHashMap = ColorStateListCache.colorCache;
                SparseArray sparseArray2 = (SparseArray) weakHashMap.get(colorStateListCacheKey);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray();
                    weakHashMap.put(colorStateListCacheKey, sparseArray2);
                }
                // The entry records the configuration and theme at the time of inflation, which
                // the lookup above compares against on the next call.
                sparseArray2.append(i, new ColorStateListEntry(colorStateListFromXml, colorStateListCacheKey.resources.getConfiguration(), theme));
            }
        } else {
            colorStateListFromXml = resources.getColorStateList(i, theme);
        }
        return colorStateListFromXml;
    }

    /**
     * Returns 0 for granted and -1 for denied. Below API 33 the notification permission cannot be
     * checked as a permission, so the result mirrors whether notifications are enabled; every
     * other permission is checked for this process's pid and uid.
     */
    public static int checkPermissionCompat(Context context, String str) {
        if (str == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return 0;
            }
            return -1;
        }
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Builds the up-navigation intent for the activity, preferring the activity's own
     * getParentActivityIntent. Otherwise it reads the parent name from the manifest; no parent
     * gives null, and failing to find this activity's own info throws IllegalArgumentException.
     */
    public static Intent getNavigationIntent(AppCompatActivity appCompatActivity) {
        Intent parentActivityIntent = appCompatActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String parentActivityName;
        try {
            parentActivityName = getParentActivityName(appCompatActivity, appCompatActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(appCompatActivity, parentActivityName);
        try {
            // A parent that has no parent itself is the root, so it is launched with a
            // main-activity intent; otherwise a plain explicit intent is used.
            if (getParentActivityName(appCompatActivity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException e) {
            // A parent name that does not resolve to an activity is logged and yields null rather
            // than an exception.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    /**
     * Like getNavigationIntent but for any component and without the activity's own override; the
     * parent component keeps the given component's package, and lookup failures propagate as
     * NameNotFoundException.
     */
    public static Intent getParentActivityIntent(AppCompatActivity appCompatActivity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(appCompatActivity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(appCompatActivity, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    /**
     * Returns the parent activity name from the manifest attribute, or failing that from the
     * PARENT_ACTIVITY meta-data entry, or null when neither is set.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        Bundle bundle = activityInfo.metaData;
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A relative name is completed with the package name of the given context, so ".Settings"
        // becomes that package followed by ".Settings".
        if (string.charAt(0) == '.') {
            return context.getPackageName() + string;
        }
        return string;
    }

    /**
     * Applies a tint list and optional tint mode to the button's icon. A stateful list is first
     * reduced to the single colour for the combined states of the text field and the button, in
     * that order; a non-stateful or null list is applied as it is.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            Drawable mutate = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
                colorStateList = ColorStateList.valueOf(colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor()));
            }
            mutate.setTintList(colorStateList);
            if (mode != null) {
                mutate.setTintMode(mode);
            }
            drawable = mutate;
        }
        // The image is set again only when mutate returned a different drawable object, so an
        // unchanged drawable is not reassigned.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Throws any throwable, checked or not, without declaring it: erasure removes the cast to T,
     * so nothing is checked at run time. It never returns, and its return type lets callers write
     * "throw rethrowUnchecked(e)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Installs a state list animator that animates the app bar's elevation over the duration given
     * by a resource.
     */
    public static void setAppBarElevationAnimation(AppBarLayout appBarLayout, float f) {
        int integer = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // States are checked in the order they are added and the first match wins: an enabled,
        // liftable, not-lifted bar goes to 0 elevation; the minus sign marks state_lifted as
        // required to be absent.
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{0.0f}).setDuration(integer));
        // Any other enabled bar animates to the given elevation f.
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{f}).setDuration(integer));
        // The empty state set matches everything else, such as a disabled bar, and drops elevation
        // to 0 at once with no animation.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{0.0f}).setDuration(0L));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    /**
     * Index 0 of the fresh stack trace is this method, so index 1 is its caller; the result looks
     * like ".(Foo.java:42) bar()".
     */
    public static String getCallerStackInfo() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName() + "()";
    }

    /**
     * Same caller frame as getCallerStackInfo, but without the method name, for example
     * ".(Foo.java:42)".
     */
    public static String getCallerLocation() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
    }

    /**
     * A colour given as a resource reference is loaded through the compat cache so themed state
     * lists resolve; an inline colour, a zero id or a null compat result falls back to the typed
     * array's own ColorStateList.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int i) {
        int resourceId;
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0) {
            ColorStateList colorStateListCompat = getColorStateListCompat(context, resourceId);
            if (colorStateListCompat != null) {
                return colorStateListCompat;
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Writes entries separated by "|" and ids inside an entry by ":", the format
     * loadPrimaryPageTitle parses: {{5, 7}, {9}} gives "5:7|9". Null or empty input gives "".
     */
    public static String serializeWidgetPageIds(int[][] ids) {
        if (ids != null && ids.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int entry = 0; entry < ids.length; entry++) {
                if (entry > 0) {
                    builder.append("|");
                }
                for (int part = 0; part < ids[entry].length; part++) {
                    if (part > 0) {
                        builder.append(":");
                    }
                    builder.append(ids[entry][part]);
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Rebuilds the palette picker inside container: one 34 dp rounded swatch per palette colour,
     * then a "+" cell, laid out seven cells per row. The twenty palette colours plus the "+" cell
     * make 21 cells, which fill three rows exactly.
     */
    public static void buildColorPalette(Context context, LinearLayout container, ColorChangeListener pickerCallback, ColorChangeListener selectionCallback, Runnable onChanged) {
        container.removeAllViews();
        boolean dark = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("holodark", false);
        float density = context.getResources().getDisplayMetrics().density;
        int swatchSize = (int) (34.0F * density);
        int spacing = (int) (8.0F * density);
        ArrayList<Integer> palette = getClockPalette(context);
        // One extra cell for the "+" button, seven cells per row
        int cellCount = palette.size() + 1;
        int rowCount = (int) Math.ceil(cellCount / 7.0);
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            // Orientation 0 is horizontal and gravity 1 centres the row horizontally; -1 and -2
            // are match-parent and wrap-content.
            rowLayout.setOrientation(0);
            rowLayout.setGravity(1);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // Every row after the first gets a top margin of 8 dp to separate it from the row
            // above.
            if (row > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
                layoutParams.setMargins(0, spacing, 0, 0);
                rowLayout.setLayoutParams(layoutParams);
            }
            int cell = row * 7;
            int end = Math.min(cell + 7, cellCount);
            for (; cell < end; cell++) {
                // The "+" cell always comes last, at the index equal to the palette size.
                if (cell < palette.size()) {
                    int color = palette.get(cell);
                    View swatch = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
                    params.rightMargin = params.leftMargin = (int) (density * 4.0F);
                    params.bottomMargin = params.topMargin = (int) (density * 2.0F);
                    swatch.setLayoutParams(params);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(0);
                    drawable.setCornerRadius(spacing);
                    drawable.setColor(color);
                    // Light colours get an outline so they stay visible
                    if ((int) ((color & 0xff) * 0.114
                            + ((color >> 8 & 0xff) * 0.587 + (color >> 16 & 0xff) * 0.299)) > 128) {
                        drawable.setStroke((int) (density * 1.5), dark ? -12961220 : -3026474);
                    }
                    swatch.setBackground(drawable);
                    // Tapping a swatch passes its colour to selectionCallback through
                    // SwatchClickListener.
                    swatch.setOnClickListener(new SwatchClickListener(color, 0, selectionCallback));
                    rowLayout.addView(swatch);
                } else {
                    FrameLayout addButton = new FrameLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
                    params.rightMargin = params.leftMargin = (int) (density * 4.0F);
                    params.bottomMargin = params.topMargin = (int) (density * 2.0F);
                    addButton.setLayoutParams(params);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(0);
                    drawable.setCornerRadius(spacing);
                    drawable.setColor(dark ? -13882322 : -1710614);
                    addButton.setBackground(drawable);
                    addButton.setClickable(true);
                    addButton.setFocusable(true);
                    TextView label = new TextView(context);
                    label.setText("+");
                    label.setTextColor(dark ? -7434605 : -10263706);
                    label.setTextSize(20.0F);
                    label.setGravity(17);
                    label.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    label.setClickable(false);
                    label.setFocusable(false);
                    addButton.addView(label);
                    // Tapping "+" goes through AddSwatchClickListener, which is given the picker
                    // callback and onChanged.
                    addButton.setOnClickListener(new AddSwatchClickListener(context, pickerCallback, onChanged, 0));
                    rowLayout.addView(addButton);
                }
            }
            container.addView(rowLayout);
        }
    }

    /**
     * Same lookup as getColorStateListFromArray, for a TintTypedArray: the wrapped array is
     * checked for a resource reference first, and otherwise the TintTypedArray's own colour lookup
     * is used.
     */
    public static ColorStateList getColorStateListFromAttrs(Context context, TintTypedArray cameraConfig, int i) {
        TypedArray typedArray = cameraConfig.getWrappedTypeArray();
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateListCompat = getColorStateListCompat(context, resourceId);
                if (colorStateListCompat != null) {
                    return colorStateListCompat;
                }
            }
        }
        return cameraConfig.getColorStateList(i);
    }

    /**
     * A drawable given as a resource reference is loaded through AppCompatResources so vector and
     * themed drawables resolve; otherwise the typed array's own drawable is returned.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int i) {
        int resourceId;
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0) {
            Drawable drawableCompat = getDrawableCompat(context, resourceId);
            if (drawableCompat != null) {
                return drawableCompat;
            }
        }
        return typedArray.getDrawable(i);
    }

    public static Drawable getDrawableCompat(Context context, int i) {
        return AppCompatResources.getDrawable(context, i);
    }

    /**
     * Returns a dimension in pixels from the typed array, or i2 when none is set.
     */
    public static int getDimensionPixelSizeCompat(Context context, TypedArray typedArray, int i, int i2) {
        TypedValue typedValue = new TypedValue();
        // Type 2 is TypedValue.TYPE_ATTRIBUTE, meaning the array holds an unresolved theme
        // attribute that must be looked up in the current theme.
        if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
            // The value is a theme attribute, resolve it against the current theme
            TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, i2);
            typedArrayObtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(i, i2);
    }

    /**
     * Reports whether the view sits at the right edge. A missing FrameLayout gravity, or -1,
     * counts as END (8388613). START and END are resolved using the layout direction and then
     * masked to the horizontal bits and compared with RIGHT, so in a right-to-left layout END
     * resolves to left and the method returns false.
     */
    public static boolean isEndGravity(View view) {
        int i;
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams) || (i = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity) == -1) {
            i = 8388613;
        }
        return (Gravity.getAbsoluteGravity(i, view.getLayoutDirection()) & 7) == 5;
    }

    /**
     * Changes the HSV value (brightness) of a colour by mode while keeping its alpha: mode 0
     * returns the colour unchanged, mode 1 scales by minFactor with a floor of 0.7, and any other
     * mode scales by factor. Both results are capped at 1.
     */
    public static int adjustColorValue(float minFactor, float factor, int color, int mode) {
        if (mode == 0) {
            return color;
        }
        int alpha = Color.alpha(color);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (mode == 1) {
            // With minFactor 1.2, a value of 0.5 becomes 0.6 and is then raised to the 0.7 floor;
            // a value of 0.9 becomes 1.08 and is capped at 1.
            hsv[2] = Math.min(1.0F, Math.max(hsv[2] * minFactor, 0.7F));
        } else {
            hsv[2] = Math.min(1.0F, hsv[2] * factor);
        }
        // The alpha is read separately and put back, because HSVToColor is called with full
        // opacity.
        return alpha << 24 | Color.HSVToColor(255, hsv) & 0xffffff;
    }

    /**
     * Closes closeable after a block that may have thrown th. With no primary throwable, a close
     * failure propagates; otherwise it is added to th as suppressed so the original error is not
     * lost. A null closeable is ignored.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                addSuppressedCompat(th, th2);
            }
        }
    }

    /**
     * A scope whose context has no Job counts as active; otherwise the Job's own isActive decides.
     */
    public static final boolean isJobActive(CoroutineScope coroutineScope) {
        Job job = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
        return job == null || job.isActive();
    }

    /**
     * Rethrows the exception held by a failed kotlin Result value, checked or not; any other value
     * returns normally.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw rethrowUnchecked(((Result.Failure) obj).exception);
        }
    }

    /**
     * Empty hook that subclasses can override; nothing is done by default.
     */
    public void onStart() {
    }

    /**
     * Called with the error when loading fails.
     */
    public abstract void onFailure(Throwable error);

    /**
     * Called with the loaded MetadataRepo when loading succeeds.
     */
    public abstract void onSuccess(MetadataRepo result);
}
