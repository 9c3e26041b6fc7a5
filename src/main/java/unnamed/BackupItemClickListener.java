package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;

/**
 * A row of the backup list: the first row opens a file picker for a backup elsewhere (request 788); a backup
 * row is restored, from the LucidLauncher folder on the storage or else from the app's data folder.
 */
public final class BackupItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsFragment fragment;
    public final ArrayAdapter<String> backups;
    public final File dataDir;

    public BackupItemClickListener(SettingsFragment fragment, ArrayAdapter<String> backups, File dataDir) {
        this.fragment = fragment;
        this.backups = backups;
        this.dataDir = dataDir;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent open = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip");
            fragment.startActivityForResult(open, 788);
            return;
        }
        String name = backups.getItem(position);
        File backup = new File(Environment.getExternalStorageDirectory() + "/LucidLauncher/", name);
        if (!backup.isFile()) {
            backup = new File(dataDir, name);
        }
        fragment.showProgress();
        fragment.restoreBackup(null, backup);
        fragment.dismissProgress();
        // Restarts the launcher so that everything is read again (the settings' restart row).
        new PreferenceActionListener(fragment, 12).onPreferenceClick(null);
    }
}
