/*
 * Toggles light system-bar appearance through WindowInsetsController.setSystemBarsAppearance,
 * where 8 is APPEARANCE_LIGHT_STATUS_BARS and 16 is APPEARANCE_LIGHT_NAVIGATION_BARS.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsBarUtil {
    public static void setLightStatusBarsOn(WindowInsetsController windowInsetsController) {
        // Passing the flag as both value and mask turns it on; passing 0 as value with the flag as
        // mask turns it off, and bits outside the mask are left alone.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void setLightStatusBarsOff(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBarsOn(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void setLightNavigationBarsOff(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }
}
