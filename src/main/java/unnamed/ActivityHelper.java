package unnamed;

import android.app.Activity;

public final class ActivityHelper {
    public final Activity activity;
    public final LayoutInfoConsumer callbacks;
    public WindowLayoutInfo dialog;

    /**
     * The config argument is not stored, and dialog starts as null.
     */
    public ActivityHelper(Activity activity, ActivityConfig activityConfig, LayoutInfoConsumer layoutInfoConsumer) {
        this.activity = activity;
        this.callbacks = layoutInfoConsumer;
    }
}
