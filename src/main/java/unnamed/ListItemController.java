/*
 * Pairs a ListItemLayout with its drag state (position, offset, dragging flag) and a
 * DragStartAction built from the value 10 and this controller.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemController {
    public int position;
    public final DragStartAction helper;
    public boolean dragging;
    public final ListItemLayout itemLayout;
    public int offset;

    public ListItemController(ListItemLayout listItemLayout) {
        itemLayout = listItemLayout;
        helper = new DragStartAction(10, this);
    }
}
