package unnamed;

import android.graphics.Bitmap;

/**
 * One choice in the widget picker: a widget provider (AppWidgetProviderInfo) or a shortcut
 * activity (ResolveInfo), its label and its preview image.
 */
public final class WidgetPreview {
    public final Object item;
    public final String label;
    public Bitmap bitmap;

    public WidgetPreview(Object item, String label, Bitmap bitmap) {
        this.item = item;
        this.label = label;
        this.bitmap = bitmap;
    }
}
