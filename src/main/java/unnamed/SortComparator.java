/*
 * One Comparator whose ordering is chosen by comparatorType at construction: 0 compares byte
 * arrays, 1 ArrangerItem by position ascending, 2 AppEntry2 by priority descending, 3 AppEntry3 by
 * lastLaunched newest first, 4 map entries by Long value ascending, and 5 or any other value
 * AppEntry3 labels ignoring case. Callers must pass objects of the type their mode expects, or the
 * casts throw.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int comparatorType;

    public SortComparator(int comparatorType) {
        this.comparatorType = comparatorType;
    }

    @Override
    public int compare(Object a1, Object a2) {
        switch (this.comparatorType) {
            case 0: {
                byte[] first = (byte[]) a1;
                byte[] second = (byte[]) a2;
                // A shorter array always sorts first, whatever its content; arrays of equal length
                // compare byte by byte as signed values, so {-1} against {1} gives -2.
                if (first.length == second.length) {
                    for (int i = 0; i < first.length; ++i) {
                        byte firstByte = first[i];
                        byte secondByte = second[i];
                        if (firstByte != secondByte) {
                            return firstByte - secondByte;
                        }
                    }

                    return 0;
                } else {
                    return first.length - second.length;
                }
            }
            case 1: {
                ArrangerItem firstItem = (ArrangerItem) a1;
                ArrangerItem secondItem = (ArrangerItem) a2;
                return Integer.compare(firstItem.position, secondItem.position);
            }
            case 2:
                // The arguments are swapped so that a higher priority sorts first.
                return Integer.compare(((AppEntry2) a2).priority,
                        ((AppEntry2) a1).priority);
            case 3: {
                AppEntry3 entry3a = (AppEntry3) a1;
                AppEntry3 entry3b = (AppEntry3) a2;
                // Swapped arguments put the most recent lastLaunched first.
                return Long.compare(entry3b.lastLaunched, entry3a.lastLaunched);
            }
            case 4: {
                Map.Entry entryA = (Map.Entry) a1;
                Map.Entry entryB = (Map.Entry) a2;

                // A value that is not a Long, including null, counts as 0.
                long timeA = entryA.getValue() instanceof Long
                        ? (Long) entryA.getValue() : 0;
                long timeB = entryB.getValue() instanceof Long
                        ? (Long) entryB.getValue() : 0;
                return Long.compare(timeA, timeB);
            }
            case 5:
                return ((AppEntry3) a1).label.compareToIgnoreCase(((AppEntry3) a2).label);
            default:
                return ((AppEntry3) a1).label.compareToIgnoreCase(((AppEntry3) a2).label);
        }
    }
}
