/*
 * Provides an int preference edited with an inline slider whose range runs from minValue to
 * maxValue. The constructor reads max from the Android namespace and reads min and the unit labels
 * from the namespace held in RobobunnyNs. The SeekBar only counts from 0, so binding shifts the
 * value down by minValue and onProgressChanged shifts it back up. Each change is offered to the
 * change listener first, then stored, and the value label is updated in place.
 */
package com.fenvolin.lucidlauncher2.launcher.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.preference.Preference;

import com.fenvolin.lucidlauncher2.R;

import androidx.preference.PreferenceViewHolder;

/**
 * SeekBar Preference
 */
public class SeekBarPrefX extends Preference implements OnSeekBarChangeListener {
    private static final String RobobunnyNs = "http://robobunny.com";

    /**
     * The value is kept within minValue..maxValue, starts at 50 and is replaced in
     * onSetInitialValue.
     */
    public int maxValue = 100;
    public int minValue = 0;
    public int currentValue = 50;
    public String unitsLeftText = "";
    public String unitsRightText = "";

    @SuppressWarnings("unused" /* used via reflection */)
    public SeekBarPrefX(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read parameters from attributes
        maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        minValue = attrs.getAttributeIntValue(RobobunnyNs, "min", 0);

        // The left label defaults to empty.
        String unitsLeft = attrs.getAttributeValue(RobobunnyNs, "unitsLeft");
        if (unitsLeft != null)
            unitsLeftText = unitsLeft;
        else
            unitsLeftText = "";

        String units = attrs.getAttributeValue(RobobunnyNs, "units");
        if (units == null)
            units = "";

        // The right label prefers "unitsRight". When that is absent it uses "units", and it is
        // empty when both are missing.
        String unitsRight = attrs.getAttributeValue(RobobunnyNs, "unitsRight");
        if (unitsRight != null)
            unitsRightText = unitsRight;
        else
            unitsRightText = units;

        setLayoutResource(R.layout.seekbar_pref_full);
    }

    @Override
    public final void onBindViewHolder(@SuppressWarnings("NullableProblems") PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final View preference = holder.itemView;

        // bind the seekbar and the labels of the given view
        SeekBar seekBar = (SeekBar) preference.findViewById(R.id.seekBarPrefSeekBar);
        TextView valueText = (TextView) preference.findViewById(R.id.seekBarPrefValue);
        TextView unitsLeft = (TextView) preference.findViewById(R.id.seekBarPrefUnitsLeft);
        TextView unitsRight = (TextView) preference.findViewById(R.id.seekBarPrefUnitsRight);

        if (seekBar != null) {
            // The range is shifted to start at 0. For example, min 10, max 60 and value 35 give a
            // bar maximum of 50 and progress 25.
            seekBar.setMax(maxValue - minValue);
            seekBar.setProgress(currentValue - minValue);
            seekBar.setEnabled(isEnabled());
            // The listener is reattached on every bind, because the same row view can be reused.
            seekBar.setOnSeekBarChangeListener(this);
        }
        if (valueText != null)
            valueText.setText(String.valueOf(currentValue));

        if (unitsLeft != null)
            unitsLeft.setText(unitsLeftText);

        if (unitsRight != null)
            unitsRight.setText(unitsRightText);
    }

    @Override
    public final void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        // This maps progress back to a value and clamps it. Progress 25 with min 10 gives 35, and
        // a result outside minValue..maxValue is pinned to the nearer bound.
        int newBoundedValue = Math.max(minValue, Math.min(maxValue, newValue + minValue));

        // Notify the listeners that they can refuse to allow the value to change
        if (!callChangeListener(newBoundedValue)) {
            // When the listener refuses, the bar is moved back to match the value that is still
            // stored, and nothing is persisted.
            seek.setProgress(currentValue - minValue);
            return;
        }

        // Change the value on the preference and save it
        currentValue = newBoundedValue;
        persistInt(newBoundedValue);
        // Show the new value in place: a rebind (notifyChanged) would replace the row while it is dragged
        TextView valueText = (TextView) ((View) seek.getParent()).findViewById(R.id.seekBarPrefValue);
        if (valueText != null)
            valueText.setText(String.valueOf(newBoundedValue));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seek) {
    }

    @Override
    public final Object onGetDefaultValue(@SuppressWarnings("NullableProblems") TypedArray ta, int index) {
        // The default is 50 when the attribute has no int value.
        return ta.getInt(index, 50);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // A non-null default is written to storage. Otherwise the stored int is read, and the
        // current 50 is used when nothing was saved.
        if (defaultValue != null) {
            currentValue = (Integer) defaultValue;
            persistInt(currentValue);
        } else {
            currentValue = getPersistedInt(currentValue);
        }
    }
}
