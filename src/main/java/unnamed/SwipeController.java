package unnamed;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Fling-to-remove state of a drag-sort list: a fling while an item is being removed throws it out
 * when it was not dragged past a fifth of the list width the other way.
 */
public final class SwipeController {
    public final DragSortListView listView;
    public boolean flingRemoveEnabled;
    /** True while a remove drag is running; one fling per drag. */
    public boolean flingActive;
    /** Horizontal offset of the dragged item. */
    public int positionX;
    /** Minimum fling speed (px/s) that removes. */
    public float flingSpeed = 500f;

    public SwipeController(DragSortListView listView) {
        this.listView = listView;
    }
}
