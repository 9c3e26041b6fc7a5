/*
 * Gets one location fix by blocking the calling thread on a latch while a single-update request
 * runs. The request is made on the main looper, and its result and latch are handed to the
 * listener. Exactly one of the two callbacks is called at the end. Permission checks, timeouts and
 * exceptions all end in onNoFix with null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the weather executor: asks for one fresh location fix (network first, then GPS) and
 * waits up to 30 seconds for it, then hands it to onFix, or null to onNoFix.
 */
public final class FreshLocationTask implements Runnable {
    public final Context context;
    public final LocationCallback onNoFix;
    public final LocationCallback onFix;
    public final int mode;

    public FreshLocationTask(Context context, LocationCallback onNoFix, LocationCallback onFix, int mode) {
        this.context = context;
        this.onNoFix = onNoFix;
        this.onFix = onFix;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Location fix = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Either the fine or the coarse permission is enough to ask.
            boolean allowed = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (lm != null && allowed) {
                // The network provider is used when it is enabled, and GPS otherwise.
                String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                CountDownLatch latch = new CountDownLatch(1);
                Location[] result = {null};
                SingleLocationListener listener = new SingleLocationListener(result, latch);
                // Updates are delivered on the main looper, so this thread can block on the latch
                // without stopping delivery.
                lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                // After 30 seconds without an update, result[0] is still null and the task falls
                // through to onNoFix.
                latch.await(30, TimeUnit.SECONDS);
                // The request is removed whether or not a fix arrived.
                lm.removeUpdates(listener);
                fix = result[0];
            }
        } catch (Exception e) {
            Log.w("WeatherApi", "Fresh location failed", e);
        }
        if (fix != null) {
            onFix.accept(fix);
        } else {
            onNoFix.accept(null);
        }
    }
}
