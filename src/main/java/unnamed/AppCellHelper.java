package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

/**
 * Tap on an app icon on a home page: runs the icon's click action, which launches the app unless a
 * gesture is set for the click (HomeSerializableApp.makeAndAddAppView).
 */
public final class AppCellHelper implements View.OnClickListener {
    public final MainActivity activity;

    public AppCellHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof AppIconView && ((AppIconView) view).swipeGestureListener != null)
            ((AppIconView) view).swipeGestureListener.onIconClick();
    }
}
