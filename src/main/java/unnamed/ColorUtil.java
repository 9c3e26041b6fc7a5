package unnamed;

/**
 * A drawer open/close effect setting read by DrawerToggleListener: the width the navigation-bar
 * shade takes while it follows the drawer's list.
 */
public final class ColorUtil {
    public static int navBarShadeWidth;

    private ColorUtil() {
    }
}
