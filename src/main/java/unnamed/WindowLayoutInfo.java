/*
 * Holds a list of display features, and its equality, hash code and string form all come from that
 * list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WindowLayoutInfo {
    public final List displayFeatures;

    public WindowLayoutInfo(List list) {
        this.displayFeatures = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !WindowLayoutInfo.class.equals(obj.getClass())) {
            return false;
        }
        WindowLayoutInfo other = (WindowLayoutInfo) obj;
        return this.displayFeatures.equals(other.displayFeatures);
    }

    @Override
    public final int hashCode() {
        return this.displayFeatures.hashCode();
    }

    @Override
    public final String toString() {
        // Joins every feature with ", " between the fixed prefix and suffix. A limit of -1 means
        // nothing is truncated, so two features a and b give "WindowLayoutInfo{ DisplayFeatures[a,
        // b] }".
        return CollectionsKt.joinToString(this.displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", -1, "...", null);
    }
}
