package unnamed;

import java.util.Comparator;

/**
 * Orders items by their position. Kind 9 orders app shortcuts (ShortcutInfo2) by rank, lowest
 * first, as the launcher lists them.
 */
public final class PositionComparator implements Comparator {
    public final int kind;

    public PositionComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((ShortcutInfo2) first).rank, ((ShortcutInfo2) second).rank);
    }
}
