/*
 * Creates two partial wake locks for a JobIntentService, tagged with its component class name plus
 * :launch or :run, and releases the run lock under this object's monitor only while held is true,
 * clearing held first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

public final class JobWakeLocks {
    public final Context context;
    public boolean held;
    public final PowerManager.WakeLock launchWakeLock;
    public final PowerManager.WakeLock runWakeLock;

    public JobWakeLocks(JobIntentService jobIntentService, ComponentName componentName) {
        this.context = jobIntentService.getApplicationContext();
        PowerManager powerManager = (PowerManager) jobIntentService.getSystemService("power");
        this.launchWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":launch");
        // Without reference counting, one release frees the lock however many acquires came before
        // it.
        this.launchWakeLock.setReferenceCounted(false);
        this.runWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":run");
        this.runWakeLock.setReferenceCounted(false);
    }

    public final void releaseRunLock() {
        synchronized (this) {
            if (this.held) {
                this.held = false;
                this.runWakeLock.release();
            }
        }
    }
}
