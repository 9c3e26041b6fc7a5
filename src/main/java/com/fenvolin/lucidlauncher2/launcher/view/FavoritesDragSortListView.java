/*
 * Extends DragSortListView to keep dragState in step with the library's drag. The state turns to
 * dragging only when super.startDrag reports that a drag began, and back to idle on every
 * stopDrag.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

/** The favourites sidebar list; items are reordered by dragging. dragState is 4 while an item is dragged. */
public class FavoritesDragSortListView extends DragSortListView {
    public static final int DRAG_STATE_IDLE = 0;
    public static final int DRAG_STATE_DRAGGING = 4;
    public int dragState = DRAG_STATE_IDLE;

    public FavoritesDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean startDrag(int position, View floatView, int dragFlags, int deltaX, int deltaY) {
        boolean started = super.startDrag(position, floatView, dragFlags, deltaX, deltaY);
        if (started) {
            dragState = DRAG_STATE_DRAGGING;
        }
        return started;
    }

    @Override
    public boolean stopDrag(boolean remove) {
        // Reset before calling super, so the state is idle whatever the library returns.
        dragState = DRAG_STATE_IDLE;
        return super.stopDrag(remove);
    }
}
