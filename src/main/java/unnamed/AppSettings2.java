package unnamed;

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
}
