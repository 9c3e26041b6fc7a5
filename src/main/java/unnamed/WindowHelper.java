package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** Blurs what lies behind a dialog-like window (API 31 and later). */
public final class WindowHelper {
    public static final int BLUR_RADIUS = 40;

    public static void enableBlur(Window window) {
        window.setBackgroundBlurRadius(BLUR_RADIUS);
    }

    public static void enableBlurAttrs(WindowManager.LayoutParams attributes) {
        attributes.setBlurBehindRadius(BLUR_RADIUS);
    }
}
