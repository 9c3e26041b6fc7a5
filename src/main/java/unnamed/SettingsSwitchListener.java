/*
 * Reacts to three settings switches, chosen by mode. Modes 0 and 1 run the refresh passed as
 * payload. When such a switch is turned on under API 35 or later and this app is not among the
 * enabled notification listeners, they show a consent dialog whose buttons get code 1 for mode 0
 * and code 0 for mode 1. Any other mode stores the temperature unit in the shared flag array, the
 * switch label, the saved preference and the static setting, then restarts the clock updates.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final MainActivity activity;
    public final Object payload;
    public final Switch toggle;

    public SettingsSwitchListener(MainActivity activity, Object payload, Switch toggle, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.toggle = toggle;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // The refresh runs on every change, on or off, before any permission check.
                SectionOrderRunnable refresh = (SectionOrderRunnable) payload;
                refresh.run();
                if (isChecked && Build.VERSION.SDK_INT >= 35) {
                    // This secure setting is a flattened list of listener components, so a
                    // substring match on the package name finds this app. A null value means no
                    // listener is enabled.
                    String flat = Settings.Secure.getString(activity.getContentResolver(),
                            "enabled_notification_listeners");
                    if (flat == null || !flat.contains(activity.getPackageName())) {
                        Log.d("LL2", "[Notifs] Notification Listener not enabled, showing consent dialog");
                        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
                        builder.setMessage(R.string.unread_count_popup);
                        // OK and Cancel both get code 1 here, the reverse of mode 1. Cancel also
                        // gets the switch.
                        builder.setPositiveButton(android.R.string.ok, new SettingsDialogClickListener(1, activity));
                        builder.setNegativeButton(android.R.string.cancel, new UiSwitchClickListener(activity, toggle, 1));
                        ((DialogParams) builder.params).iconId = android.R.drawable.ic_dialog_alert;
                        builder.show();
                    }
                }
                break;
            case 1:
                refresh = (SectionOrderRunnable) payload;
                refresh.run();
                if (isChecked && Build.VERSION.SDK_INT >= 35) {
                    String flat = Settings.Secure.getString(activity.getContentResolver(),
                            "enabled_notification_listeners");
                    if (flat == null || !flat.contains(activity.getPackageName())) {
                        Log.d("LL2", "[NP] Notification Listener not enabled, showing consent dialog");
                        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
                        builder.setMessage(R.string.unread_count_popup);
                        builder.setPositiveButton(android.R.string.ok, new SettingsDialogClickListener(0, activity));
                        builder.setNegativeButton(android.R.string.cancel, new UiSwitchClickListener(activity, toggle, 0));
                        ((DialogParams) builder.params).iconId = android.R.drawable.ic_dialog_alert;
                        builder.show();
                    }
                }
                break;
            default:
                // The payload must be a boolean array with at least one element. Index 0 mirrors
                // the switch state for other code that holds the same array.
                boolean[] tempUnitFlag = (boolean[]) payload;
                tempUnitFlag[0] = isChecked;
                toggle.setText(activity.getString(isChecked ? R.string.temp_unit_fahrenheit : R.string.temp_unit_celsius));
                MainActivity.prefs.edit().putBoolean("weather_use_fahrenheit", isChecked).apply();
                AppSettings2.useFahrenheit = isChecked;
                // A null pager skips the restart, while the preference and static flag are still
                // updated.
                if (activity.verticalPager != null)
                    activity.verticalPager.startClockUpdates();
                break;
        }
    }
}
