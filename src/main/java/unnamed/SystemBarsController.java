/*
 * Picks one CleanupTask implementation for system bar control at construction, based on the
 * running SDK level, and keeps it in impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsController {
    public final CleanupTask impl;

    public SystemBarsController(Window window, View view) {
        TextFilterDelegate insetsController = new TextFilterDelegate(view);
        // The SDK is checked from newest down: 35 and up gets the Api35 version, 30 to 34 gets
        // Api30, 26 to 29 gets Api26, and older gets the base one, so for example SDK 33 uses
        // SystemBarsApi30Impl.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            this.impl = new SystemBarsApi35Impl(window, insetsController);
        } else if (sdkInt >= 30) {
            this.impl = new SystemBarsApi30Impl(window, insetsController);
        } else if (sdkInt >= 26) {
            this.impl = new SystemBarsApi26Impl(window, insetsController);
        } else {
            this.impl = new SystemBarsBaseImpl(window, insetsController);
        }
    }
    public SystemBarsController(WindowInsetsController insetsController) {
        // A WindowInsetsController exists only from API 30, so this path chooses between the Api35
        // and Api30 versions.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new SystemBarsApi35Impl(insetsController, new TextFilterDelegate(insetsController));
        } else {
            this.impl = new SystemBarsApi30Impl(insetsController, new TextFilterDelegate(insetsController));
        }
    }
}
