/*
 * When the city field loses focus, this saves its trimmed text both to the shared preferences and
 * to the in-memory setting, then asks the activity to refresh the weather when flags[0] is set and
 * the city is not empty.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

/**
 * Focus listener that saves the weather city after editing.
 */
public final class CityFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;
    public final EditText cityInput;
    /**
     * The array is kept by reference and read only when focus is lost, so a later write to
     * flags[0] by any other holder of the same array takes effect.
     */
    public final boolean[] flags;
    public final Button button;

    public CityFocusListener(MainActivity activity, EditText cityInput, boolean[] flags, Button button, float density) {
        this.activity = activity;
        this.cityInput = cityInput;
        this.flags = flags;
        this.button = button;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AbstractList list = MainActivity.visibleApps;
        // Gaining focus does nothing.
        if (!hasFocus) {
            String text = cityInput.getText().toString().trim();
            MainActivity.prefs.edit().putString("weather_custom_city", text).apply();
            AppSettings2.customWeatherCity = text;
            // A blank entry is still saved, which clears the custom city, but it never starts a
            // refresh.
            if (flags[0] && !text.isEmpty()) {
                activity.startWeatherRefresh(button);
            }
        }
    }
}
