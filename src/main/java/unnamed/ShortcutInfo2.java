package unnamed;

import android.graphics.Bitmap;

/**
 * An app shortcut as the app menu lists it (LauncherUtils.getRemoteShortcuts).
 */
public final class ShortcutInfo2 {
    public String id;
    public String packageName;
    public String label;
    public Bitmap icon;
    public int rank;
    /** The shortcut as an intent URI, when it has one. */
    public String intent;
}
