/*
 * Shows the picker's apps as rows built in code, each a title above a horizontal strip of preview
 * cells. entries holds every app, shownEntries holds the subset that filter keeps, and the list
 * reads only shownEntries. onBindViewHolder finds the title and the strip by child index, so it
 * depends on the order in which onCreateViewHolder adds them. It also rebuilds the cells on every
 * bind. Each cell carries its provider or shortcut object as a tag for widgetClicked.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.appwidget.AppWidgetProviderInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.WidgetSelectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The widget picker's list: one row per app, its icon and name over a strip of its widgets and
 * shortcut activities. Tapping a preview hands it to WidgetSelectActivity.widgetClicked.
 */
public final class WidgetSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public PackageManager packageManager;
    public WidgetSelectActivity activity;
    public List<AppWidgetProviderInfo> providers;
    public List<ResolveInfo> shortcuts;
    /** Every app that has widgets or shortcuts, sorted by name. */
    public ArrayList<AppEntry> entries;
    /** The apps matching the search text. */
    public ArrayList<AppEntry> shownEntries;
    public Thread loaderThread;

    @Override
    public int getItemCount() {
        // Until shownEntries is set, the list has no rows instead of failing.
        return this.shownEntries == null ? 0 : this.shownEntries.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Sizes are dp converted by the screen density: at density 2.0 the 12 dp side padding is
        // 24 px.
        row.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablePadding((int) (8 * density));
        row.addView(title);
        HorizontalScrollView strip = new HorizontalScrollView(parent.getContext());
        LinearLayout previews = new LinearLayout(parent.getContext());
        previews.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(previews);
        row.addView(strip);
        // No holder fields are kept; binding finds the views again by child position.
        return new SimpleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AppEntry entry = this.shownEntries.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        float density = row.getResources().getDisplayMetrics().density;
        TextView title = (TextView) row.getChildAt(0);
        title.setText(entry.label);
        int iconSize = (int) (32 * density);
        if (entry.icon != null) {
            android.graphics.drawable.BitmapDrawable icon = new android.graphics.drawable.BitmapDrawable(row.getResources(), entry.icon);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to the 32 dp
            // square first. A new BitmapDrawable starts with empty bounds and would not show.
            icon.setBounds(0, 0, iconSize, iconSize);
            title.setCompoundDrawables(icon, null, null, null);
        } else {
            // Clears an icon left by an earlier app when the holder is reused.
            title.setCompoundDrawables(null, null, null, null);
        }
        LinearLayout previews = (LinearLayout) ((HorizontalScrollView) row.getChildAt(1)).getChildAt(0);
        // Recycled rows still hold the previous app's cells, so those are dropped before this
        // app's cells are added.
        previews.removeAllViews();
        int previewSize = (int) (120 * density);
        for (Object item : entry.entries) {
            WidgetPreview preview = (WidgetPreview) item;
            LinearLayout cell = new LinearLayout(row.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            ImageView image = new ImageView(row.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxHeight(previewSize);
            image.setMaxWidth(previewSize);
            image.setImageBitmap(preview.bitmap);
            // The image slot is a fixed square of previewSize, 120 dp (240 px at density 2.0),
            // whatever the bitmap's shape.
            cell.addView(image, new LinearLayout.LayoutParams(previewSize, previewSize));
            TextView label = new TextView(row.getContext());
            label.setText(preview.label);
            label.setMaxWidth(previewSize);
            cell.addView(label);
            // widgetClicked gets the tapped cell, and this tag is how it learns which provider or
            // shortcut was chosen.
            cell.setTag(preview.item);
            cell.setOnClickListener(view -> this.activity.widgetClicked(view));
            previews.addView(cell);
        }
    }

    /** Shows only the apps whose name contains text, ignoring case; empty text shows all. */
    public void filter(String text) {
        // Null counts as empty. Trimming and lowering case makes "  Cal " match an app named
        // "Calendar".
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        // The list is refilled in place from entries, so both lists must already be set.
        this.shownEntries.clear();
        for (AppEntry entry : this.entries) {
            if (query.isEmpty() || entry.label.toLowerCase(Locale.getDefault()).contains(query)) {
                this.shownEntries.add(entry);
            }
        }
        notifyDataSetChanged();
    }
}
