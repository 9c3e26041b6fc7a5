package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

/** The search bar's toolbar as the action bar controller sees it: shown or not, and redrawn after a change. */
public final class ToolbarHost {
    public final MainActivity activity;

    public ToolbarHost(MainActivity activity) {
        this.activity = activity;
    }

    public boolean isActive() {
        return activity.toolbar != null && activity.toolbar.getVisibility() == View.VISIBLE;
    }

    /** Shows the toolbar again after the bar was hidden away. */
    public void activate() {
        if (activity.toolbar != null) {
            activity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    /** Redraws the toolbar and rebuilds its menu; item is the menu item that changed, or null. */
    public void refresh(Object item) {
        if (activity.toolbar != null) {
            activity.toolbar.invalidate();
        }
        activity.invalidateOptionsMenu();
    }
}
