package unnamed;

import java.util.Comparator;

/** Orders the split screen picker's apps: kind 3 the most recently launched first, any other kind by label. */
public final class EntryComparator implements Comparator<AppEntry3> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(AppEntry3 a, AppEntry3 b) {
        if (kind == 3) {
            return Long.compare(b.lastLaunched, a.lastLaunched);
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a.label != null ? a.label : "", b.label != null ? b.label : "");
    }
}
