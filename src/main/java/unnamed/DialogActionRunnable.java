/*
 * Runs one action on a LauncherTour dialog, chosen by the code given at construction. Code 0
 * dismisses the dialog and requests contacts permission with request code 101. Code 1 dismisses it
 * and advances the tour. Codes 2 and 4 open the home settings screen, then dismiss. Code 3 and
 * every other code push the default-launcher prompt back and dismiss.
 */
package unnamed;

import android.content.Intent;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class DialogActionRunnable implements Runnable {
    public final int action;
    public final LauncherTour dialog;

    public DialogActionRunnable(LauncherTour launcherTour, int i) {
        this.action = i;
        this.dialog = launcherTour;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        LauncherTour launcherTour = this.dialog;
        switch (i) {
            case 0:
                launcherTour.dismiss();
                LauncherUtils2.requestPermissionsFiltered(launcherTour.activity, new String[]{"android.permission.READ_CONTACTS"}, 101);
                return;
            case 1:
                launcherTour.dismiss();
                launcherTour.next();
                return;
            case 2:
                try {
                    // Any exception from startActivity, such as no activity handling the intent,
                    // is swallowed, so the dismiss after it still runs.
                    launcherTour.activity.startActivity(new Intent("android.settings.HOME_SETTINGS"));
                } catch (Exception unused) {
                }
                launcherTour.dismiss();
                return;
            case 3:
                // 1800000 ms is 30 minutes, so "default_launcher_ask_after" is set to the current
                // time plus 30 minutes.
                MainActivity.prefs.edit().putLong("default_launcher_ask_after", System.currentTimeMillis() + 1800000L).apply();
                launcherTour.dismiss();
                return;
            case 4:
                try {
                    launcherTour.activity.startActivity(new Intent("android.settings.HOME_SETTINGS"));
                } catch (Exception unused2) {
                }
                launcherTour.dismiss();
                return;
            default:
                MainActivity.prefs.edit().putLong("default_launcher_ask_after", System.currentTimeMillis() + 1800000L).apply();
                launcherTour.dismiss();
                return;
        }
    }
}
