package unnamed;

import android.graphics.drawable.Drawable;

/** An app offered as the second app of a split screen. */
public final class AppEntry3 {
    public String packageName;
    public String className;
    public String label;
    public Drawable icon;
    /** When the app was last launched from the launcher (millis), 0 if never. */
    public long lastLaunched;
}
