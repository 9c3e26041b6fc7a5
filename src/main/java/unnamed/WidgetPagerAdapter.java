/*
 * Builds each page of a folder's widget pager on demand from the id list. It adds the view to the
 * pager itself and returns that same view as the page key. This lets isViewFromObject compare by
 * identity and lets destroyItem remove the key directly.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

/**
 * One page per widget id stored in a folder: the widget's host view, or a short note when the
 * widget's provider is gone.
 */
public final class WidgetPagerAdapter extends PagerAdapter {
    public final FolderActivity activity;
    public final ArrayList<Integer> widgetIds;

    public WidgetPagerAdapter(FolderActivity activity, ArrayList<Integer> widgetIds) {
        this.activity = activity;
        this.widgetIds = widgetIds;
    }

    @Override
    public int getCount() {
        return this.widgetIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int widgetId = this.widgetIds.get(position);
        // Null when no provider is bound to this id, for example after the widget's app is gone.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this.activity).getAppWidgetInfo(widgetId);
        View page;
        // The static host is checked too, because no widget view can be made without it. Either
        // failure gives the note page instead.
        if (info != null && MainActivity.appWidgetHost != null) {
            page = MainActivity.appWidgetHost.createView(this.activity.getApplicationContext(), widgetId, info);
        } else {
            TextView missing = new TextView(this.activity);
            missing.setText(R.string.widget_unavailable);
            page = missing;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
