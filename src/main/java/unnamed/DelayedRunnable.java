package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Deferred page actions, by kind: 3 shows the given home page (a "home page" gesture).
 */
public final class DelayedRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final MainActivity activity;

    public DelayedRunnable(int value, int kind, MainActivity activity) {
        this.value = value;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 3 && activity.verticalPager != null)
            activity.verticalPager.setCurrentItem(value);
    }
}
