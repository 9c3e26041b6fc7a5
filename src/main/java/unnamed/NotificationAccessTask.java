package unnamed;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.TwoStatePreference;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/**
 * Opens the system's notification access screen, where the user grants (kind 0) or revokes
 * (kind 1) the launcher's badge listener. Kind 0 asks first, as the clock settings' notification
 * switch does (SettingsSwitchListener): OK opens the screen, Cancel turns the badge switch back off.
 */
public final class NotificationAccessTask implements Runnable {
    public final FragmentActivity activity;
    public final int kind;

    public NotificationAccessTask(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
            builder.setMessage(R.string.unread_count_popup);
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener2(11, new NotificationAccessTask(activity, 1)));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
                ((TwoStatePreference) settings.findPreference("unreadsupport")).setChecked(false);
            });
            ((DialogParams) builder.params).iconId = android.R.drawable.ic_dialog_alert;
            builder.show();
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
