/*
 * Handles a dialog choice for one of five actions picked by kind; data and extra hold what that
 * action needs. Kinds 0 and 1 save a gesture timeout from a String array, dismiss the dialog, then
 * run a Runnable. Kind 2 adds a named sidebar category, and kind 3 starts a backup on a new
 * thread. Any other kind stores a homepage gesture setting for the preference key in extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.util.AbstractList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object extra;


    /**
     * The HomeItemEditor argument is not stored; the array and the Runnable become data and extra.
     */
    public DialogClickListener(HomeItemEditor homeItemEditor, String[] strArr, Runnable runnable, int i) {
        kind = i;
        data = strArr;
        extra = runnable;
    }

    public DialogClickListener(Object data, int i, Object extra) {
        kind = i;
        this.data = data;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                String[] strArr = (String[]) data;
                // which is the index of the tapped item, so the array needs an entry for every
                // listed item.
                MainActivity.prefs.edit().putString("gesture_iconswipe_timeout", strArr[which]).apply();
                dialog.dismiss();
                ((Runnable) extra).run();
                return;
            }
            case 1: {
                String[] strArr2 = (String[]) data;
                MainActivity.prefs.edit().putString("gesture_doubletap_timeout", strArr2[which]).apply();
                dialog.dismiss();
                ((Runnable) extra).run();
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) data;
                EditText editText = (EditText) extra;
                AbstractList abstractList = MainActivity.visibleApps;
                String trim = editText.getText().toString().trim();
                // A blank or whitespace-only name adds nothing. Otherwise the current time in
                // milliseconds becomes the new category's identifier.
                if (!trim.isEmpty()) {
                    LabeledList appList = new LabeledList(String.valueOf(System.currentTimeMillis()), trim);
                    mainActivity.categories.add(appList);
                    mainActivity.saveSidebarCategories();
                    mainActivity.setupSidebarSpinner();
                    View view = mainActivity.drawerView;
                    Spinner spinner = view != null ? (Spinner) view.findViewById(R.id.sidebar_mode_spinner)
                            : null;
                    if (spinner != null)
                        spinner.setSelection(mainActivity.categories.size() + 2);
                }
                return;
            }
            case 3: {
                SettingsFragment settingsFragment = (SettingsFragment) data;
                EditText editText2 = (EditText) extra;
                // An empty field falls back to the hint text as the backup name.
                String obj = editText2.getText().toString().isEmpty() ? editText2.getHint().toString()
                        : editText2.getText().toString();
                settingsFragment.showProgress();
                File file = new File(
                        LauncherUtils.getAppDataDir(settingsFragment.requireActivity()).getAbsolutePath()
                                + "/Backup/");
                // The backup runs off the calling thread and targets the Backup folder under the
                // app data directory.
                new Thread(new BackupTask(settingsFragment, file, obj)).start();
                return;
            }
            default: {
                SettingsFragment settingsFragment2 = (SettingsFragment) data;
                String str = (String) extra;
                // Stores homepage under the key and the chosen index under the key plus extra1.
                // For key g, that second key is gextra1.
                settingsFragment2.prefs.edit()
                        .putString(str, "homepage")
                        .putInt(str + "extra1", which)
                        .apply();
                settingsFragment2.refreshGestureSummaries();
                return;
            }
        }
    }
}
