package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Prepares a backup of the launcher's data folder (settings, saved pages, icons) as "name.zip"
 * beside the backup folder, with every entry under "Backup/" as SettingsFragment.restoreBackup
 * expects; the cache is left out. Runs on its own thread, then keeps the zip as the fragment's
 * pendingBackupFile and asks where to save it (SettingsActionRunnable mode 1, request 20).
 */
public final class BackupTask implements Runnable {
    public final SettingsFragment fragment;
    public final File backupDir;
    public final String name;

    public BackupTask(SettingsFragment fragment, File backupDir, String name) {
        this.fragment = fragment;
        this.backupDir = backupDir;
        this.name = name;
    }

    @Override
    public void run() {
        final Activity activity = fragment.requireActivity();
        File dataDir = new File(activity.getApplicationInfo().dataDir);
        final File zip = new File(backupDir.getParentFile(), name + ".zip");
        boolean saved;
        try {
            zip.getParentFile().mkdirs();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                addToZip(out, dataDir, "Backup/");
            }
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        final boolean ok = saved;
        activity.runOnUiThread(() -> {
            if (!ok) {
                fragment.dismissProgress();
                Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                return;
            }
            // The prepared zip is kept for the result of the "save as" picker (request 20).
            fragment.pendingBackupFile = zip;
            new SettingsActionRunnable(fragment, name, 1).run();
        });
    }

    private void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File child : children) {
            // The folder the backups are written to is not backed up itself.
            if (child.equals(backupDir.getParentFile())) {
                continue;
            }
            if (child.isDirectory()) {
                if (!prefix.equals("Backup/") || !(child.getName().equals("cache") || child.getName().equals("code_cache"))) {
                    addToZip(out, child, prefix + child.getName() + "/");
                }
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + child.getName()));
            try (FileInputStream in = new FileInputStream(child)) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        }
    }
}
