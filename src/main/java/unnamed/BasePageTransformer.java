package unnamed;

import android.view.View;

/**
 * transformPage leaves the page unchanged by default. onTransformEnd is final and always empty.
 */
public abstract class BasePageTransformer implements PageTransformer {
    @Override
    public void transformPage(View view, float f) {
    }

    @Override
    public final void onTransformEnd() {
    }
}
