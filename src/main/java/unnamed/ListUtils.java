package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * The launcher's action-bar menu mode. DrawerToggleListener switches it while the side drawer
 * opens (5 → 7) and closes, and falls back to the default mode on the next drawer state change;
 * the drag listeners switch to 3 while an item is dragged. Each switch rebuilds the options menu.
 * Also clears the focus left in the launcher when the main pager settles (PageChangeListener).
 */
public final class ListUtils {
    public static int currentMode;

    private ListUtils() {
    }

    public static void setMode(int mode, MainActivity activity) {
        currentMode = mode;
        // Mode 3 (an item is dragged) shows the bar's trash can; the other modes hide it.
        View trashCan = activity.toolbar != null ? activity.toolbar.findViewById(R.id.trash_can) : null;
        if (trashCan != null) {
            trashCan.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        }
        activity.invalidateOptionsMenu();
    }

    public static int defaultMode(MainActivity activity) {
        return 0;
    }

    /** The view holding the focus in the launcher window, or null. */
    public static View findFocused(MainActivity activity) {
        return activity.getCurrentFocus();
    }

    /** Clears the focus of the given view (may be null) and hides the soft keyboard. */
    public static void clearFocus(View focused, MainActivity activity) {
        if (focused != null) {
            focused.clearFocus();
            if (MainActivity.inputMethodManager != null) {
                MainActivity.inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}
