package unnamed;

import android.app.Activity;

public interface ActivityBinder {
    void bind(Activity activity, ActivityConfig activityConfig, LayoutInfoConsumer consumer);

    /**
     * Unbinding takes a WindowLayoutConsumer, which is a different type from the one bind
     * receives.
     */
    void unbind(WindowLayoutConsumer consumer);
}
