package unnamed;

/**
 * Where a split row's divider ratio is saved when a drag ends: the row's page (owner) and the
 * row's index on it (slot).
 */
public final class SplitRatioCallback {
    public final Object owner;
    public final int slot;

    public SplitRatioCallback(Object owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }
}
