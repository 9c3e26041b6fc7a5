/*
 * Final overrides of the RecyclerView-typed callbacks cast each holder to BaseViewHolder and
 * forward it to overloads that subclasses implement. Every holder of the attached RecyclerView
 * must therefore be a BaseViewHolder, or the cast throws.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-only ItemTouchHelper callback over the launcher's holders: the directions given at construction can
 * be dragged, nothing is swiped, and onItemSelected runs when a dragged holder is let go.
 */
public abstract class ItemDragCallbackBase extends ItemTouchHelper.Callback {
    public final int dragDirections;

    public ItemDragCallbackBase(int dragDirections) {
        this.dragDirections = dragDirections;
    }

    /**
     * The swipe flags are 0, so no swipe can start. The same drag directions apply to every holder
     * unless a subclass overrides this.
     */
    public int getMovementFlags(BaseViewHolder viewHolder) {
        return makeMovementFlags(dragDirections, 0);
    }

    public abstract boolean onMove(BaseViewHolder from, BaseViewHolder to);

    /**
     * Overrides should call super so that the base clearView still resets the dragged view's
     * appearance.
     */
    public void onItemSelected(RecyclerView recyclerView, BaseViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags((BaseViewHolder) viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return onMove((BaseViewHolder) from, (BaseViewHolder) to);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls clearView when the drag and its settle animation end, so
        // onItemSelected sees the holder once it is let go.
        onItemSelected(recyclerView, (BaseViewHolder) viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
