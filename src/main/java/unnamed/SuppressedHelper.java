package unnamed;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection (null where the platform lacks it). */
public final class SuppressedHelper {
    public static final Method addSuppressedMethod = lookUp();

    private SuppressedHelper() {
    }

    private static Method lookUp() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
