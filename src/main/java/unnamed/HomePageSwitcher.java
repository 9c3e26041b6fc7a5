package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Kind 0 and 1: shows home page value (a "homepage:N" gesture; a page switch asked from another thread).
 * Kind 3: the periodic weather refresh (every value minutes), run on the UI thread.
 */
public final class HomePageSwitcher implements Runnable {
    public final int value;
    public final int kind;
    public final MainActivity activity;

    public HomePageSwitcher(int value, int kind, MainActivity activity) {
        this.value = value;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 3) {
            activity.runOnUiThread(new LauncherTask2(26, activity));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.verticalPager != null) {
                    activity.verticalPager.setCurrentItem(value, true);
                }
            }
        });
    }
}
