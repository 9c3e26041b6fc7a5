/*
 * Result listener for a BaseProgressIndicator that acts only when its progress drawable is at the
 * full level 10000: if the view is not visible it removes indicator.m, otherwise it runs
 * indicator.n at once or after a wait worked out from indicator.g and indicator.f.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressHideListener implements ResultListener {
    public final BaseProgressIndicator indicator;

    public ProgressHideListener(BaseProgressIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void accept(DrawingSpec spec) {
        BaseProgressIndicator indicator = this.indicator;
        if (indicator.getProgressDrawable() != null && indicator.getProgressDrawable().getLevel() == 10000) {
            ProgressVisibilityRunnable runnable = indicator.n;
            if (indicator.getVisibility() != 0) {
                indicator.removeCallbacks(indicator.m);
                return;
            }
            indicator.removeCallbacks(runnable);
            // For example, with f = 500 and the uptime 200 past g, n is posted 300 ms later, while
            // at 500 or more it runs immediately.
            long uptimeMillis = SystemClock.uptimeMillis() - indicator.g;
            long delay = indicator.f;
            if (uptimeMillis >= delay) {
                runnable.run();
            } else {
                indicator.postDelayed(runnable, delay - uptimeMillis);
            }
        }
    }
}
