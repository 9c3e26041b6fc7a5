package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/** Kind 0: the drawer shows the app list again after it was re-sorted (on the UI thread). */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.folderAdapter != null) {
            activity.folderAdapter.refresh();
        }
    }
}
