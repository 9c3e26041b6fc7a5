package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * Runs on the UI thread after the typed weather city was looked up (UiThreadPoster). report is the
 * place the search found, or null: a found city becomes the custom weather location and the
 * weather is refreshed; otherwise the user is told the city was not found.
 */
public final class CityWeatherUpdateTask implements Runnable {
    public final MainActivity activity;
    public final String report;
    public final String city;
    public final boolean[] flags;
    public final CheckBox[] checkBoxes;
    public final Button button;
    public final float scale;

    public CityWeatherUpdateTask(MainActivity activity, String report, String city, boolean[] flags, CheckBox[] checkBoxes, Button button, float scale) {
        this.activity = activity;
        this.report = report;
        this.city = city;
        this.flags = flags;
        this.checkBoxes = checkBoxes;
        this.button = button;
        this.scale = scale;
    }

    @Override
    public final void run() {
        if (report == null || report.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.weather_city_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        MainActivity.prefs.edit().putString("weather_custom_city", city).putBoolean("weather_custom_location", true).apply();
        AppSettings2.customWeatherCity = city;
        AppSettings2.customWeatherLocation = true;
        flags[0] = true;
        if (checkBoxes[0] != null) {
            checkBoxes[0].setChecked(true);
        }
        Toast.makeText(activity, activity.getString(R.string.weather_location_set, report), Toast.LENGTH_SHORT).show();
        activity.startWeatherRefresh(button);
    }
}
