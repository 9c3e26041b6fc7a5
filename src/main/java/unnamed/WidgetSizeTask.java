package unnamed;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

/**
 * Tells a widget the size its host now has, in dp (as its minimum and maximum alike). This goes
 * to the widget's app, so it runs off the UI thread; the host's isLayoutPending is cleared when
 * it is done, letting the next size change through. Mode 1 is the settled pass after resizing.
 */
public final class WidgetSizeTask implements Runnable {
    public final int widthDp;
    public final int heightDp;
    public final int mode;
    public final CustomHostView host;

    public WidgetSizeTask(int widthDp, int heightDp, int mode, CustomHostView host) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        try {
            this.host.updateAppWidgetSize(null, this.widthDp, this.heightDp, this.widthDp, this.heightDp);
        } finally {
            this.host.isLayoutPending = false;
        }
    }
}
