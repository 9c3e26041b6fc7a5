package unnamed;

import android.view.View;

/**
 * A widget host's pending long press: the runnable posted on each down event, and whether the
 * long press has fired (armed) for the current gesture.
 */
public final class LongPressHelper {
    public final View host;
    public Runnable pendingRunnable;
    public boolean armed;

    public LongPressHelper(View host) {
        this.host = host;
    }

    /** Drops a pending long press and clears one that has fired. */
    public void cancel() {
        this.armed = false;
        if (this.pendingRunnable != null) {
            this.host.removeCallbacks(this.pendingRunnable);
        }
    }
}
