/*
 * Keeps a colour as an int preference that is edited in a dialog. The constructor reads the XML
 * attributes, optionally attaches a preview widget and sets the dialog layout with OK and Cancel
 * buttons. The starting value comes from onGetDefaultValue and onSetInitialValue, and later values
 * come from saveColor. Each time the row is bound, currentColor is painted into the preview panel.
 */
package com.fenvolin.lucidlauncher2.launcher.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;

import unnamed.AttrIds;
import androidx.preference.PreferenceViewHolder;

/**
 * DialogPreference that shows a color picker in a pop-up dialog.
 */
public class ColorPickerPrefX extends DialogPreference {
    public int currentColor = Color.BLACK;
    public boolean alphaEnabled = true;
    public String valueLabel = null;
    public int defaultColor = Color.WHITE;
    public int selectedColor = Color.WHITE;

    public ColorPickerPrefX(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of AttrIds.iconAttrs decides whether the preview widget is attached, and it
        // defaults to true. Each TypedArray is recycled before the next one is obtained.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.iconAttrs);
        boolean icon = a.getBoolean(0, true);
        a.recycle();

        // Indices of AttrIds.colorAttrs: 0 is the label, 1 the alpha flag, 2 the selected colour
        // and 3 the default colour. Colours that are missing fall back to white.
        a = context.obtainStyledAttributes(attrs, AttrIds.colorAttrs);
        alphaEnabled = a.getBoolean(1, true);
        valueLabel = a.getString(0);
        defaultColor = a.getColor(3, Color.WHITE);
        selectedColor = a.getColor(2, Color.WHITE);
        a.recycle();


        // Without this widget the row has no preview panel, so onBindViewHolder finds null and
        // draws nothing.
        if (icon)
            setWidgetLayoutResource(R.layout.color_preference_preview_layout);
        setDialogLayoutResource(R.layout.dialog_color_picker);
        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
    }

    /** Stores a colour chosen in the dialog (ColorPickerDialog) and redraws the preview. */
    public final void saveColor(int color) {
        currentColor = color;
        persistInt(color);
        // notifyChanged makes the list rebind this row, and onBindViewHolder then paints the new
        // currentColor into the preview.
        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(@SuppressWarnings("NullableProblems") PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ColorPanelView colorPanel = (ColorPanelView) holder.itemView.findViewById(R.id.preference_preview_color_panel);
        if (colorPanel != null)
            colorPanel.setColor(currentColor);
    }

    @Override
    public final Object onGetDefaultValue(@SuppressWarnings("NullableProblems") TypedArray a, int index) {
        // An attribute that cannot be read as an integer falls back to Color.parseColor, so
        // "#FF0000" gives 0xFFFF0000. A null, empty or unparsable string gives black.
        try {
            return a.getInteger(index, Color.BLACK);
        } catch (Exception ex) {
            String s = a.getString(index);
            if (s != null && !s.isEmpty())
                try {
                    return Color.parseColor(s);
                } catch (Exception ignored) {
                }
            return Color.BLACK;
        }
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // A non-null default overwrites whatever is stored. With null, the stored value is read
        // instead, and it is black when nothing was saved.
        if (defaultValue != null) {
            currentColor = (Integer) defaultValue;
            persistInt(this.currentColor);
        } else {
            currentColor = getPersistedInt(Color.BLACK);
        }
    }
}
