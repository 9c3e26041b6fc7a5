package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceScreen;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Deferred work by kind. 3: start payload (an Intent) once a locked folder was unlocked (owner: the launcher or the
 * item editor). 5: run payload (a Runnable) after the launch zoom. 10: show the settings screen payload.
 * 11: write the backup (.zip of the settings and saved pages) to the picked file. 12: restore a backup and restart.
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
            case 3: {
                MainActivity activity = owner instanceof HomeItemEditor ? (MainActivity) ((HomeItemEditor) owner).nextOrActivity : (MainActivity) owner;
                LauncherHandler.launchIntent((Intent) payload, null, activity);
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
            default:
                restoreBackup((SettingsFragment) owner, (Uri) payload);
                break;
        }
    }

    private static File dataDir(Activity activity) {
        return new File(activity.getApplicationInfo().dataDir);
    }

    private static void writeBackup(final SettingsFragment fragment, Uri target) {
        final Activity activity = fragment.requireActivity();
        File root = dataDir(activity);
        try (OutputStream out = activity.getContentResolver().openOutputStream(target);
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String folder : new String[]{"shared_prefs", "files"}) {
                addToZip(zip, new File(root, folder), folder);
            }
        } catch (IOException | SecurityException e) {
            Log.e("LL", "backup failed", e);
        }
        if (fragment.pendingBackupFile != null) {
            fragment.pendingBackupFile.delete();
            fragment.pendingBackupFile = null;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.dismissProgress();
            }
        });
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addToZip(zip, child, name + "/" + child.getName());
            }
            return;
        }
        if (!file.isFile()) {
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                zip.write(buffer, 0, read);
            }
        }
        zip.closeEntry();
    }

    // Unpacks the backup into the app's data folder (entries that would land outside it are refused), then
    // restarts the launcher so that everything is read again.
    private static void restoreBackup(final SettingsFragment fragment, Uri source) {
        final Activity activity = fragment.requireActivity();
        File root = dataDir(activity);
        boolean restored = false;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             ZipInputStream zip = new ZipInputStream(in)) {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry outside the data folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream fileOut = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = zip.read(buffer)) > 0) {
                        fileOut.write(buffer, 0, read);
                    }
                }
            }
            restored = true;
        } catch (IOException | SecurityException e) {
            Log.e("LL", "restore failed", e);
        }
        final boolean restart = restored;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.dismissProgress();
                if (restart) {
                    Intent home = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(home);
                    activity.finishAffinity();
                }
            }
        });
    }
}
