package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Applies a drawer grid refresh on the UI thread: with a computed diff its updates are dispatched
 * to the adapter, otherwise the whole grid is rebound (its item population changed).
 */
public final class RefreshTask2 implements Runnable {
    public final DrawerGridAdapter adapter;
    public final DiffUtil.DiffResult diff;
    public final int kind;

    public RefreshTask2(DrawerGridAdapter adapter, int kind) {
        this(adapter, null, kind);
    }

    public RefreshTask2(DrawerGridAdapter adapter, DiffUtil.DiffResult diff, int kind) {
        this.adapter = adapter;
        this.diff = diff;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (diff != null) {
            diff.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
