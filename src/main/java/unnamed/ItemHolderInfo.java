package unnamed;

public final class ItemHolderInfo {
    public static final ObjectPool POOL = new ObjectPool(20);

    public ItemHolder2 oldHolder;
    public ItemHolder2 newHolder;

    public int changeFlags;

    /**
     * Reuses a pooled instance (pool size 20) or allocates one. A reused instance's fields are not
     * reset here.
     */
    public static ItemHolderInfo obtain() {
        ItemHolderInfo info = (ItemHolderInfo) POOL.acquire();
        return info == null ? new ItemHolderInfo() : info;
    }
}
