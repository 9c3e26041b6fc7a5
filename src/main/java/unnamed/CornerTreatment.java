/*
 * Holds static fields that the folder views and the favourites sidebar read, with the defaults
 * below in effect until LauncherUtils2.loadAllPreferences overwrites them. Since they are static,
 * any write is seen by every reader at once.
 */
package unnamed;

/**
 * Folder and favourites-sidebar look settings, loaded by LauncherUtils2.loadAllPreferences.
 */
public final class CornerTreatment {
    // Folder icon shape: 0 circle, 1 square, 2 triangle, 3 diagonal stack, 4 row.
    public static int folderStyle;
    public static int folderColor = -1510147;
    public static int folderLabelColor = -16764058;
    public static int folderIconSize;
    public static int folderColumns = 4;
    public static int folderDisplayMode = 2;
    public static boolean folderSmartNaming = true;
    public static char folderFont = 'd';
    public static boolean folderItemBold = true;

    /**
     * Fields without an initializer start at Java's defaults (0 or false) until preferences are
     * loaded.
     */
    public static int favCornerRadius;
    public static int sidebarIconSize;
    public static int sidebarIconPadding;
    public static int sidebarColor;
    public static int sidebarTextColor = -1;
    public static boolean showFavoritesLabels = true;
    public static float sidebarScale = 0.1f;
    public static boolean hideFavorites;
    public static boolean favoritesBold = true;
    public static char sidebarFont = 'd';
    public static boolean favBackground;
    public static int favBackgroundColor = -1510147;
    public static int sidebarWidth;

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * statics.
     */
    private CornerTreatment() {
    }
}
