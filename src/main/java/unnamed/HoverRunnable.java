package unnamed;

import android.view.View;

/**
 * Posted by the app drag listener: mode 0 hides the lifted app while its shadow is dragged, the
 * other modes (1 drop on the page, 2 drag ended without a handled drop) show it again.
 */
public final class HoverRunnable implements Runnable {
    public final HomeDragListener2 listener;
    public final int mode;

    public HoverRunnable(HomeDragListener2 listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        View dragged = listener.draggedView;
        if (dragged != null) {
            dragged.setVisibility(mode == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
