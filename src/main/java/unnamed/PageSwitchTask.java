package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Posted by the search box watcher when typing starts away from the drawer page. Kind 0 switches
 * the pager to the drawer page, marking the request as coming from another page. Kind 1 runs once
 * the switch has settled and hands the search box's current text to the drawer.
 */
public final class PageSwitchTask implements Runnable {
    public final SearchTextWatcher watcher;
    public final int kind;

    public PageSwitchTask(SearchTextWatcher watcher, int kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = watcher.activity;
        switch (kind) {
            case 0:
                activity.searchBox.setWasRequestedFromOtherPage(true);
                activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation);
                return;
            default:
                activity.handleText(activity.searchBox.getText().toString());
                return;
        }
    }
}
