/*
 * Plain mutable record of an app's package name, label and icon, plus two raw ArrayLists created
 * empty.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class AppEntry {
    public String packageName;
    public String label;
    public final ArrayList entries = new ArrayList();
    public Bitmap icon;
    public final ArrayList extras = new ArrayList();
}
