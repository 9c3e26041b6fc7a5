/*
 * Handles a tap on one row of a city search list. It copies the picked city's name into the
 * location field and saves the name, the "lat,long" coordinates and the custom-location flag both
 * to preferences and to AppSettings2. It then ticks the checkbox, records the choice in the shared
 * flag, closes the dialog, shows a confirmation toast and starts a weather refresh through the
 * activity. Only slot 0 of the text, box and flag arrays is used, and the creator keeps references
 * to these arrays, so it sees the writes. Both mode branches run the same steps.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

public final class CityPickListener implements AdapterView.OnItemClickListener {
    public final CityResult[] cities;
    public final AlertDialog2 dialog;
    public final boolean[] flags;
    public final CheckBox[] boxes;
    public final int mode;
    public final Button button;
    public final DebouncedSearchWatcher owner;
    public final EditText[] texts;

    public CityPickListener(DebouncedSearchWatcher debouncedSearchWatcher, CityResult[] cities, EditText[] texts, CheckBox[] boxes, boolean[] flags, AlertDialog2 alertDialog2, Button button, float f, int mode) {
        this.mode = mode;
        this.owner = debouncedSearchWatcher;
        this.cities = cities;
        this.texts = texts;
        this.boxes = boxes;
        this.flags = flags;
        this.dialog = alertDialog2;
        this.button = button;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.owner.mainActivity;
                // position indexes cities directly, so the list's rows must be in the same order
                // as this array.
                CityResult city = this.cities[position];
                EditText editText = this.texts[0];
                // The field slot may hold null. In that case the stored settings still change.
                if (editText != null) {
                    editText.setText(city.name);
                }
                // Latitude and longitude are joined with a comma, for example 51.5 and -0.12
                // become "51.5,-0.12". apply() writes the preferences asynchronously.
                MainActivity.prefs.edit().putString("weather_custom_city", city.name).putString("weather_custom_coords", city.latitude + "," + city.longitude).putBoolean("weather_custom_location", true).apply();
                // The in-memory settings are updated along with the preferences, so code that
                // reads AppSettings2 sees the new city at once.
                AppSettings2.customWeatherCity = city.name;
                AppSettings2.customWeatherLocation = true;
                CheckBox checkBox = this.boxes[0];
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
                this.flags[0] = true;
                // The dialog closes before the toast is shown and before the refresh, which
                // receives the button passed in at construction.
                this.dialog.dismiss();
                Toast.makeText(mainActivity, mainActivity.getString(R.string.weather_location_set, city.name), 0).show();
                mainActivity.startWeatherRefresh(this.button);
                return;
            // Runs the same steps as mode 0.
            default:
                MainActivity mainActivity2 = this.owner.mainActivity;
                CityResult city2 = this.cities[position];
                EditText editText2 = this.texts[0];
                if (editText2 != null) {
                    editText2.setText(city2.name);
                }
                MainActivity.prefs.edit().putString("weather_custom_city", city2.name).putString("weather_custom_coords", city2.latitude + "," + city2.longitude).putBoolean("weather_custom_location", true).apply();
                AppSettings2.customWeatherCity = city2.name;
                AppSettings2.customWeatherLocation = true;
                CheckBox checkBox2 = this.boxes[0];
                if (checkBox2 != null) {
                    checkBox2.setChecked(true);
                }
                this.flags[0] = true;
                this.dialog.dismiss();
                Toast.makeText(mainActivity2, mainActivity2.getString(R.string.weather_location_set, city2.name), 0).show();
                mainActivity2.startWeatherRefresh(this.button);
                return;
        }
    }
}
