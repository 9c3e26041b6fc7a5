package unnamed;

import android.widget.Button;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Kept by MainActivity while the location permission is asked for a weather refresh; run once the
 * user has answered, it does the refresh (without permission the fetch reports that no location is
 * available).
 */
public final class DeferredWeatherAction implements Runnable {
    public final MainActivity activity;
    public final Button button;
    public final float threshold;
    public final int mode;

    public DeferredWeatherAction(MainActivity activity, Button button, float threshold, int mode) {
        this.activity = activity;
        this.button = button;
        this.threshold = threshold;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.dragging = false;
        activity.startWeatherRefresh(button);
    }
}
