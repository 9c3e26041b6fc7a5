package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Compares the drawer's item ids before and after a change (stable ids from getItemIds()), so only
 * the difference is dispatched. Items are rebound even when their id stays, since a search query
 * change alters the highlighted label.
 */
public final class DiffResult extends DiffUtil.Callback {
    public final long[] oldIds;
    public final long[] newIds;
    public final int kind;
    public final boolean sameContents;

    public DiffResult(long[] oldIds, long[] newIds, int kind, boolean sameContents) {
        this.oldIds = oldIds;
        this.newIds = newIds;
        this.kind = kind;
        this.sameContents = sameContents;
    }

    @Override
    public int getOldListSize() {
        return oldIds.length;
    }

    @Override
    public int getNewListSize() {
        return newIds.length;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldIds[oldItemPosition] == newIds[newItemPosition];
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return sameContents;
    }
}
