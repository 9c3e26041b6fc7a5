package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The end of a fresh GPS fix requested by WeatherFetchTask2. Modes 1 and 3 get the fix: it is saved
 * as the GPS position and the Meteosource fetch runs again with it. Modes 0 and 2 get no fix and
 * report that no location is available.
 */
public final class LocationCallback {
    public final Context context;
    public final StringValueCallback callback;
    public final int mode;

    public LocationCallback(Context context, StringValueCallback callback, int mode) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    public LocationCallback(StringValueCallback callback, Context context, int mode) {
        this(context, callback, mode);
    }

    public void accept(Location location) {
        switch (mode) {
            case 1:
            case 3: {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String latLon = location.getLatitude() + "," + location.getLongitude();
                Log.d("LL2", "[Weather] requestFreshLocation: fix " + latLon);
                prefs.edit().putString("weather_gps_lat_lon", latLon).commit();
                WeatherApi.executor.execute(new WeatherFetchTask2(false, prefs, callback, context, "", "gps"));
                return;
            }
            default:
                Log.e("LL2", "[Weather] requestFreshLocation: no fix");
                WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 18));
        }
    }
}
