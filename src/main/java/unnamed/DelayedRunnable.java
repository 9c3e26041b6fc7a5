package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Deferred launcher steps, by kind: 0 and 1 leave the drawer's search mode after an app (0) or a
 * contact (1) was opened from the search results (ClickHandler on a drawer item); 3 shows the given
 * home page (a "home page" gesture).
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

    public DelayedRunnable(ClickHandler clickHandler, int kind) {
        this(0, kind, (MainActivity) clickHandler.target);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                activity.clearDrawerMode();
                return;
            case 3:
                if (activity.verticalPager != null)
                    activity.verticalPager.setCurrentItem(value);
                return;
            default:
        }
    }
}
