/*
 * Dialog click handler whose action code picks the screen to open from MainActivity: notification
 * listener settings for codes 0 and 1, a wallpaper route chosen by the clicked item for code 2,
 * and this app's details page for any other code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

// Click listener shared by several dialogs (notification listener, wallpaper, all files access),
// distinguished by the action int
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public SettingsDialogClickListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                mainActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
            case 1:
                mainActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
            case 2:
                // which is the clicked item index: 0 opens the system wallpaper chooser, 1 opens
                // SolidColorWallpaperActivity with open_live set, and anything else opens it
                // without the extra.
                if (which == 0) {
                    mainActivity.startActivity(Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"), mainActivity.getString(R.string.wallpaper_instructions)));
                    // The flag is raised only on the chooser route, and the solid colour routes
                    // leave it unchanged.
                    MainActivity.hasPendingReload = true;
                } else if (which == 1) {
                    Intent intent = new Intent(mainActivity, SolidColorWallpaperActivity.class);
                    intent.putExtra("open_live", true);
                    mainActivity.startActivity(intent);
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, SolidColorWallpaperActivity.class));
                }
                return;
            default:
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent2.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                // Request code 306 tags the result that comes back when the settings page closes,
                // and the page is targeted through this app's own package name.
                mainActivity.startActivityForResult(intent2, 306);
                return;
        }
    }
}
