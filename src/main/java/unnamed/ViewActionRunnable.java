package unnamed;

import android.view.View;

/**
 * Acts on a view from a later main-thread pass. Action 3 lays a resized widget host out again,
 * so that it passes its new size on to the widget.
 */
public final class ViewActionRunnable implements Runnable {
    public final View view;
    public final int action;

    public ViewActionRunnable(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        this.view.requestLayout();
    }
}
