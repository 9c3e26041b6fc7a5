/*
 * Turns each row of widget ids into one page-sized cell of a widget page's row list. Binding a row
 * clears the recycled cell and pads it by the page's setting. It then adds either a single widget
 * view or a WidgetSplitLayout holding two widgets around a divider handle. The content is sized
 * and placed by the page's gravity. Padding and gravity are read under the page's pager position
 * from pageKey, while the split ratio is read under pageIndex and the row position.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.WidgetPageHostView;

/**
 * Rows of a widget page, one page-sized cell per row: a row holds one widget, or two widgets in a
 * WidgetSplitLayout. The page's padding ("widgetpadding_"), gravity ("widgetGravity_": 0 stretch,
 * 1 top, 2 center, 3 bottom) and split divider ("widgetSplitDivider_") are keyed by the page's
 * position in the main pager.
 */
public final class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    public final WidgetPageHostView host;
    /**
     * One entry per row, each holding widget ids: an empty entry shows an empty view, one id shows
     * that widget, and two or more ids show a split of the first two. An id of -1 marks a free
     * slot.
     */
    public final int[][] rows;
    public final int pageIndex;

    public LayoutAdapter(MainActivity activity, WidgetPageHostView host, int[][] rows, int pageIndex) {
        this.activity = activity;
        this.host = host;
        this.rows = rows;
        this.pageIndex = pageIndex;
    }

    /**
     * Maps pageIndex to its main pager position through widgetPagePositions, and falls back to
     * pageIndex itself when the table is null or too short. With positions {3, 5}, index 1 gives 5
     * and index 2 gives 2.
     */
    private int pageKey() {
        int[] positions = LauncherUtils2.widgetPagePositions;
        return positions != null && pageIndex >= 0 && pageIndex < positions.length ? positions[pageIndex] : pageIndex;
    }

    /** The widget's view from the launcher's widget host, or an empty view for a free slot. */
    public View widgetView(int widgetId) {
        // A -1 id, a missing manager or an id with no provider info all end in a plain empty View,
        // so a row always has something to add.
        AppWidgetProviderInfo info = widgetId != -1 && MainActivity.appWidgetManager != null
                ? MainActivity.appWidgetManager.getAppWidgetInfo(widgetId) : null;
        if (info == null || MainActivity.appWidgetHost == null) {
            return new View(activity);
        }
        return MainActivity.appWidgetHost.createView(activity, widgetId, info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(activity);
        // Both dimensions match the parent so each row fills the list, giving one page per row.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        // A recycled cell still holds the previous row's views, so they are removed before the new
        // content goes in.
        cell.removeAllViews();
        int key = pageKey();
        // Per-page padding in dp falls back to the global "widgetDefaultPadding", which is 10 when
        // unset, and is converted to pixels for all four sides.
        int padding = LauncherUtils2.dpToPx(activity, MainActivity.prefs.getInt("widgetpadding_" + key, MainActivity.prefs.getInt("widgetDefaultPadding", 10)));
        cell.setPadding(padding, padding, padding, padding);
        int[] ids = rows[position];
        View content;
        if (ids.length >= 2) {
            WidgetSplitLayout split = new WidgetSplitLayout(activity);
            split.addView(widgetView(ids[0]));
            View handle = new View(activity);
            handle.setBackgroundColor(0x80FFFFFF);
            split.addView(handle);
            split.addView(widgetView(ids[1]));
            split.draggable = MainActivity.isWidgetDividerSplit(key);
            // INVISIBLE rather than GONE keeps the handle as a child holding its slot while it is
            // not drawn.
            handle.setVisibility(split.draggable ? View.VISIBLE : View.INVISIBLE);
            split.setHorizontal(MainActivity.isWidgetSplitHorizontal(activity.getResources().getConfiguration()));
            // A dragged divider is saved per page and row ("wsplit_ratio_", whole percent).
            split.listener = new SplitRatioCallback(new WidgetPage(host, pageIndex), position);
            split.onDragStart = new DragStartAction(26, host);
            // The stored value is a whole percent, so 35 gives a ratio of 0.35 and the default of
            // 50 splits evenly.
            split.setRatio(MainActivity.prefs.getInt("wsplit_ratio_" + pageIndex + "_" + position, 50) / 100f);
            content = split;
        } else {
            // An empty row passes -1, which widgetView turns into an empty view.
            content = widgetView(ids.length == 1 ? ids[0] : -1);
        }
        int gravity = MainActivity.prefs.getInt("widgetGravity_" + key, 0);
        // Gravity 0 stretches the content to the full height. Values 1 to 3 wrap its height and
        // place it at the top, center or bottom. Any other value also wraps the height but uses
        // NO_GRAVITY, which leaves it at the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                gravity == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity == 1 ? Gravity.TOP : gravity == 2 ? Gravity.CENTER_VERTICAL : gravity == 3 ? Gravity.BOTTOM : Gravity.NO_GRAVITY);
        cell.addView(content, params);
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }
}
