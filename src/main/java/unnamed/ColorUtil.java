package unnamed;

/**
 * Drawer open/close effect settings read by DrawerToggleListener: how far the home pager shrinks
 * while the side drawer slides open (0 = not at all), and the width the navigation-bar shade takes
 * while it follows the drawer's list.
 */
public final class ColorUtil {
    public static float pagerScale;
    public static int navBarShadeWidth;

    private ColorUtil() {
    }
}
