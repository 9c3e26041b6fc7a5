/*
 * A Predicate with two matching modes, chosen at construction: mode 0 tests whether a map entry's
 * String key starts with the stored value, and any other mode tests whether element 1 of an Object
 * array equals it.
 */
package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;
import java.util.Map;
import java.util.function.Predicate;

public final class EntryFilter implements Predicate {
    public final int mode;
    public final String value;

    public EntryFilter(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object object) {
        String str = this.value;
        switch (this.mode) {
            case 0: {
                Map.Entry entry = (Map.Entry) object;
                AbstractList list = MainActivity.visibleApps;
                // Prefix match, so a value of "com.ex" accepts a key "com.example"; a key that is
                // not a String throws ClassCastException.
                return ((String) entry.getKey()).startsWith(str);
            }
            default:
                // Uses value.equals, so a null element gives false; an array shorter than two
                // elements throws ArrayIndexOutOfBoundsException.
                return str.equals(((Object[]) object)[1]);
        }
    }
}
