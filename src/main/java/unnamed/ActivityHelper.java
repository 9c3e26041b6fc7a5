package unnamed;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class ActivityHelper {
    public final Activity activity;
    public final Consumer<WindowLayoutInfo> callbacks;
    public WindowLayoutInfo dialog;

    /**
     * The executor argument is not stored, and dialog starts as null.
     */
    public ActivityHelper(Activity activity, Executor executor, Consumer<WindowLayoutInfo> layoutInfoConsumer) {
        this.activity = activity;
        this.callbacks = layoutInfoConsumer;
    }
}
