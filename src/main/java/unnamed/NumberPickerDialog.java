/*
 * Binds a NumberPicker to the NumberPickerPrefX behind this dialog. It fills the picker from the
 * preference's range and current value, and on a positive close writes the picked value back if
 * the change listener accepts it.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.fenvolin.lucidlauncher2.NumberPickerPrefX;
import com.fenvolin.lucidlauncher2.R;

/** The dialog of a NumberPickerPrefX: a number picker over its range; OK stores the picked number. */
public class NumberPickerDialog extends PreferenceDialogFragmentCompat {
    public NumberPicker numberPicker;

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        NumberPickerPrefX preference = (NumberPickerPrefX) getPreference();
        numberPicker = view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(preference.minValue);
        numberPicker.setMaxValue(preference.maxValue);
        // Min and max are set before the value because NumberPicker clamps setValue to its current
        // range.
        numberPicker.setValue(preference.value);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        NumberPickerPrefX preference = (NumberPickerPrefX) getPreference();
        if (positiveResult) {
            // Clearing focus commits any number still being typed in the picker's text field
            // before getValue reads it.
            numberPicker.clearFocus();
            int picked = numberPicker.getValue();
            // When the change listener returns false, the stored value stays as it was.
            if (preference.callChangeListener(picked)) {
                preference.setValue(picked);
            }
        }
    }
}
