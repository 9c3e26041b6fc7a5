/*
 * Receives a report string through accept and hands it, together with the captured activity, city
 * name, flags, checkboxes, button and density, to a new CityWeatherUpdateTask that runs on the
 * activity's UI thread.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;
import java.util.function.Consumer;

/**
 * Functional object that forwards background callback values to the UI thread.
 */
public final class UiThreadPoster implements Consumer {
    public final MainActivity activity;
    public final String cityName;
    /**
     * The arrays are passed to the task by reference, not copied.
     */
    public final boolean[] flags;
    public final CheckBox[] checkBoxes;
    public final Button button;
    public final float density;

    public UiThreadPoster(MainActivity activity, String cityName, boolean[] flags, CheckBox[] checkBoxes, Button button, float density) {
        this.activity = activity;
        this.cityName = cityName;
        this.flags = flags;
        this.checkBoxes = checkBoxes;
        this.button = button;
        this.density = density;
    }

    @Override
    public void accept(Object value) {
        // value must be a String or null. Any other type throws ClassCastException here, before
        // anything is posted.
        String report = (String) value;
        AbstractList list = MainActivity.visibleApps;
        String city = cityName;
        boolean[] f = flags;
        CheckBox[] boxes = checkBoxes;
        Button target = button;
        float scale = density;
        // runOnUiThread runs the task at once if the caller is already on the UI thread, and
        // otherwise queues it.
        activity.runOnUiThread(new CityWeatherUpdateTask(activity, report, city, f, boxes, target, scale));
    }
}
