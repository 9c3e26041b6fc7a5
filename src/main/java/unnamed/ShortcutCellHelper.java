package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

/**
 * Tap on a shortcut on a home page: runs the icon's click action, which starts the shortcut unless
 * a gesture is set for the click (HomeSerializableShortcut.makeAndAddAppView).
 */
public final class ShortcutCellHelper implements View.OnClickListener {
    public final MainActivity activity;

    public ShortcutCellHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof AppIconView && ((AppIconView) view).swipeGestureListener != null)
            ((AppIconView) view).swipeGestureListener.onIconClick();
    }
}
