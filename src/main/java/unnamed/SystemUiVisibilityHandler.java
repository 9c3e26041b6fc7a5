/*
 * Tracks whether the status bar is hidden, based on system UI visibility changes, and shows the
 * status shade again when the bar returns. While isWidgetPickerOpen is set, the next change only
 * clears that flag and is otherwise ignored.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class SystemUiVisibilityHandler implements View.OnSystemUiVisibilityChangeListener {
    public final MainActivity activity;

    public SystemUiVisibilityHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        Log.d("LL", "onSystemUiVisibilityChange");
        if (MainActivity.isWidgetPickerOpen) {
            MainActivity.isWidgetPickerOpen = false;
            return;
        }
        // Flag 4 is SYSTEM_UI_FLAG_FULLSCREEN
        if ((visibility & 4) == 0) {
            // The shade is shown only if a tinter exists, the shade setting is on and the status
            // bar is translucent. This listener never hides the shade.
            LauncherSettings2.statusBarHidden = false;
            SystemBarTinter systemBarTinter = this.activity.systemBarTinter;
            if (systemBarTinter != null && LauncherSettings2.showStatusShade && systemBarTinter.translucentStatus) {
                systemBarTinter.statusBarShade.setVisibility(0);
                return;
            }
            return;
        }
        LauncherSettings2.statusBarHidden = true;
    }
}
