/*
 * Saves an icon theme picked in a dialog: the list entry at the constructor's position supplies
 * the theme package, and the clicked index picks the fallback style. The preferences are written
 * in one batch, then LauncherTask3 runs if an activity was given, a processing toast shows and the
 * dialog closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

public final class IconThemeDialogListener implements DialogInterface.OnClickListener {
    public final int position;
    public final MainActivity activity;
    public final Context context;
    public final ArrayList themes;
    public final SettingsFragment settings;
    public IconThemeDialogListener(
        SettingsFragment settings, ArrayList themes, int position,
        MainActivity activity, Context context)
    {
        this.settings = settings;
        this.themes = themes;
        this.position = position;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Index 0 selects circular; every other value, including negative button codes, selects
        // square.
        String forceStyle = (which == 0) 
            ? "circular" : "square";
        this.settings.prefs
                  .edit()
                  .putBoolean("refreshTheme", true)
                  .putBoolean("zipTheme", false)
                  .putString("icontheme",
                    ((AppEntry2) themes.get(position)).packageName)
                  .putString("iconFallbackStyle", forceStyle)
                  .apply();
        // Without an activity the preferences are still saved and the toast still shown.
        if(activity != null)
            new LauncherTask3(activity).execute(new Void[0]);
        Toast.makeText(context, R.string.processing, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
