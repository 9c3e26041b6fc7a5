/*
 * Applies the pointer switch in two places. If a renderer is running, it gets the value so the
 * preview changes at once. The value is also written under preference_show_pointer_key in the
 * default shared preferences file, so the choice persists.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

/** The live wallpaper's "show touch pointer" switch: the preview follows it at once and it is stored. */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SolidColorWallpaperActivity activity;
    public final int kind;

    public SwitchChangeListener(SolidColorWallpaperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Before a preview renderer exists, renderer is null; the value is still stored for later.
        if (activity.renderer != null) {
            activity.renderer.showPointer = checked;
        }
        activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE)
                .edit().putBoolean("preference_show_pointer_key", checked).apply();
    }
}
