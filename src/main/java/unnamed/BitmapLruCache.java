/*
 * An LruCache of bitmaps whose budget is measured by memory size rather than by entry count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache
{
    public BitmapLruCache(int maxSize)
    {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value)
    {
        String string = (String) key;
        Bitmap bitmap = (Bitmap) value;
        // Each entry costs its byte count in whole kilobytes, so maxSize is a KB budget: a 256x256
        // ARGB_8888 bitmap is 262144 bytes and counts as 256.
        return bitmap.getByteCount() / 1024;
    }
}
