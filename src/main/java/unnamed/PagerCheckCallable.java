package unnamed;

import java.util.concurrent.Callable;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Asked on the UI thread by LauncherTask3's pager watcher: 1 while the home pager has not been laid out at its
 * final size yet (keep watching), 0 once it has.
 */
public final class PagerCheckCallable implements Callable<Integer> {
    public final LauncherTask3 task;

    public PagerCheckCallable(LauncherTask3 task) {
        this.task = task;
    }

    @Override
    public Integer call() {
        MainActivity activity = (MainActivity) task.target;
        if (activity.verticalPager == null || activity.isFinishing()) {
            return 0;
        }
        boolean laidOut = activity.verticalPager.getWidth() > 0 && activity.verticalPager.getHeight() > 0;
        return laidOut ? 0 : 1;
    }
}
