package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.PreferenceScreen;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Deferred work by kind. 2: remove the lock payload (its flag key) once the user authenticated (owner: the item
 * editor). 3: start payload (an Intent) once a locked folder was unlocked (owner: the launcher or the item editor).
 * 4: redraw the open folder (owner: its FolderGridAdapter) after its app payload was renamed. 5: run payload (a
 * Runnable) after the launch zoom. 10: show the settings screen payload. 11: write the backup (.zip of the settings
 * and saved pages) to the picked file. 12: restore a backup and restart. 18, 19: hand the place search's results
 * (payload) to the dialog's ResultUiPoster (owner).
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object payload;

    public BackgroundTask(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                HomeItemEditor editor = (HomeItemEditor) owner;
                AppLockHelper.setFlag(MainActivity.prefs, (String) payload, false);
                Toast.makeText((MainActivity) editor.nextOrActivity, R.string.screen_lock_disabled, Toast.LENGTH_SHORT).show();
                editor.dismissEditPopup();
                break;
            }
            case 3: {
                MainActivity activity = owner instanceof HomeItemEditor ? (MainActivity) ((HomeItemEditor) owner).nextOrActivity : (MainActivity) owner;
                LauncherHandler.launchIntent((Intent) payload, null, activity);
                break;
            }
            case 4: {
                FolderGridAdapter adapter = (FolderGridAdapter) owner;
                adapter.notifyItemChanged(adapter.apps.indexOf(payload));
                adapter.refreshFolderView();
                break;
            }
            case 5:
                ((Runnable) payload).run();
                break;
            case 10:
                ((SettingsFragment) owner).onNavigateToScreen((PreferenceScreen) payload);
                break;
            case 11:
                writeBackup((SettingsFragment) owner, ((Intent) payload).getData());
                break;
            case 12:
                restoreBackup((SettingsFragment) owner, (Uri) payload);
                break;
            case 18:
            case 19:
                ((ResultUiPoster) owner).accept(payload);
                break;
        }
    }

    // Copies the backup zip prepared before the document picker (BackupTask) into the picked document.
    private static void writeBackup(final SettingsFragment fragment, Uri target) {
        final Activity activity = fragment.requireActivity();
        String failure = null;
        try (InputStream in = new FileInputStream(fragment.pendingBackupFile);
             OutputStream out = activity.getContentResolver().openOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Log.e("LL", "backup failed", e);
            failure = activity.getString(R.string.failed);
        }
        fragment.pendingBackupFile.delete();
        fragment.pendingBackupFile = null;
        final String error = failure;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.dismissProgress();
                if (error != null) {
                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Restores the picked backup (SettingsFragment.restoreBackup checks each entry stays in the data folder), then
    // restarts the launcher so that everything is read again.
    private static void restoreBackup(final SettingsFragment fragment, Uri source) {
        final Activity activity = fragment.requireActivity();
        final boolean restored = fragment.restoreBackup(source, null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.dismissProgress();
                if (restored) {
                    // The settings' restart row ends the process too, so the restored settings are read from disk.
                    new PreferenceActionListener(fragment, 12).onPreferenceClick(null);
                } else {
                    Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
