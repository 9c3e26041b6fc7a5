/*
 * Hands one location fix from a location callback to a thread blocked elsewhere: the fix is stored
 * in the one-element array the waiter also holds, then the latch is counted down. The waiter reads
 * result[0] once it is released.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

/**
 * Takes one location fix into result[0] and releases the thread waiting on latch.
 */
public final class SingleLocationListener implements LocationListener {
    /**
     * A shared one-element array; each call to onLocationChanged overwrites slot 0.
     */
    public final Location[] result;
    public final CountDownLatch latch;

    public SingleLocationListener(Location[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onLocationChanged(Location location) {
        result[0] = location;
        // The store comes before countDown, so a thread released from the latch finds the fix
        // already set.
        latch.countDown();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
