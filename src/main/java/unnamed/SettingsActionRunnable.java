/*
 * Runs one step chosen by mode, and text travels unchanged through every step. Mode 0 loads the
 * app entries, sorts fragment.iconPacks, then posts a mode 2 instance to the UI thread. Mode 2, or
 * any other value, dismisses the progress display and shows a searchable app picker. Clicks in the
 * picker go to a ClickActionListener carrying text and the dialog. Mode 1 opens the system
 * document-creation screen for a zip file named after text.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

/**
 * A runnable that loads the app list, asks for a zip export location or shows the app picker.
 */
public final class SettingsActionRunnable implements Runnable {
    public final SettingsFragment fragment;
    public final String text;
    public final int mode; //0: load and sort apps, 1: choose zip location, other: show app picker dialog

    public SettingsActionRunnable(SettingsFragment fragment, String text, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0: {
                fragment.loadAppEntries();
                AppListSorter.sort(fragment.iconPacks, false);
                // Posting happens only after loading and sorting finish, so the picker is built
                // from the sorted iconPacks.
                fragment.requireActivity().runOnUiThread(new SettingsActionRunnable(fragment, text, 2));
                return;
            }
            case 1: {
                // For example, text "backup" suggests the file name "backup.zip".
                String prop = text + ".zip";
                Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("application/zip");
                i.putExtra(Intent.EXTRA_TITLE, prop);
                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                        Uri.parse("content://com.android.externalstorage.documents/document/primary:Documents/"));
                // The chosen location comes back to the fragment's onActivityResult with request
                // code 20.
                fragment.startActivityForResult(i, 20);
                return;
            }
            default: {
                fragment.dismissProgress();
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(fragment.requireActivity());
                builder.setTitle(R.string.action_openapp);
                LinearLayout apps_select = (LinearLayout) LayoutInflater.from(fragment.requireActivity())
                        .inflate(R.layout.apps_select_layout, null);
                SearchView search = apps_select.findViewById(R.id.add_apps_searchview);
                FastScrollRecyclerView rv = apps_select.findViewById(R.id.add_apps_recycler);
                HiddenAppsAdapter adapter = new HiddenAppsAdapter(fragment.iconPacks, fragment.requireActivity(), rv);
                // Query text changes go to a ChartLabelFormatter built around the same adapter the
                // list shows.
                search.setOnQueryTextListener(new ChartLabelFormatter(adapter, 2));
                rv.setLayoutManager(new LinearLayoutManager(fragment.requireActivity()));
                rv.setAdapter(adapter);
                ((DialogParams) builder.params).view = apps_select;
                AlertDialog2 dialog = builder.show();
                // The click listener is set only after show() because it needs the dialog instance
                // that show returns.
                adapter.clickListener = new ClickActionListener(fragment, text, dialog, 4);
                return;
            }
        }
    }
}
