package unnamed;

import android.util.Log;

/**
 * Posted on the main thread after a fresh fetch: hands the shown temperature, the description and
 * the place to the callback. mode 0 is a Meteosource result, 1 an NWS result.
 */
public final class WeatherResultTask implements Runnable {
    public final StringValueCallback callback;
    public final String temperature;
    public final String description;
    public final String emoji;
    public final String location;
    public final int mode;

    public WeatherResultTask(StringValueCallback callback, String temperature, String description, String emoji, String location, int mode) {
        this.callback = callback;
        this.temperature = temperature;
        this.description = description;
        this.emoji = emoji;
        this.location = location;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Log.d("WeatherApi", (mode == 0 ? "Meteosource" : "NWS") + " result: " + temperature + " " + emoji + " " + description + " in " + location);
        callback.onValuesChanged(temperature, description, location);
    }
}
