package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.WidgetPageHostView;

/**
 * The main pager's pages in their saved order (LauncherUtils2.loadPrimaryPageTitle): the home pages (the
 * vertical pager) at homeLocation, the app drawer at drawerLocation and each widget page at its position.
 * Each page is tagged "page" + its position.
 */
public final class CategoryAdapter extends PagerAdapter {
    public final MainActivity activity;
    // Bumped when the page order changes; pages built for an older version are rebuilt.
    public int version;
    public int generation;
    // The number of page-count changes applied (LauncherTask2 case 11).
    public int selectedIndex;

    public CategoryAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return LauncherUtils2.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == LauncherUtils2.homeLocation) {
            page = activity.verticalPager;
        } else if (position == LauncherUtils2.drawerLocation) {
            page = activity.container2;
        } else {
            int widgetPage = widgetPageAt(position);
            page = new WidgetPageHostView(activity, widgetPage < 0 ? new int[][]{{-1}} : LauncherUtils2.widgetPageIdLists[widgetPage], widgetPage);
        }
        ViewParent parent = page.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(page);
        }
        page.setTag("page" + position);
        page.setTag(R.id.page_version, version * 1000 + generation);
        container.addView(page);
        return page;
    }

    /** The widget page shown at pager position, or -1. */
    public static int widgetPageAt(int position) {
        int[] positions = LauncherUtils2.widgetPagePositions;
        for (int i = 0; positions != null && i < positions.length; i++) {
            if (positions[i] == position && LauncherUtils2.widgetPageIds[i] != -1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        Object built = ((View) object).getTag(R.id.page_version);
        return Integer.valueOf(version * 1000 + generation).equals(built) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    /** Rebuilds every page (after the page order or a page's content changed). */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Rebuilds the pages after the page count changed. */
    public void refreshCategories() {
        version++;
        notifyDataSetChanged();
    }

    /** Takes page off the pager, then rebuilds the pages in the saved order. */
    public void removePage(ViewGroup pagerContainer, View page) {
        if (pagerContainer != null && page != null) {
            pagerContainer.removeView(page);
        }
        refreshCategories();
    }
}
