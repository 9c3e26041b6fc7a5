package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.util.ArrayList;

/**
 * OK in the "save current colours" dialog: the launcher's 13 current theme colours become a custom theme under
 * the typed name, which is selected, and the theme picker opens again to show it.
 */
public final class SaveThemeClickListener implements DialogInterface.OnClickListener {
    public final ThemePickerPreference preference;
    public final EditText nameInput;
    public final Context context;
    public final SharedPreferences prefs;

    public SaveThemeClickListener(ThemePickerPreference preference, EditText nameInput, Context context, SharedPreferences prefs) {
        this.preference = preference;
        this.nameInput = nameInput;
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            name = context.getString(R.string.theme_section_custom);
        }
        Object[] theme = new Object[2 + ThemePickerPreference.colorKeys.length];
        theme[0] = name;
        theme[1] = "custom_" + System.currentTimeMillis();
        for (int i = 0; i < ThemePickerPreference.colorKeys.length; i++) {
            theme[2 + i] = prefs.getInt(ThemePickerPreference.colorKeys[i], 0xFF000000);
        }
        ArrayList themes = ThemePickerPreference.loadCustomThemes(prefs);
        themes.add(0, theme);
        ThemePickerPreference.saveCustomThemes(prefs, themes);
        prefs.edit().putString("selected_theme", (String) theme[1]).apply();
        preference.showThemePicker();
    }
}
