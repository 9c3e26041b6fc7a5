/*
 * Fills the split-screen picker's grid from a list of AppEntry3. Each row is inflated from
 * split_picker_item and shows the entry's icon and label. It also gets a ClickDispatcher that
 * carries this adapter and the entry. setApps replaces the whole list and redraws every row, so
 * the list held here is the one the grid reads from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import java.util.ArrayList;

/** A grid of apps in the split-screen picker; a tap launches the pair (ClickDispatcher kind 10). */
public final class SplitAppAdapter extends ItemAdapter implements AppListTarget {
    public final SplitScreenPickerActivity activity;
    public ArrayList<AppEntry3> apps;

    public SplitAppAdapter(SplitScreenPickerActivity activity, ArrayList<AppEntry3> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void setApps(ArrayList<AppEntry3> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.split_picker_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions index apps directly, so the list should only be swapped through setApps, which
        // tells the grid to rebind.
        AppEntry3 app = apps.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.split_picker_item_icon)).setImageDrawable(app.icon);
        ((TextView) holder.itemView.findViewById(R.id.split_picker_item_label)).setText(app.label);
        holder.itemView.setContentDescription(app.label);
        // A new dispatcher is made on each bind, so a recycled row launches the app it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, 10, app));
    }
}
