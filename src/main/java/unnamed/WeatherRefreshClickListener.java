/*
 * Refreshes weather for a button when clicked. When no custom city is set and no location
 * permission is granted, it stores a deferred action and asks for permission instead.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fenvolin.lucidlauncher2.MainActivity;

// Click listener for weather refresh buttons; asks for location permission when no city is set
public final class WeatherRefreshClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Button button;
    public final float threshold;
    public WeatherRefreshClickListener(MainActivity activity, Button button, float threshold) {
        this.activity = activity;
        this.button = button;
        this.threshold = threshold;
    }

    @Override
    public final void onClick(View v) {
        boolean weatherEnabled = AppSettings2.customWeatherLocation;
        // Breaking out of the labelled block skips the permission check, and that happens only
        // when a custom location is enabled and its city is non-empty.
        city: {
            if (weatherEnabled) {
                String city = AppSettings2.customWeatherCity;
                if (!city.isEmpty()) {
                    break city;
                }
            }
            // City not configured -- check location permissions before proceeding
            boolean fineOk = LauncherUtils2.checkPermissionCompat(activity, "android.permission.ACCESS_FINE_LOCATION") == 0;
            boolean coarseOk = LauncherUtils2.checkPermissionCompat(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            // 0 is PERMISSION_GRANTED, so either fine or coarse access is enough to refresh
            // straight away.
            if (!fineOk && !coarseOk) {
                Log.d("LL2", "[Weather] Refresh: no location permission, requesting...");
                activity.dragging = true;
                // The button and threshold are handed to the deferred action, and threshold is
                // used nowhere else here. Only fine location is requested, under request code
                // 1001.
                activity.pendingPermissionAction = new DeferredWeatherAction(activity, button, threshold, 0);
                LauncherUtils2.requestPermissionsFiltered(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1001);
                return;
            }
        }
        // Permissions OK or city already configured -- refresh weather immediately
        activity.startWeatherRefresh(button);
    }
}
