/*
 * Runs one follow-up step of the settings screen, chosen by the action code given at construction,
 * always against the same SettingsFragment; codes outside 0 to 12 behave like 10. Codes 0, 1 and 3
 * are meant for a background thread. Codes 0 and 1 sleep 100 ms and then post code 9 or 7 to the
 * UI thread, and code 3 loads app entries and then posts code 8. The remaining codes touch toasts,
 * dialogs or activities, so they belong on the UI thread.
 */
package unnamed;

import android.content.Intent;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

public final class DelayedAction implements Runnable {
    public final int action;
    public final SettingsFragment host;

    public DelayedAction(SettingsFragment fragment, int action) {
        this.action = action;
        this.host = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                try {
                    // Sleeping blocks the calling thread, so this code must not run on the UI
                    // thread; an interrupt only shortens the wait.
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                host.requireActivity().runOnUiThread(new DelayedAction(host, 9));
                break;
            case 1:
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                host.requireActivity().runOnUiThread(new DelayedAction(host, 7));
                break;
            case 2:
                if (host.isAdded()) {
                    // Skipped once the fragment is no longer added.
                    host.requireActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case 3:
                host.loadAppEntries();
                // Loading and sorting happen here, off the UI thread, before the dialog built by
                // code 8 reads iconPacks.
                AppListSorter.sort(host.iconPacks, false);
                host.requireActivity().runOnUiThread(new DelayedAction(host, 8));
                break;
            case 4:
                Toast.makeText(host.requireContext(), R.string.complete, Toast.LENGTH_LONG).show();
                break;
            case 5:
                host.dismissProgress();
                break;
            case 6:
                Toast.makeText(host.requireContext(), R.string.failed, 1).show();
                break;
            case 7:
            {
                host.markHomeChanged();
                FragmentActivity activity = host.requireActivity();
                // Starts a fresh MainActivity after marking the home screen changed, then kills
                // the current process so the app comes back up from scratch.
                host.startActivity(new Intent(activity, MainActivity.class));
                Process.killProcess(Process.myPid());
                break;
            }
            case 8:
                host.dismissProgress();
                ShowListenerDialogBuilder dialog = MainActivity.createSettingsDialog(host.requireActivity());
                dialog.setTitle(R.string.add_apps);
                View content = (LinearLayout) LayoutInflater.from(host.requireActivity()).inflate(R.layout.apps_select_layout, null);
                SearchView searchView = content.findViewById(R.id.add_apps_searchview);
                FastScrollRecyclerView recycler = content.findViewById(R.id.add_apps_recycler);
                HiddenAppsAdapter adapter = new HiddenAppsAdapter(host.iconPacks, host.requireActivity(), recycler);
                // Hidden apps are listed too, so they can be unhidden from this dialog.
                adapter.showHidden = true;
                searchView.setOnQueryTextListener(new ChartLabelFormatter(adapter, 2));
                host.requireActivity();
                // Vertical list layout, not reversed.
                recycler.setLayoutManager(new LinearLayoutManager(host.requireActivity(), 1, false));
                recycler.setAdapter(adapter);
                // A tap hides or unhides the tapped app (ClickActionListener kind 3 writes the "hiddenapp" prefs)
                // and ticks the row's own box.
                adapter.clickListener = row -> {
                    ToggleViewHolder toggleRow = new ToggleViewHolder(row);
                    toggleRow.toggle = row.findViewById(R.id.hidden_app_check);
                    new ClickActionListener(new ToggleHolder(host.requireActivity()), row.getTag(), toggleRow, 3).onClick(row);
                };
                ((DialogParams) dialog.params).view = content;
                dialog.show();
                break;
            case 9:
                host.markHomeChanged();
                break;
            case 10:
                host.showGestureTimeoutDialog();
                break;
            case 11:
                Toast.makeText(host.requireContext(), R.string.failed, 1).show();
                host.dismissProgress();
                break;
            case 12:
                host.dismissProgress();
                // pendingFlagTwo is checked before pendingFlagOne. Only when both are clear is
                // completion reported and the app restarted the same way as code 7.
                if (host.pendingFlagTwo) {
                    Toast.makeText(host.requireContext(), R.string.nobackup, 1).show();
                } else if (host.pendingFlagOne) {
                    Toast.makeText(host.requireContext(), R.string.failed, 1).show();
                } else {
                    Toast.makeText(host.requireContext(), R.string.complete, 1).show();
                    host.markHomeChanged();
                    FragmentActivity activity = host.requireActivity();
                    host.startActivity(new Intent(activity, MainActivity.class));
                    Process.killProcess(Process.myPid());
                }
                break;
            default:
                host.showGestureTimeoutDialog();
                break;
        }
    }
}
