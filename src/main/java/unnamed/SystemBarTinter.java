/*
 * Places dark shade views over the status and navigation bars in the activity's decor view, and
 * offers setters for their color, alpha and visibility. The constructor merges the theme's
 * translucent-bar attributes with the window's translucent flags. It then uses WindowInsetsInfo to
 * decide whether a nav bar exists and whether its shade is a bottom strip or a right column. Each
 * setter checks enabled and the matching translucent flag before touching a shade. The nav shade
 * lives in a static field, so every new instance replaces the view that earlier instances point
 * to.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.lang.reflect.Method;

public final class SystemBarTinter {
    public static View navBarShade;
    public static String hardwareKeysProp;

    static {
        String key = "qemu.hw.mainkeys";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            hardwareKeysProp = (String) m.invoke(null, key);
        } catch (Throwable t) {
            hardwareKeysProp = null;
        }
    }

    public final MainActivity activity;
    public boolean translucentStatus;
    public boolean translucentNavigation;
    public final boolean useWindowColor;
    public boolean enabled = true;
    public int statusBarColor;
    public View statusBarShade;

    public SystemBarTinter(MainActivity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        ViewGroup vg = (ViewGroup) decorView;

        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation
        });
        boolean hasNavigationBar = false;
        boolean translucentStatusWindow;
        boolean translucentNavigationWindow;
        try {
            translucentStatusWindow = a.getBoolean(0, false);
            translucentStatus = translucentStatusWindow;
            translucentNavigationWindow = a.getBoolean(1, false);
            translucentNavigation = translucentNavigationWindow;
        } finally {
            a.recycle();
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window flags can make either bar translucent even when the theme does not. Both the
        // field and the local copy are raised, so the shade decisions below see the flag.
        if ((lp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            translucentStatus = true;
            translucentStatusWindow = true;
        }
        if ((lp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            translucentNavigation = true;
            translucentNavigationWindow = true;
        }
        this.useWindowColor = true;
        WindowInsetsInfo windowInsets = new WindowInsetsInfo(activity);
        // With no nav bar reported, translucentNavigation is cleared; otherwise hasNavigationBar
        // copies the translucent-nav value. Construction therefore always ends with the two equal,
        // and the nav shade is created exactly when both are true.
        if (!windowInsets.hasNavBar) {
            translucentNavigation = false;
        }
        else {
            hasNavigationBar = translucentNavigationWindow;
        }
        float screenWidthDp = windowInsets.screenWidthDp;
        int navBarWidth = windowInsets.navBarWidth;
        if (translucentStatusWindow && enabled) {
            statusBarShade = new View(activity);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowInsets.statusBarHeight);
            flp.gravity = Gravity.TOP;
            // Below 600dp and in landscape, the nav shade is a right-edge column, so the
            // status shade stops navBarWidth short of it.
            if (hasNavigationBar && !(screenWidthDp >= 600.0f) && windowInsets.isLandscape) {
                flp.rightMargin = navBarWidth;
            }
            statusBarShade.setLayoutParams(flp);
            statusBarShade.setBackgroundColor(0x99000000);
            // Shades start GONE; setStatusBarMode(2) is what makes the status shade visible.
            statusBarShade.setVisibility(View.GONE);
            vg.addView(statusBarShade);
        }

        if (hasNavigationBar && enabled) {
            navBarShade = new View(activity);
            // For example, screenWidthDp 540 in landscape gives a right column navBarWidth wide,
            // while 720 gives a bottom strip navBarHeight tall.
            float dp = windowInsets.screenWidthDp;
            // At 600dp or wider, or in portrait, the shade is a bottom strip. Otherwise it is a
            // right column.
            if (dp >= 600.0f || !windowInsets.isLandscape) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowInsets.navBarHeight);
                flp.gravity = Gravity.BOTTOM;
                navBarShade.setLayoutParams(flp);
            }
            else {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(windowInsets.navBarWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                flp.gravity = Gravity.RIGHT;
                navBarShade.setLayoutParams(flp);
            }
            navBarShade.setBackgroundColor(0x99000000);
            navBarShade.setVisibility(View.GONE);
            vg.addView(navBarShade);
        }
    }

    public void setNavigationBarAlpha(float alpha) {
        if (enabled && translucentNavigation) {
            navBarShade.setAlpha(alpha);
        }
    }

    public void setNavigationBarVisible(boolean visible) {
        if (enabled && translucentNavigation && !useWindowColor)
            navBarShade.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarAlpha(float alpha) {
        if (enabled && translucentStatus && !useWindowColor) {
            statusBarShade.setAlpha(alpha);
        }
    }

    /**
     * With useWindowColor, the color goes to the window itself. The translucent-status flag is
     * cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because Window.setStatusBarColor
     * takes effect only with that flag set and translucent status off. The value is kept in
     * statusBarColor either way.
     */
    public void setStatusBarColor(int color) {
        if (enabled) {
            statusBarColor = color;
            if (useWindowColor) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
            else if (translucentStatus) {
                statusBarShade.setBackgroundColor(color);
                Log.d("LL2", "setBackgroundColor");
            }
        }
    }

    /**
     * Mode 2 reveals the status shade when it exists and applies CurveFactory.statusBarAccent;
     * every other mode sets a transparent color.
     */
    public void setStatusBarMode(int mode) {
        if (enabled) {
            if (mode == 2) {
                if (translucentStatus) {
                    statusBarShade.setVisibility(View.VISIBLE);
                }
                setStatusBarColor(CurveFactory.statusBarAccent);
            }
            else {
                setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Gives both shades the same alpha, and each setter applies its own checks.
     */
    public void setBarAlpha(float alpha) {
        if (enabled) {
            setStatusBarAlpha(alpha);
            setNavigationBarAlpha(alpha);
        }
    }
}
