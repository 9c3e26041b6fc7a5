package unnamed;

import androidx.preference.Preference;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * A gesture row of the settings screen: picks the action the gesture runs (stored under the gesture's key,
 * "" for none; an app is picked from the app list) and shows it as the row's summary.
 */
public final class GestureClickListener implements Preference.OnPreferenceClickListener {
    public static final String[] ACTIONS = {"launch", "togglestatusbar", "lock", "opennotificationpanel", "openrecents", "search",
            "quicksearch", "toggletaskbar", ""};
    public static final int[] ACTION_TITLES = {R.string.action_openapp, R.string.action_togglestatusbar, R.string.action_lock_screen,
            R.string.action_opennotificationpanel, R.string.action_openrecents, R.string.action_start_search,
            R.string.action_quick_search, R.string.action_toggle_taskbar, R.string.trans_none};
    public final SettingsFragment fragment;
    public final String key;

    public GestureClickListener(SettingsFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        String[] titles = new String[ACTIONS.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = fragment.getString(ACTION_TITLES[i]);
        }
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(fragment.requireContext());
        builder.setTitle(R.string.cat_title_gestures);
        builder.setItems(titles, (dialog, which) -> {
            if ("launch".equals(ACTIONS[which])) {
                // The app is picked from the list of apps (SettingsActionRunnable, then ClickActionListener kind 4).
                fragment.showProgress();
                new Thread(new SettingsActionRunnable(fragment, key, 0)).start();
                return;
            }
            fragment.prefs.edit().putString(key, ACTIONS[which]).apply();
            preference.setSummary(LayoutArrangerActivity.describeAction(fragment.requireContext(), key));
        });
        builder.show();
        return true;
    }
}
