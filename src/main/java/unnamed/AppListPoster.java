package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import java.util.ArrayList;

/**
 * Hands a loaded list to its target on the UI thread and shows it: the recent list with its label and divider
 * only when it has apps, the list of all others in place of the spinner.
 */
public final class AppListPoster implements Runnable {
    public final SplitScreenPickerActivity picker;
    public final AppListTarget target;
    public final ArrayList<AppEntry3> apps;

    public AppListPoster(SplitScreenPickerActivity picker, AppListTarget target, ArrayList<AppEntry3> apps) {
        this.picker = picker;
        this.target = target;
        this.apps = apps;
    }

    @Override
    public void run() {
        target.setApps(apps);
        if (target == picker.recentRecyclerView.getAdapter()) {
            int visibility = apps.isEmpty() ? View.GONE : View.VISIBLE;
            picker.recentRecyclerView.setVisibility(visibility);
            picker.findViewById(R.id.split_picker_recent_label).setVisibility(visibility);
            picker.findViewById(R.id.split_picker_divider_recent).setVisibility(visibility);
        } else {
            picker.progressBar.setVisibility(View.GONE);
            picker.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
