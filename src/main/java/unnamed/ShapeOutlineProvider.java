/*
 * Fills a view outline from a drawable that is built on the ShapeableImageView and cached in it,
 * with bounds from rounding a RectF of that view into one reused Rect.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final Rect outlineRect = new Rect();
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView sivRef) {
        this.shapeView = sivRef;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        ShapeableImageView siv = shapeView;
        // With n unset, the outline is left as the caller passed it.
        if (siv.n == null) {
           return;
        }
        // Built once from n and reused on later calls.
        if (siv.m == null) {
           siv.m = new ShapeOutlineDrawable(
                    siv.n);
        }
        RectF bounds = siv.g;
        bounds.round(outlineRect);
        siv.m.setBounds(outlineRect);
        siv.m.getOutline(outline);
    }
}
