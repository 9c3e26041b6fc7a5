/*
 * Long-pressed backup rows get an OK/cancel dialog; the file is looked up and deleted only when OK
 * is pressed, not when the dialog opens. The row name is captured as a final local so the button's
 * listener can use it later.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;

/** Long-press on a backup row asks, then deletes that backup file (the first row, the file picker, has none). */
public final class BackupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SettingsFragment fragment;
    public final ArrayAdapter<String> backups;
    public final File dataDir;

    public BackupItemLongClickListener(SettingsFragment fragment, ArrayAdapter<String> backups, File dataDir) {
        this.fragment = fragment;
        this.backups = backups;
        this.dataDir = dataDir;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the file picker entry; returning false leaves that long-press unconsumed.
        if (position == 0) {
            return false;
        }
        final String name = backups.getItem(position);
        ShowListenerDialogBuilder confirm = MainActivity.createSettingsDialog(fragment.requireActivity());
        confirm.setMessage(R.string.backup_delete);
        confirm.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The file is looked up the same way as for a restore: the LucidLauncher folder on
                // external storage first, and the app's data folder if that is not a file.
                File backup = new File(Environment.getExternalStorageDirectory() + "/LucidLauncher/", name);
                if (!backup.isFile()) {
                    backup = new File(dataDir, name);
                }
                // A failed delete leaves the row in the list, so the list keeps showing every file
                // still on disk.
                if (backup.delete()) {
                    backups.remove(name);
                }
            }
        });
        confirm.setNegativeButton(android.R.string.cancel, null);
        confirm.show();
        // Returning true consumes the long-press, so no item click follows it.
        return true;
    }
}
