package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import java.util.ArrayList;

/**
 * Hands a loaded list to the split screen picker on the UI thread. The recently used apps (list first) show their
 * section only when there are some; the other apps (target first) end the loading spinner.
 */
public final class AppListPoster implements Runnable {
    public final SplitScreenPickerActivity picker;
    public final ArrayList<AppEntry3> apps;
    public final AppListTarget target;
    public final boolean recent;

    public AppListPoster(SplitScreenPickerActivity picker, ArrayList<AppEntry3> apps, AppListTarget target) {
        this.picker = picker;
        this.apps = apps;
        this.target = target;
        this.recent = true;
    }

    public AppListPoster(SplitScreenPickerActivity picker, AppListTarget target, ArrayList<AppEntry3> apps) {
        this.picker = picker;
        this.apps = apps;
        this.target = target;
        this.recent = false;
    }

    @Override
    public void run() {
        if (picker.isFinishing()) {
            return;
        }
        target.setApps(apps);
        if (recent) {
            int shown = apps.isEmpty() ? View.GONE : View.VISIBLE;
            picker.recentRecyclerView.setVisibility(shown);
            picker.findViewById(R.id.split_picker_divider_recent).setVisibility(shown);
            picker.findViewById(R.id.split_picker_recent_label).setVisibility(shown);
        } else {
            picker.progressBar.setVisibility(View.GONE);
            picker.findViewById(R.id.split_picker_recycler).setVisibility(View.VISIBLE);
        }
    }
}
