/*
 * Handles a tap on one wallpaper-mode button. Without prefs, nothing happens. Otherwise, the mode
 * is written, and each button in modeRow is restyled according to whether it is the tapped one.
 * The theme stored under selected_theme is then applied again. The dark flag, density and sub text
 * colour are all fixed at construction, so the styling follows the dialog as it was built.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

/**
 * A wallpaper-mode button of the theme picker (1 dark, 2 light): stores "wallpaper_mode", marks this button
 * active and the others not, and applies the selected theme again so its colours follow the new mode.
 */
public final class ThemeOptionClickListener implements View.OnClickListener {
    public final ThemePickerPreference preference;
    public final LinearLayout modeRow;
    public final boolean isDark;
    public final float density;
    public final int subTextColor;
    public final GradientDrawable background;
    public final TextView button;
    public final SharedPreferences prefs;
    public final int mode;
    public final BottomSheetDialog dialog;

    public ThemeOptionClickListener(ThemePickerPreference preference, LinearLayout modeRow, boolean isDark, float density,
                                    int subTextColor, GradientDrawable background, TextView button, SharedPreferences prefs,
                                    int mode, BottomSheetDialog dialog) {
        this.preference = preference;
        this.modeRow = modeRow;
        this.isDark = isDark;
        this.density = density;
        this.subTextColor = subTextColor;
        this.background = background;
        this.button = button;
        this.prefs = prefs;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no preferences, nothing is stored or restyled, and the tap has no effect.
        if (prefs == null) {
            return;
        }
        prefs.edit().putInt("wallpaper_mode", mode).apply();
        // Each child of modeRow must be a TextView with a GradientDrawable background, or the
        // casts throw.
        for (int i = 0; i < modeRow.getChildCount(); i++) {
            TextView other = (TextView) modeRow.getChildAt(i);
            GradientDrawable otherBackground = (GradientDrawable) other.getBackground();
            boolean active = other == button;
            other.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
            other.setTextColor(active ? 0xFF6C63FF : subTextColor);
            otherBackground.setColor(active ? (isDark ? 0x336C63FF : 0x226C63FF) : (isDark ? 0x14FFFFFF : 0x0A000000));
            // The stroke width is a dp value scaled by density: with density 2.0, the active
            // border is 3 px and the others 2 px.
            otherBackground.setStroke((int) ((active ? 1.5f : 1f) * density), active ? 0xFF6C63FF : (isDark ? 0x33FFFFFF : 0x22000000));
        }
        // If no theme has been stored, null is passed on.
        ThemePickerPreference.applyTheme(prefs, prefs.getString("selected_theme", null));
    }
}
