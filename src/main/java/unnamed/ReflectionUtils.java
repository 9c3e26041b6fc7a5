package unnamed;

import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Calls TextView methods that older platforms hide, falling back to a default when the call fails.
 */
public final class ReflectionUtils {

    /**
     * Invokes the no-argument TextView method methodName on target and returns its result, or
     * defaultValue when the method is missing or throws.
     */
    public static Object invokeMethod(Object target, Object defaultValue, String methodName) {
        try {
            Method method = TextView.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            Log.w("ReflectionUtils", "Failed to invoke TextView#" + methodName + "() method", e);
            return defaultValue;
        }
    }
}
