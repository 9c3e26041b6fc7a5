package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * toList returns the shared empty list for no elements, a singleton for one, else a new ArrayList
 * in iteration order.
 */
public abstract class IterableUtilsKt extends BaseCollection {
    public static List toList(IterableSource iterableSource) {
        Iterator it = iterableSource.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return AppSettings2.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
