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

/**
 * Settings work chosen by action. Some cases run on a background thread and post a follow-up case
 * to the UI thread.
 */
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
                // Interruption is ignored, and the follow-up is posted anyway.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                host.requireHostActivity().runOnUiThread(new DelayedAction(host, 9));
                break;
            case 1:
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                host.requireHostActivity().runOnUiThread(new DelayedAction(host, 7));
                break;
            case 2:
                // Skipped once the fragment is detached, since the activity may be gone.
                if (host.isAttached()) {
                    FragmentStack stack = host.requireHostActivity().getSupportFragmentManager();
                    stack.enqueue(new StackAction(stack, -1, 0), false);
                }
                break;
            case 3:
                // Runs off the UI thread; the dialog for the loaded list is then built on the UI
                // thread by case 8.
                host.loadAppEntries();
                AppListUtils.setAllChecked(host.iconPacks, false);
                host.requireHostActivity().runOnUiThread(new DelayedAction(host, 8));
                break;
            case 4:
                Toast.makeText(host.requireHostContext(), R.string.complete, Toast.LENGTH_LONG).show();
                break;
            case 5:
                host.dismissProgress();
                break;
            case 6:
                Toast.makeText(host.requireHostContext(), R.string.failed, 1).show();
                break;
            case 7:
            {
                host.markHomeChanged();
                FragmentActivity activity = host.requireHostActivity();
                // The new MainActivity start is issued before the process is killed, so the
                // launcher comes back in a fresh process.
                host.openActivity(new Intent(activity, MainActivity.class));
                Process.killProcess(Process.myPid());
                break;
            }
            case 8:
                host.dismissProgress();
                AlertBuilder dialog = MainActivity.createSettingsDialog(host.requireHostActivity());
                dialog.setTitle(R.string.add_apps);
                View content = (LinearLayout) LayoutInflater.from(host.requireHostActivity()).inflate(R.layout.apps_select_layout, null);
                SearchView searchView = content.findViewById(R.id.add_apps_searchview);
                FastScrollRecyclerView recycler = content.findViewById(R.id.add_apps_recycler);
                AppSelectAdapter adapter = new AppSelectAdapter(host.iconPacks, host.requireHostActivity(), recycler);
                searchView.setOnQueryTextListener(new AppSearchListener(adapter));
                host.requireHostActivity();
                // 1 is the vertical orientation.
                recycler.setLayoutManager(new LinearLayoutManager(1));
                recycler.setAdapter(adapter);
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
                Toast.makeText(host.requireHostContext(), R.string.failed, 1).show();
                host.dismissProgress();
                break;
            case 12:
                host.dismissProgress();
                // The no-backup message wins over the failure message; the restart happens only
                // when neither flag is set.
                if (host.pendingFlagTwo) {
                    Toast.makeText(host.requireHostContext(), R.string.nobackup, 1).show();
                } else if (host.pendingFlagOne) {
                    Toast.makeText(host.requireHostContext(), R.string.failed, 1).show();
                } else {
                    Toast.makeText(host.requireHostContext(), R.string.complete, 1).show();
                    host.markHomeChanged();
                    FragmentActivity activity = host.requireHostActivity();
                    host.openActivity(new Intent(activity, MainActivity.class));
                    Process.killProcess(Process.myPid());
                }
                break;
            default:
                host.showGestureTimeoutDialog();
                break;
        }
    }
}
