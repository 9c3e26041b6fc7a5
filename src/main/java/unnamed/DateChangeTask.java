package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Calendar app icons show today's date: reloads them (off the UI thread), then redraws the drawer and the dock,
 * and with refreshHome (a date or time zone change) the home pages too.
 */
public final class DateChangeTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final boolean refreshHome;

    public DateChangeTask(int kind, MainActivity activity, boolean refreshHome) {
        this.kind = kind;
        this.activity = activity;
        this.refreshHome = refreshHome;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        boolean changed = false;
        for (Object item : MainActivity.visibleApps.toArray()) {
            AppEntry2 entry = (AppEntry2) item;
            if (AppIconLoader.calendarPackages.contains(entry.packageName)) {
                entry.icon = entry.loadIcon(activity);
                changed = true;
            }
        }
        if (!changed && !refreshHome) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.folderAdapter != null) {
                    activity.folderAdapter.reload();
                }
                activity.refreshDock();
                if (refreshHome) {
                    activity.setUpHomePages(true);
                }
            }
        });
    }
}
