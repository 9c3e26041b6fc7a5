/*
 * Copies any Iterable into a List. No elements gives Kotlin's empty list, one element gives a
 * single-element list, and more gives a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtilsKt extends BaseCollection {
    public static List toList(Iterable iterableSource) {
        Iterator it = iterableSource.iterator();
        if (!it.hasNext()) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        Object next = it.next();
        // Reading one element ahead lets the one-element case skip building an ArrayList.
        if (!it.hasNext()) {
            return kotlin.collections.CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
