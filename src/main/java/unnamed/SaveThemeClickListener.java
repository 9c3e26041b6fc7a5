package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.util.ArrayList;

/**
 * OK of the "save theme" dialog: the launcher's current 13 theme colours are saved as a custom
 * theme under the typed name, which becomes the selected theme; the picker then opens again.
 * An empty name saves nothing.
 */
public final class SaveThemeClickListener implements DialogInterface.OnClickListener {
    public final ThemePickerPreference themePicker;
    public final EditText nameInput;
    public final Context context;
    public final SharedPreferences prefs;

    public SaveThemeClickListener(ThemePickerPreference themePicker, EditText nameInput, Context context, SharedPreferences prefs) {
        this.themePicker = themePicker;
        this.nameInput = nameInput;
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) return;
        // Same shape as a built-in row: name, key, then the 13 colours in colorKeys order; a colour
        // never set takes the default theme's.
        Object[] theme = new Object[15];
        theme[0] = name;
        theme[1] = "custom_" + System.currentTimeMillis();
        for (int i = 0; i < ThemePickerPreference.colorKeys.length; i++) {
            theme[2 + i] = prefs.getInt(ThemePickerPreference.colorKeys[i], (int) ThemePickerPreference.themes[0][2 + i]);
        }
        ArrayList customThemes = ThemePickerPreference.loadCustomThemes(prefs);
        customThemes.add(theme);
        ThemePickerPreference.saveCustomThemes(prefs, customThemes);
        prefs.edit().putString("selected_theme", (String) theme[1]).apply();
        themePicker.notifyChanged();
        themePicker.showThemePicker();
    }
}
