/*
 * Applies a change to the custom weather location checkbox. It saves the flag to preferences and
 * to AppSettings2, copies it into slot 0 of the shared array, and enables or dims the location
 * field and its clear and refresh buttons to match. The save button is enabled and fully opaque in
 * both states.
 */
package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class WeatherLocationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checkedStates;
    public final Button clearButton;
    public final EditText locationField;
    public final Button refreshButton;
    public final Button saveButton;

    public WeatherLocationToggleListener(boolean[] checkedStates, EditText locationField, Button clearButton, Button refreshButton, Button saveButton) {
        this.checkedStates = checkedStates;
        this.locationField = locationField;
        this.clearButton = clearButton;
        this.refreshButton = refreshButton;
        this.saveButton = saveButton;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AbstractList abstractList = MainActivity.visibleApps;
        this.checkedStates[0] = isChecked;
        // Unchecking also removes the stored coordinates but keeps the saved city name. Checking
        // keeps whatever coordinates are already stored.
        if (!isChecked) {
            MainActivity.prefs.edit().putBoolean("weather_custom_location", false).remove("weather_custom_coords").apply();
        } else {
            MainActivity.prefs.edit().putBoolean("weather_custom_location", true).apply();
        }
        AppSettings2.customWeatherLocation = isChecked;
        this.locationField.setEnabled(isChecked);
        // Disabled controls are drawn at half opacity (0.5) and enabled ones at full opacity
        // (1.0).
        this.locationField.setAlpha(isChecked ? 1.0f : 0.5f);
        this.clearButton.setEnabled(isChecked);
        this.clearButton.setAlpha(isChecked ? 1.0f : 0.5f);
        this.refreshButton.setEnabled(isChecked);
        this.refreshButton.setAlpha(isChecked ? 1.0f : 0.5f);
        this.saveButton.setEnabled(true);
        this.saveButton.setAlpha(1.0f);
        // Focus moves to the location field only when the option is turned on.
        if (isChecked) {
            this.locationField.requestFocus();
        }
    }
}
