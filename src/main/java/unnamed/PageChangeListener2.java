/*
 * Redraws the folder's widget page dots each time its pager selects a new page.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.FolderActivity;

import java.util.ArrayList;

/**
 * Moves the folder's widget page dots to the page shown.
 */
public final class PageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    public final FolderActivity activity;
    public final ArrayList<Integer> widgetIds;

    public PageChangeListener2(FolderActivity activity, ArrayList<Integer> widgetIds) {
        this.activity = activity;
        this.widgetIds = widgetIds;
    }

    @Override
    public void onPageSelected(int position) {
        // The dot count is the size of widgetIds, so that list has to stay in step with the
        // pager's pages.
        this.activity.buildPageDots(this.widgetIds.size(), position);
    }
}
