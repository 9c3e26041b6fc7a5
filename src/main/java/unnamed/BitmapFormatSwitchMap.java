/*
 * Maps Bitmap.CompressFormat ordinals to switch case numbers: JPEG to 1, PNG to 2, and any other
 * format to 0. Each try lets a constant missing at run time leave its slot at 0.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Switch table for {@link Bitmap.CompressFormat} ordinals.
 */
public abstract class BitmapFormatSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] is = new int[Bitmap.CompressFormat.values().length];
        try {
            is[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Bitmap.CompressFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Bitmap$CompressFormat = is;
    }
}
