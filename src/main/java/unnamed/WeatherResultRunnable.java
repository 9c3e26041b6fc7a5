package unnamed;

import android.util.Log;

/**
 * Posted on a cache hit: hands the cached weather to labels without a network call. mode 0 is the
 * NWS cache, 1 the Meteosource cache.
 */
public final class WeatherResultRunnable implements Runnable {
    public final LabelProvider labels;
    public final int mode;

    public WeatherResultRunnable(LabelProvider labels, int mode) {
        this.labels = labels;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Log.d("WeatherApi", (mode == 0 ? "NWS" : "Meteosource") + " cached result: " + WeatherApi.temperature);
        labels.onValuesChanged(WeatherApi.formatTemperature(WeatherApi.temperature, AppSettings2.useFahrenheit),
                WeatherApi.description, WeatherApi.location);
    }
}
