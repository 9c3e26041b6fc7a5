/*
 * Builds a fresh colour picker on each click, wires it to pickerCallback, and shows it as the
 * content of a settings dialog from MainActivity.createSettingsDialog. On OK the picker's colour
 * is wrapped in a ColorEntry and handed to a ClickActionListener of kind 0, together with
 * onChanged. Cancel closes the dialog without using the picker's colour.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

/**
 * The palette's "+" cell: a colour picker (pickerCallback follows it live); OK adds the colour to the saved palette
 * and runs onChanged, which rebuilds the palette.
 */
public final class AddSwatchClickListener implements View.OnClickListener {
    public final Context context;
    public final ColorChangeListener pickerCallback;
    public final Runnable onChanged;
    public final int kind;

    public AddSwatchClickListener(Context context, ColorChangeListener pickerCallback, Runnable onChanged, int kind) {
        this.context = context;
        this.pickerCallback = pickerCallback;
        this.onChanged = onChanged;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A new picker is made on every click, so no colour carries over from an earlier dialog.
        final ColorPickerView picker = new ColorPickerView(context);
        picker.setOnColorChangedListener(pickerCallback);
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(context);
        builder.setTitle(R.string.add_color);
        ((DialogParams) builder.params).view = picker;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The method reference binds this picker now but calls getColor only when the
                // entry is read, so the entry gives the colour shown when OK was pressed.
                ColorEntry entry = picker::getColor;
                // The click is fired on the picker view only because onClick needs a view; the
                // entry supplies the colour.
                new ClickActionListener(context, entry, onChanged, 0).onClick(picker);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
