package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * onDrawerSlide does nothing by default. onDrawerStateChanged is final and always empty.
 */
public abstract class BasePageTransformer extends DrawerLayout.SimpleDrawerListener {
    @Override
    public void onDrawerSlide(View view, float f) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
