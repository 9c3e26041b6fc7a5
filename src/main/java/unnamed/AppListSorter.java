package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts drawer app lists by the chosen sort method (LauncherUtils2.sortMethod): 0 A-Z, 1 Z-A,
 * 2 newest install first, 3 oldest install first, 4 most used first.
 */
public final class AppListSorter {
    private AppListSorter() {
    }

    static int compareLabels(AppEntry2 first, AppEntry2 second) {
        String a = first.getLabel() != null ? first.getLabel() : "";
        String b = second.getLabel() != null ? second.getLabel() : "";
        return a.compareToIgnoreCase(b);
    }

    /**
     * Sorts the list in place. A shared list (one the drawer shows) is sorted under its own lock.
     */
    @SuppressWarnings("unchecked")
    public static void sort(List list, boolean shared) {
        if (list == null)
            return;
        Comparator<AppEntry2> comparator;
        switch (LauncherUtils2.sortMethod) {
            case 1:
                comparator = (a, b) -> compareLabels(b, a);
                break;
            case 2:
                comparator = (a, b) -> a.flags != b.flags ? Integer.compare(b.flags, a.flags) : compareLabels(a, b);
                break;
            case 3:
                comparator = (a, b) -> a.flags != b.flags ? Integer.compare(a.flags, b.flags) : compareLabels(a, b);
                break;
            case 4:
                comparator = (a, b) -> a.priority != b.priority ? Integer.compare(b.priority, a.priority) : compareLabels(a, b);
                break;
            default:
                comparator = AppListSorter::compareLabels;
                break;
        }
        if (shared) {
            synchronized (list) {
                Collections.sort((List<AppEntry2>) list, comparator);
            }
        } else {
            Collections.sort((List<AppEntry2>) list, comparator);
        }
    }

    public static void sortList(List list, boolean shared) {
        sort(list, shared);
    }
}
