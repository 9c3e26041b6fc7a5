package unnamed;

import android.view.DragEvent;
import android.view.View;

/**
 * Set on the action bar while a home item is dragged and the trash can sits in it: the bar outside
 * the trash can takes the drag events, so entering it means the item left the trash can.
 */
public final class TrashDragListener implements View.OnDragListener {
    public final HomeDragListener2 listener;

    public TrashDragListener(HomeDragListener2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            listener.onTrashExited();
        }
        return true;
    }
}
