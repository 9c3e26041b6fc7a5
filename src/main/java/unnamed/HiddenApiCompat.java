/*
 * Holds shared static reflection state (a Method and an access flag) and an API 27 check.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class HiddenApiCompat {

    public static Method sMethod;
    public static boolean sAccessible;
    /**
     * Evaluated once, when the class loads.
     */
    public static final boolean IS_AT_LEAST_API_27 = Build.VERSION.SDK_INT >= 27;
}
