/*
 * Shows a searchable list of app rows in a fast-scroll RecyclerView. The constructor copies every
 * source item into filteredItems and configures the scroll delegate. filter rebuilds filteredItems
 * from sourceItems, and getItemCount and onBindViewHolder read only filteredItems, so adapter
 * positions always refer to the filtered list. Each bound row gets the shared clickListener and,
 * when showHidden is set, a check box showing its hidden flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

// Context: Hidden apps
public final class HiddenAppsAdapter extends ItemAdapter {

    public final Context context;
    /**
     * Owned by the caller; filter locks on this list while reading it.
     */
    public final List sourceItems;
    public final ArrayList filteredItems;

    /**
     * Read at bind time, so it must be set before rows bind; rows bound earlier keep whatever
     * listener they were given.
     */
    public View.OnClickListener clickListener;
    // The hidden-apps picker shows each row's hidden flag in its check box.
    public boolean showHidden;

    public HiddenAppsAdapter(ArrayList items, Context context, FastScrollRecyclerView recyclerView) {
        this.context = context;
        this.sourceItems = items;
        this.filteredItems = new ArrayList();
        this.filteredItems.addAll(items);

        FastScrollDelegate delegate = recyclerView.getFastScrollDelegate();
        delegate.snapBounds = new LayoutMetrics(delegate).toSnapBounds();

        // Sort methods 0 and 1 use the default metrics; every other method sets an expanded size
        // of 5 before building the snap bounds, replacing the bounds set just above.
        boolean compactMode = LauncherUtils2.sortMethod == 0 || LauncherUtils2.sortMethod == 1;
        if (compactMode) {
            delegate.snapBounds = new LayoutMetrics(delegate).toSnapBounds();
        } else {
            LayoutMetrics metrics = new LayoutMetrics(delegate);
            metrics.setExpandedSize(5);
            delegate.snapBounds = metrics.toSnapBounds();
        }

        delegate.labelFormatter = new ChartLabelFormatter(this, 1);
    }

    @Override
    public final int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        AppItemViewHolder vh = (AppItemViewHolder) holder;
        vh.title.setText(((AppEntry2) filteredItems.get(position)).defaultLabel);
        vh.icon.setImageDrawable(((AppEntry2) filteredItems.get(position)).getIcon(this.context));
        // The AppEntry2 is set as the row's tag so the single shared clickListener can tell
        // rows apart.
        vh.itemView.setTag(filteredItems.get(position));
        vh.itemView.setOnClickListener(this.clickListener);
        CheckBox hiddenCheck = vh.itemView.findViewById(R.id.hidden_app_check);
        hiddenCheck.setVisibility(this.showHidden ? View.VISIBLE : View.GONE);
        hiddenCheck.setChecked(((AppEntry2) filteredItems.get(position)).hidden);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_of_apps_item, parent, false);
        AppItemViewHolder vh = new AppItemViewHolder(view);
        vh.title = (TextView) view.findViewById(R.id.hidden_app_text);
        vh.icon = (ImageView) view.findViewById(R.id.hidden_app_icon);
        // Both icon dimensions become 70 dp converted to pixels, replacing the inflated size
        // before the row is attached.
        vh.icon.getLayoutParams().width = LauncherUtils2.dpToPx(view.getContext(), 70);
        vh.icon.getLayoutParams().height = LauncherUtils2.dpToPx(view.getContext(), 70);
        return vh;
    }

    public final void filter(String query) {
        // With no source list, the filtered list is left as it was.
        if (this.sourceItems == null) {
            return;
        }

        // The lock is held through notifyDataSetChanged, so other code that locks sourceItems
        // waits until the rebuild and notification finish.
        synchronized (this.sourceItems) {
            this.filteredItems.clear();
            if (query == null || query.isEmpty()) {
                this.filteredItems.addAll(this.sourceItems);
            } else {
                // Matching is a case-insensitive substring test: query "ma" keeps "Maps" and
                // "Gmail" but not "Clock". Entries with a null label never match.
                String lowerQuery = query.toLowerCase();
                for (AppEntry2 app : (List<AppEntry2>) this.sourceItems) {
                    String label = app.defaultLabel;
                    if (label != null && label.toLowerCase().contains(lowerQuery)) {
                        this.filteredItems.add(app);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
