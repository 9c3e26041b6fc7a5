/*
 * Turns an action code into a launcher setting for the edit target held in value. Codes 0–2 and
 * 5–10 store a fixed gesture string through setGesturePackage. Codes 3 and 4 show a dialog of
 * visible apps sorted by label, and an AppPickListener applies the pick. Any other code lists the
 * home screens, and a HomePagePickListener applies the pick. The dialog branches cast
 * launcher.nextOrActivity to MainActivity, so they need that activity to be the host.
 */
package unnamed;

import android.os.Build;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

/**
 * A runnable meant to set actions in the launcher.
 */
public final class LauncherActionRunnable implements Runnable {
    public final HomeItemEditor launcher;
    public final int value;
    /**
     * Selects the branch in run; value is passed unchanged to setGesturePackage or to the pick
     * listener.
     */
    public final int action;

    public LauncherActionRunnable(HomeItemEditor launcher, int editTarget, int action) {
        this.action = action;
        this.launcher = launcher;
        this.value = editTarget;
    }

    @Override
    public void run() {
        switch(action) {
            case 0: launcher.setGesturePackage("toggletaskbar", value); break;
            case 1: launcher.setGesturePackage("default", value); break;
            // Only value 7 stores "none"; every other value passes null as the package, e.g. value
            // 3 gives setGesturePackage(null, 3).
            case 2: launcher.setGesturePackage(value == 7 ? "none" : null, value); break;
            case 3: {
                // The cast throws unless launcher.nextOrActivity is a MainActivity.
                final MainActivity homescreen = (MainActivity) launcher.nextOrActivity;
                // The list is copied into a new ArrayList, so sorting it leaves the static
                // visibleApps order untouched.
                ArrayList<AppEntry2> sorted = new ArrayList<>(MainActivity.visibleApps);
                sorted.sort(AppListSorter::compareLabels);
                String[] displaynames = new String[sorted.size()];
                for(int i = 0; i < sorted.size(); i++) {
                    // displaynames[i] is filled from sorted.get(i), so a clicked row index maps
                    // straight back to its entry in sorted.
                    displaynames[i] = sorted.get(i).getLabel();
                }
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(homescreen);
                ((DialogParams) builder.params).title = homescreen.getString(R.string.action_openapp);
                // The listener gets the same sorted list that produced the labels, so its index
                // lookups line up with the rows shown.
                builder.setItems(displaynames, new AppPickListener(launcher, sorted, value, 0));
                builder.show();
                return;
            }
            case 4: {
                final MainActivity homescreen = (MainActivity) launcher.nextOrActivity;
                // N_MR1 is API 25; on older devices only a toast appears, no dialog opens, and
                // nothing is stored.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    Toast.makeText(homescreen,
                            R.string.requires_android_7_1,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    ArrayList<AppEntry2> sorted = new ArrayList<>(MainActivity.visibleApps);
                    sorted.sort(AppListSorter::compareLabels);
                    String[] displaynames = new String[sorted.size()];
                    for(int i = 0; i < sorted.size(); i++) {
                        displaynames[i] = sorted.get(i).getLabel();
                    }
                    ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(homescreen);
                    ((DialogParams) builder.params).title = homescreen.getString(R.string.action_shortcut);
                    // Same list and labels as case 3, but this uses the three-argument
                    // AppPickListener constructor with value placed before the list.
                    builder.setItems(displaynames, new AppPickListener(launcher, value, sorted));
                    builder.show();
                }
                return;
            }
            case 5: launcher.setGesturePackage("togglestatusbar", value); break;
            case 6: launcher.setGesturePackage("lock", value); break;
            case 7: launcher.setGesturePackage("opennotificationpanel", value); break;
            case 8: launcher.setGesturePackage("openrecents", value); break;
            case 9: launcher.setGesturePackage("search", value); break;
            case 10: launcher.setGesturePackage("quicksearch", value); break;
            default: {
                final MainActivity homescreen = (MainActivity) launcher.nextOrActivity;
                // The page count comes from the "homenumpages" preference and defaults to 3.
                // Labels are one-based, so 3 pages give the home_screen string followed by 1, 2
                // and 3.
                final int screencount = MainActivity.prefs.getInt("homenumpages", 3);
                String[] screens = new String[screencount];
                for(int i = 0; i < screencount; i++) {
                    String tmp = homescreen.getString(R.string.home_screen) + " " + (i+1);
                    screens[i] = tmp;
                }
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(homescreen);
                ((DialogParams) builder.params).title = homescreen.getString(R.string.home_screen);
                builder.setItems(screens, new HomePagePickListener(value, 0, launcher));
                builder.show();
                return;
            }
        }
    }
}
