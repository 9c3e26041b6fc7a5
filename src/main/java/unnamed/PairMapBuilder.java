/*
 * Turns a list of kotlin Pair objects into a Map keyed by each pair's first value. An empty list
 * gives Kotlin's empty map, and one pair gives a singleton map. Longer lists give a LinkedHashMap
 * in list order, where a later pair with a repeated key overwrites the earlier value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PairMapBuilder extends AppSettings2 {
    public static Map pairsToMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        if (size != 1) {
            int size2 = arrayList.size();
            // Capacity large enough to hold all pairs at the default load factor
            Map map = new LinkedHashMap(size2 < 0 ? size2 : size2 < 3 ? size2 + 1 : size2 < 1073741824 ? (int) ((size2 / 0.75f) + 1.0f) : Integer.MAX_VALUE);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                kotlin.Pair pair = (kotlin.Pair) it.next();
                map.put(pair.getFirst(), pair.getSecond());
            }
            return map;
        }
        kotlin.Pair pair2 = (kotlin.Pair) arrayList.get(0);
        pair2.getClass();
        Map singletonMap = Collections.singletonMap(pair2.getFirst(), pair2.getSecond());
        singletonMap.getClass();
        return singletonMap;
    }
}
