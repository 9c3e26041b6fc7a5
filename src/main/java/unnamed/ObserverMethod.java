package unnamed;

import java.lang.reflect.Method;

/**
 * An observer method and how it is called: callType 0 with no arguments, 1 with the owner, 2 with the
 * owner and the event.
 */
public final class ObserverMethod {
    public final int callType;
    public final Method method;

    public ObserverMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        method.setAccessible(true);
    }
}
