/*
 * Forwards configuration changes of one activity: on each change it reads the e field of the held
 * androidx.window.layout.a object and, when set, calls its applyLayout with the activity and the
 * result of that object's a method. Low-memory callbacks are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import java.util.Objects;

public final class ActivityConfigListener implements ComponentCallbacks {

    public final androidx.window.layout.a windowLayout;
    public final Activity activity;

    public ActivityConfigListener(androidx.window.layout.a windowLayout, Activity activity) {
        this.windowLayout = windowLayout;
        this.activity = activity;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        // A null configuration throws here, before any layout work runs.
        Objects.requireNonNull(configuration);
        CameraConfig cameraConfig = this.windowLayout.e;
        // When e is null the change is dropped and nothing else happens.
        if (cameraConfig != null) {
            Activity activity = this.activity;
            cameraConfig.applyLayout(activity, this.windowLayout.a(activity));
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }
}
