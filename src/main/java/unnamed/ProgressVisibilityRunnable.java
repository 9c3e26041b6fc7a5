/*
 * Shows or hides a BaseProgressIndicator, depending on mode. Mode 0 stores
 * SystemClock.uptimeMillis() in g when f is above zero, then makes the view visible. Every other
 * mode animates the current drawable out and hides the view.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressVisibilityRunnable implements Runnable {

    public final int mode;
    public final BaseProgressIndicator indicator;

    public ProgressVisibilityRunnable(BaseProgressIndicator baseProgressIndicator, int mode) {
        this.mode = mode;
        this.indicator = baseProgressIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int classInit = BaseProgressIndicator.q;
                if (this.indicator.f > 0) {
                    this.indicator.g = SystemClock.uptimeMillis();
                }
                this.indicator.setVisibility(0);
                return;
            default:
                int classInit2 = BaseProgressIndicator.q;
                ((AnimationController) this.indicator.getCurrentDrawable()).setAnimatedVisible(false, false, true);
                // The view is set to INVISIBLE (4), which keeps its layout space, only when both
                // the progress and indeterminate drawables are absent or not visible. g is set to
                // -1 in either case.
                if ((this.indicator.getProgressDrawable() == null || !this.indicator.getProgressDrawable().isVisible()) && (this.indicator.getIndeterminateDrawable() == null || !this.indicator.getIndeterminateDrawable().isVisible())) {
                    this.indicator.setVisibility(4);
                }
                this.indicator.g = -1L;
                return;
        }
    }
}
