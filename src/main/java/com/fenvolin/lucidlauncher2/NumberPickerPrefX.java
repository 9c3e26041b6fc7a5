package com.fenvolin.lucidlauncher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A whole number picked in a dialog (grid columns and rows, drawer spacing), stored as an int. Its range comes
 * from the android:min and android:max attributes; the summary shows the value.
 */
public class NumberPickerPrefX extends DialogPreference {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    public final int minValue;
    public final int maxValue;
    public int value;

    public NumberPickerPrefX(Context context, AttributeSet attrs) {
        super(context, attrs);
        minValue = attrs.getAttributeIntValue(ANDROID, "min", 0);
        maxValue = attrs.getAttributeIntValue(ANDROID, "max", 100);
        setDialogLayoutResource(R.layout.numberpicker_dialog);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, minValue);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedInt(defaultValue == null ? minValue : (Integer) defaultValue));
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        persistInt(this.value);
        setSummary(String.valueOf(this.value));
    }
}
