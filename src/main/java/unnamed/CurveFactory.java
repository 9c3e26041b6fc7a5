package unnamed;

/**
 * Display settings of the launcher's panels and system bars that no preference sets: the search/drawer
 * panel's colours, the translucent bars, the navigation-bar shade that follows the side drawer, and the
 * status-bar accent.
 */
public final class CurveFactory {
    public static int panelColor;
    public static int backgroundColor;
    public static int iconColor;
    public static boolean translucentStatusBar;
    public static boolean translucentNavBar;
    public static boolean navBarShadeEnabled;
    public static int statusBarAccent;
}
