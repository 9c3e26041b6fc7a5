/*
 * Holds the inputs for loading an image into a CropImageView: the source Uri, a context, a weak
 * reference to the view and a target size derived from the screen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.canhub.cropper.CropImageView;

import java.lang.ref.WeakReference;

public final class CropBitmapLoader implements TaskScope {
    public final Context context;
    public final int reqHeight;
    public final int reqWidth;
    public final Uri sourceUri;
    /**
     * Weak, so that this loader does not keep the view alive.
     */
    public final WeakReference cropViewRef;
    public TaskJob loadTask;

    public CropBitmapLoader(Context context, CropImageView cropImageView, Uri uri) {
        this.context = context;
        this.sourceUri = uri;
        this.cropViewRef = new WeakReference((Object) cropImageView);
        this.loadTask = new SimpleTaskJob();
        DisplayMetrics displayMetrics = cropImageView.getResources().getDisplayMetrics();
        double d = 1.0d;
        float f = displayMetrics.density;
        // Densities above 1 divide the screen size: 1080x2400 pixels at density 2.625 gives a
        // reqWidth of 411 and a reqHeight of 914 after truncation. At density 1 or lower, the full
        // pixel size is used.
        if (f > 1.0f) {
            d = 1.0d / f;
        }
        this.reqWidth = (int) (displayMetrics.widthPixels * d);
        this.reqHeight = (int) (displayMetrics.heightPixels * d);
    }

    @Override
    public final Transformer2 getTaskContext() {
        Priority priority = Defaults.primaryTag;
        return ListUtils2.combine(UiDispatchers.main, this.loadTask);
    }
}
