package unnamed;

import android.view.View;

/**
 * Posted by the folder drag listener: mode 0 hides the lifted folder while its shadow is dragged;
 * the other modes show it again: 1-3 the target cell already holds a folder, app or shortcut, 4
 * after a drop on the page, 5 when the drag ended without a handled drop.
 */
public final class HomeDragTask implements Runnable {
    public final HomeDragListener listener;
    public final int mode;

    public HomeDragTask(HomeDragListener listener, int mode) {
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
