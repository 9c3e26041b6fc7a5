package unnamed;

import android.view.Window;

/**
 * Turning transparency off only clears the light navigation flag; the translucent and bar
 * background window flags set when enabling stay as they are.
 */
public final class Api30WindowController extends BaseWindowController {
    public Api30WindowController(Window window, TextFilterDelegate filter) {
        super(window, filter);
    }

    @Override
    public final void setSystemBarsTransparent(boolean transparent) {
        if (transparent) {
            // Drop translucent navigation, draw the system bar backgrounds and use the light navigation bar flag
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            setSystemUiFlag(16);
        } else
            clearSystemUiFlag(16);
    }
}
