/*
 * Handles editor actions for two kinds of target, selected by the action code. Code 0 treats the
 * target as MainActivity and, on a submit, launches the first app in MainActivity.hiddenApps2. Any
 * other code treats the target as a SearchView.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.Vector;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final KeyEvent.Callback target;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.action;
        KeyEvent.Callback callback = this.target;
        boolean z = true;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) callback;
                // Done, search or an Enter key press launches the first result
                if (i == 6 || i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == 0)) {
                    // Nothing launches if the list is missing or empty or its first entry is null;
                    // the event then falls through as unhandled.
                    Vector vector = MainActivity.hiddenApps2;
                    if (vector != null && !vector.isEmpty()) {
                        AppEntry2 appEntry2 = (AppEntry2) MainActivity.hiddenApps2.get(0);
                        if (appEntry2 != null) {
                            InputMethodManager inputMethodManager = MainActivity.inputMethodManager;
                            if (inputMethodManager != null) {
                                View view = mainActivity.searchBox;
                                if (view != null) {
                                    // The keyboard is hidden only when both the manager and the
                                    // search box exist, but the launch goes ahead either way.
                                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                            LauncherHandler.launchApp(appEntry2.packageName, appEntry2.activityName, appEntry2.userHandleHash, mainActivity.appList, mainActivity.activity);
                            // After the launch, drawer mode is cleared, and the break keeps the
                            // result true.
                            mainActivity.clearDrawerMode();
                            break;
                        }
                    }
                }
                // Returning false leaves the editor to apply its default handling of the action.
                z = false;
                break;
            // Other actions submit the SearchView's query and always report the event as handled.
            default:
                ((SearchView) callback).setQuery(((SearchView) callback).getQuery(), true);
                break;
        }
        return z;
    }

    /**
     * The callback must match the code, MainActivity for 0 and a SearchView for any other value,
     * or the casts in onEditorAction fail.
     */
    public SearchEditorActionListener(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }
}
