/*
 * Keeps a pool of change records, each with an old holder info, a new holder info and change
 * flags, so they can be reused instead of allocated.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolderInfo {
    /**
     * Holds at most 20 idle instances.
     */
    public static final Pools.SimplePool<ItemHolderInfo> POOL = new Pools.SimplePool<>(20);

    public RecyclerView.ItemAnimator.ItemHolderInfo oldHolder;
    public RecyclerView.ItemAnimator.ItemHolderInfo newHolder;

    public int changeFlags;

    public static ItemHolderInfo obtain() {
        ItemHolderInfo info = POOL.acquire();
        // An empty pool falls back to a new instance; a pooled one is returned without clearing
        // its fields.
        return info == null ? new ItemHolderInfo() : info;
    }
}
