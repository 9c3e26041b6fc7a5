/*
 * Backs a draggable list of section numbers: each row shows a drag glyph and the section's label,
 * move and notifyChanged mutate or reflect the shared order list, and save writes that list both
 * to a static setting and to preferences.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

/**
 * The clock extras in the order they show under the clock (0 greeting, 1 alarms, 2 notifications,
 * 3 battery, 4 now playing, 5 weather); rows are dragged to reorder. Every change is saved as
 * "clock_extra_order".
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by section number, so entry 0 labels section 0.
     */
    public static final int[] SECTION_NAMES = {R.string.clock_item_greeting, R.string.clock_show_alarms,
            R.string.clock_show_notifications, R.string.clock_show_battery, R.string.clock_now_playing_title,
            R.string.clock_show_weather};
    public final Context context;
    public final ArrayList order;
    /**
     * Multiplies dp sizes: at scale 2 a row is 100 px tall with 32 px side padding.
     */
    public final float scale;

    public SectionAdapter(Context context, ArrayList order, float scale) {
        this.context = context;
        this.order = order;
        this.scale = scale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (50 * scale)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * scale), 0, (int) (16 * scale), 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A number outside the label table shows as itself, so section 7 reads "≡  7".
        int section = (Integer) order.get(position);
        ((TextView) holder.itemView).setText("\u2261  " + (section >= 0 && section < SECTION_NAMES.length
                ? context.getString(SECTION_NAMES[section]) : String.valueOf(section)));
    }

    @Override
    public int getItemCount() {
        return order.size();
    }

    /** Moves a dragged row and saves the new order. */
    public void move(int from, int to) {
        // Remove then insert: order [0,1,2,3] with move(0,2) gives [1,2,0,3].
        order.add(to, order.remove(from));
        notifyItemMoved(from, to);
        save();
    }

    /** The order list was rebuilt (SectionOrderRunnable): redraw and save it. */
    public void notifyChanged() {
        notifyDataSetChanged();
        save();
    }

    /**
     * Joins the numbers with commas and no trailing separator, so [3,0,1] becomes "3,0,1", then
     * writes AppSettings2 and preferences together so both hold the same value.
     */
    public void save() {
        StringBuilder joined = new StringBuilder();
        for (Object section : order) {
            if (joined.length() > 0) joined.append(',');
            joined.append(section);
        }
        AppSettings2.clockExtraOrder = joined.toString();
        MainActivity.prefs.edit().putString("clock_extra_order", AppSettings2.clockExtraOrder).apply();
    }
}
