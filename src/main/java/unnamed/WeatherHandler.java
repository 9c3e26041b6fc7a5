/*
 * Serves two callback roles for MainActivity. As a Formatter it logs a fetch result and restarts
 * the vertical pager's clock updates. As a LabelProvider it chooses the text shown beside a
 * fast-scroll position in the app drawer. The tag only selects the log tag: 1 logs under the
 * startup tag and any other value under the auto-refresh tag. That text is either the first
 * character of a drawer label or, for other sort methods, a date taken from an app entry.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.text.SimpleDateFormat;

public final class WeatherHandler implements Formatter, LabelProvider {
    public final MainActivity activity;
    public final int tag;

    public WeatherHandler(int tag, MainActivity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void onValuesChanged(String id, String textured, String title) {
        // Every branch restarts clock updates after a fetch. The pager may not exist yet, so it is
        // null-checked.
        switch (tag) {
            case 1:
                Log.d("WeatherStartup", "Fetched: " + id + " " + textured);
                VerticalViewPager pager = activity.verticalPager;
                if (pager != null) pager.startClockUpdates();
                return;
            case 2:
                Log.d("WeatherAutoRefresh", "Fetched: " + id + " " + textured);
                VerticalViewPager pager2 = activity.verticalPager;
                if (pager2 != null) pager2.startClockUpdates();
                return;
            default:
                Log.d("WeatherAutoRefresh", "Fetched: " + id + " " + textured);
                VerticalViewPager pager3 = activity.verticalPager;
                if (pager3 != null) pager3.startClockUpdates();
                return;
        }
    }

    @Override
    public void onValueRemoved(String id) {
        // A failed fetch restarts clock updates in the same way as a successful one.
        switch (tag) {
            case 1:
                Log.w("WeatherStartup", "Fetch failed, redrawing cached: " + id);
                VerticalViewPager pager = activity.verticalPager;
                if (pager != null) pager.startClockUpdates();
                return;
            case 2:
                Log.w("WeatherAutoRefresh", "Fetch failed, redrawing cached: " + id);
                VerticalViewPager pager2 = activity.verticalPager;
                if (pager2 != null) pager2.startClockUpdates();
                return;
            default:
                Log.w("WeatherAutoRefresh", "Fetch failed, redrawing cached: " + id);
                VerticalViewPager pager3 = activity.verticalPager;
                if (pager3 != null) pager3.startClockUpdates();
                return;
        }
    }

    @Override
    public void formatLabel(FastScrollDelegate sink, float offset) {
        String temp;
        // Maps the scroll fraction onto an item index, truncating. For example, totalCount 101 at
        // offset 0.5 gives 50. Drawer style 'g' reads the grid adapter and any other style reads
        // the list adapter.
        int index = (int) (((LauncherUtils2.drawerStyle == 'g'
                ? ((DrawerGridAdapter) activity.folderAdapter).totalCount
                : ((DrawerListAdapter) activity.folderAdapter).totalCount) - 1) * offset);
        if (LauncherUtils2.sortMethod == 0 || LauncherUtils2.sortMethod == 1 || LauncherUtils2.sortMethod == 4) {
            // Rows are tagged with their index as a string, and only views in the current
            // hierarchy are found. The check therefore falls back to the previous index and then
            // to null.
            if (activity.appList.findViewWithTag("" + index) != null) {
                if (((TextView) activity.appList.findViewWithTag("" + index)).getText().length() > 0) {
                    temp = "" + ((TextView) activity.appList.findViewWithTag("" + index)).getText().charAt(0);
                } else {
                    // An empty label yields null rather than a character.
                    temp = null;
                }
            } else if (activity.appList.findViewWithTag("" + (index - 1)) != null) {
                if (((TextView) activity.appList.findViewWithTag("" + (index - 1))).getText().length() > 0) {
                    temp = "" + ((TextView) activity.appList.findViewWithTag("" + (index - 1))).getText().charAt(0);
                } else {
                    temp = null;
                }
            } else {
                temp = null;
            }
        } else {
            // The index counts the drawer's folders before its apps; over a folder there is no date.
            int appIndex = index - (LauncherUtils2.drawerStyle == 'g'
                    ? ((DrawerGridAdapter) activity.folderAdapter).folderCount
                    : ((DrawerListAdapter) activity.folderAdapter).folderCount);
            if (MainActivity.visibleApps != null && appIndex >= 0 && appIndex < MainActivity.visibleApps.size()) {
                String pattern = "MM/dd/yy";
                // flags is read as seconds since the epoch and scaled to milliseconds in long
                // arithmetic. It is then formatted in the default locale and time zone.
                temp = new SimpleDateFormat(pattern).format(Long.valueOf(((AppEntry2) MainActivity.visibleApps.get(appIndex)).flags * 1000L));
            } else {
                temp = null;
            }
        }
        // Null is passed whenever no label or date could be found.
        sink.setSectionText(temp);
    }
}
