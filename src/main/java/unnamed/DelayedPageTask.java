package unnamed;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.TimerTask;

/**
 * Timer ticks, by kind: 0 steps the hold-over-cell "rotation" of a home page (CustomHomeView): up
 * towards 360 degrees while the dragged item stays over the cell, back down otherwise, redrawing
 * the page each tick; 1 ends a widget's resize hold (WidgetDragListener): its resize border goes.
 */
public final class DelayedPageTask extends TimerTask {
    public final int kind;
    public final Object target;

    public DelayedPageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CustomHomeView homeView = (CustomHomeView) target;
            Float angle = homeView.rotationAngle;
            if (angle == null)
                return;
            homeView.rotationAngle = homeView.animationPending ? Math.min(360f, angle + 0.5f) : Math.max(0f, angle - 1f);
            homeView.postInvalidate();
        } else if (kind == 1) {
            final WidgetDragListener listener = (WidgetDragListener) target;
            final String tag = listener.holdTimer.tag;
            listener.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WidgetDragListener.clearResizers(tag, listener.activity);
                }
            });
        }
    }
}
