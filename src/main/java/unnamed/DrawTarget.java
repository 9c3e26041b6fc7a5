/*
 * Bundles a canvas, a bitmap and a scale as mutable fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class DrawTarget {
    public Canvas canvas;
    public Bitmap bitmap;
    public float scale;
}
