package unnamed;

import android.util.TypedValue;

import java.util.WeakHashMap;

/** The colour state lists inflated from XML, per Resources and theme (LauncherUtils2.getColorStateListCompat). */
public final class ColorStateListCache {
    public static final Object cacheLock = new Object();
    public static final WeakHashMap colorCache = new WeakHashMap(0);
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private ColorStateListCache() {
    }
}
