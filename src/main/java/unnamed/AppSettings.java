package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher flags loaded from the preferences by LauncherUtils2.loadAllPreferences, and a few small
 * helpers of the library code.
 */
public final class AppSettings {
    // Whether the main, drawer and rotation showcases were already shown.
    public static boolean showcasedMain;
    public static boolean showcasedDrawer;
    public static boolean showcasedOrientation;
    public static boolean widgetPrompted;
    // "lockdesktop": home items can't be moved, edited or added.
    public static boolean lockDesktop;

    // Marks a removed slot in a sparse array, so the slot can be reused.
    public static final Object DELETED = new Object();

    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Reads exactly length bytes, or throws when the stream ends first.
     */
    public static byte[] readBytes(InputStream stream, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = stream.read(bytes, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return bytes;
    }
}
