package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.fenvolin.lucidlauncher2.R;

/** The settings screens: older stored values are migrated before the preferences are loaded. */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    public abstract void migrateIntervalPrefs();

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        migrateIntervalPrefs();
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
