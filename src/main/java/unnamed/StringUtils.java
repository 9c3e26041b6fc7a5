package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small string and view-tag helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts joined with nothing between them, e.g. concat("_", 10) gives "_10". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts)
            builder.append(part);
        return builder.toString();
    }

    /** Appends the directory and the name to the builder, e.g. a data dir and "/customicons/". */
    public static String joinPath(StringBuilder builder, String directory, String name) {
        return builder.append(directory).append(name).toString();
    }

    /** The child of a home page tagged with the prefix and index ("widget3", "shortcut0"), or null. */
    public static View findChildView(String prefix, int index, ViewGroup parent) {
        return parent == null ? null : parent.findViewWithTag(prefix + index);
    }

    public static StringBuilder buildMessage(int value, String before, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    public static void logMessage(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithPrefix(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    public static void logBuilder(StringBuilder builder, String suffix, String tag) {
        Log.d(tag, builder.append(suffix).toString());
    }

    public static String formatWithSuffix(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concatValues(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String prefixedInt(String prefix, int value) {
        return prefix + value;
    }
}
