/*
 * Each option view gets its own listener holding the key, the option's value and the shared
 * options container. A click writes the value, then restyles every child of that container,
 * passing only the clicked view as selected. The host decides both where the value is stored and
 * which styling helper is used.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * An option of a gesture interval dialog: a tap stores its value under the key and marks it as the selected
 * option among its siblings, in the settings screen's or the layout arranger's dialog.
 */
public final class IntervalOptionListener implements View.OnClickListener {
    public final Object host;
    public final String key;
    public final String value;
    public final LinearLayout options;
    public final int selectedBg;
    public final int normalBg;
    public final int textColor;
    public final boolean dark;
    public final View optionView;
    public final int kind;

    public IntervalOptionListener(Object host, String key, String value, LinearLayout options, int selectedBg, int normalBg,
                                  int textColor, boolean dark, View optionView, int kind) {
        this.host = host;
        this.key = key;
        this.value = value;
        this.options = options;
        this.selectedBg = selectedBg;
        this.normalBg = normalBg;
        this.textColor = textColor;
        this.dark = dark;
        this.optionView = optionView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A host that is not a LayoutArrangerActivity is cast to SettingsFragment, so the host
        // must be one of these two types or the cast throws.
        boolean arranger = host instanceof LayoutArrangerActivity;
        SharedPreferences prefs = arranger ? MainActivity.prefs : ((SettingsFragment) host).prefs;
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString(key, value).apply();
        // The views are compared by identity. The child that is this listener's optionView gets
        // the selected style and every other child the normal one, all with the same colours and
        // dark flag.
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (arranger) {
                ((LayoutArrangerActivity) host).applyButtonStyle(option, option == optionView, selectedBg, normalBg, textColor, dark);
            } else {
                SettingsFragment.styleTextView(option, option == optionView, selectedBg, normalBg, textColor, dark);
            }
        }
    }
}
