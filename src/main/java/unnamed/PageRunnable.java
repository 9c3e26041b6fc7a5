package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Work posted by PageChangeListener once the main pager settles. Kind 0: reload the home pages; kind 1: reload
 * the widget pages; kind 2 (the drawer page was reached): refresh the suggested apps row.
 */
public final class PageRunnable implements Runnable {
    public final PageChangeListener listener;
    public final int kind;

    public PageRunnable(PageChangeListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = listener.activity;
        switch (kind) {
            case 0:
                activity.setUpHomePages(true);
                break;
            case 1:
                activity.refreshWidgetPages();
                break;
            default:
                activity.refreshSuggestedApps();
                break;
        }
    }
}
