package unnamed;

import android.view.View;

/**
 * Long-press on a pinned dock item starts a drag in the dock's touch helper: pinned items reorder, and
 * letting go without moving opens the item's menu (ReorderTouchCallback).
 */
public final class PinnedItemLongClickListener implements View.OnLongClickListener {
    public final DockAdapter adapter;
    public final DockIconHolder holder;
    public final int kind;

    public PinnedItemLongClickListener(DockAdapter adapter, DockIconHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.activity.areWidgetsEnabled = false;
        adapter.activity.dockTouchHelper.startDrag(holder);
        return true;
    }
}
