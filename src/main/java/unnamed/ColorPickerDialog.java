package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.preference.ColorPickerPrefX;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

import java.util.ArrayList;

/**
 * The dialog of a colour setting (ColorPickerPrefX): the colour picker, the chosen colour with its
 * 8-digit hex value (AARRGGBB), and the saved custom colours; OK stores the chosen colour.
 */
public class ColorPickerDialog extends PreferenceDialogFragmentCompat implements ColorChangeListener {
    public ColorPickerView colorPicker;
    public ColorPanelView colorPreview;
    public ColorPanelView colorPanel;
    public EditText hexField;
    // Set while the hex field is written from the picker, so its watcher does not feed it back.
    public boolean suppressHexWatcher;

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        ColorPickerPrefX pref = (ColorPickerPrefX) getPreference();
        // The layout is shared with the wallpaper picker: its tabs, live-wallpaper rows and own
        // buttons are not used here.
        for (int id : new int[]{R.id.tab_solid_color, R.id.tab_live_wallpaper, R.id.tint_color_row, R.id.tint_color_2_row,
                R.id.tint_color_3_row, R.id.pointer_toggle_row, R.id.cancel_button, R.id.apply_button}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        colorPicker = view.findViewById(R.id.color_picker_view);
        colorPreview = view.findViewById(R.id.color_panel_new);
        colorPanel = colorPreview;
        hexField = view.findViewById(R.id.color_hex_field);
        colorPicker.setOnColorChangedListener(this);
        hexField.addTextChangedListener(new SearchTextWatcher2(0, this));
        colorPicker.setColor(pref.currentColor, true);
        refreshCustomColors(view, pref);
    }

    @Override
    public void onColorChanged(int color) {
        colorPreview.setColor(color);
        suppressHexWatcher = true;
        hexField.setText(String.format("%08X", color));
        suppressHexWatcher = false;
    }

    /** Shows the saved custom colours (newest first) as swatches; the add button saves the chosen colour. */
    public void refreshCustomColors(View view, ColorPickerPrefX pref) {
        LinearLayout presets = view.findViewById(R.id.presets);
        ArrayList colors = LauncherUtils.loadColors(requireContext());
        presets.findViewById(R.id.add_color).setOnClickListener(new DialogActionClickListener(this, colors, view, pref, 0));
        for (int index = 1; index < presets.getChildCount(); index++) {
            ColorPanelView swatch = (ColorPanelView) presets.getChildAt(index);
            if (index - 1 < colors.size()) {
                int color = (Integer) colors.get(index - 1);
                swatch.setColor(color);
                swatch.setOnClickListener(v -> colorPicker.setColor(color, true));
                swatch.setVisibility(View.VISIBLE);
            } else {
                swatch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        ColorPickerPrefX pref = (ColorPickerPrefX) getPreference();
        int color = colorPicker.getColor();
        if (positiveResult && pref.callChangeListener(color)) {
            pref.saveColor(color);
        }
    }
}
