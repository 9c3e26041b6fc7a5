/*
 * Turns a map from ObserverMethod to lifecycle event into lists of methods for each event, then
 * calls one such list on a target by reflection. Each method's callType sets its arguments: 0
 * takes none, 1 takes the LifecycleHolder, and 2 takes the holder and the event.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups observer methods by lifecycle event and invokes them reflectively.
 */
public final class LifecycleEventDispatcher {

    public final HashMap observersByMethod;
    public final HashMap observersByEvent;

    public LifecycleEventDispatcher(HashMap firstToSecondValue) {
        this.observersByMethod = firstToSecondValue;
        this.observersByEvent = new HashMap();
        // The order inside each event list follows the HashMap's iteration order, not the order in
        // which entries were inserted.
        for (Map.Entry entry : (Set<Map.Entry>) firstToSecondValue.entrySet()) {
            androidx.lifecycle.Lifecycle.Event event = (androidx.lifecycle.Lifecycle.Event) entry.getValue();
            List list = (List) this.observersByEvent.get(event);
            if (list == null) {
                list = new ArrayList();
                this.observersByEvent.put(event, list);
            }
            list.add((ObserverMethod) entry.getKey());
        }
    }

    public static void dispatchEvent(List list, LifecycleHolder lifecycleHolder, androidx.lifecycle.Lifecycle.Event event, Object target) {
        // A null list does nothing, as happens for an event that has no key in observersByEvent.
        if (list == null) {
            return;
        }
        // Methods run from the end of the list back to the start.
        for (int i = list.size() - 1; i >= 0; i--) {
            ObserverMethod observerMethod = (ObserverMethod) list.get(i);
            Method method = observerMethod.method;
            try {
                int i2 = observerMethod.callType;
                // A callType outside 0 to 2 is skipped without an error.
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 == 2) {
                            method.invoke(target, new Object[]{lifecycleHolder, event});
                        }
                    } else {
                        method.invoke(target, new Object[]{lifecycleHolder});
                    }
                } else {
                    method.invoke(target, new Object[0]);
                }
            } catch (InvocationTargetException e2) {
                // The observer's own exception is rethrown as the cause, and methods not yet
                // reached in this pass are not called.
                throw new RuntimeException("Failed to call observer method", e2.getCause());
            } catch (IllegalAccessException e3) {
                throw new RuntimeException(e3);
            }
        }
    }
}
