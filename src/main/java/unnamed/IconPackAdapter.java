/*
 * Backs a filterable grid of icon names from one icon pack. allIcons keeps the full list.
 * visibleIcons starts as a clone of it and is what the count, ids and binding read, so the filter
 * can change what is shown without touching allIcons. Binding either shows a bitmap already in
 * LoadingImageView.bitmapCache or submits a load task to LoadingImageView.executor. It also
 * derives a readable label from the icon name. Each item's click view is tagged with its position
 * and handled by a ClickHandler2 built with this adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;
import com.fenvolin.lucidlauncher2.launcher.view.LoadingImageView;

import java.util.Vector;

public final class IconPackAdapter extends FilterSource implements Filterable {
    public final Vector allIcons;
    public final Activity activity;
    public final IconPickListener callback;
    public final MultiFilter iconFilter = new MultiFilter(this, 3);
    public final String iconPackPackage;
    public ListenerAdapter listener;
    public final Resources resources;
    /**
     * Applied as the text color of every label in onBindViewHolder.
     */
    public int placeholderColor = -7829368;
    public Vector visibleIcons;

    public IconPackAdapter(Vector inAllIcons, Resources inResources, String inIconPackPackage, IconPickListener inCallback, SelectFromIconPackActivity inActivity) {
        this.resources = inResources;
        this.iconPackPackage = inIconPackPackage;
        this.allIcons = inAllIcons;
        this.visibleIcons = (Vector) inAllIcons.clone();
        this.activity = inActivity;
        this.callback = inCallback;
    }

    @Override
    public final int getItemCount() {
        // visibleIcons may be null, and the grid is then empty.
        return this.visibleIcons == null ? 0 : this.visibleIcons.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is the icon name's hashCode, so two names with equal hashes share an id.
        return (long) ((String) this.visibleIcons.get(i)).hashCode();
    }

    @Override
    public final Filter getFilter() {
        return this.iconFilter;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolderBase, int i) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolderBase;
        String iconName = (String) this.visibleIcons.get(i);
        View itemView = iconViewHolder.clickView;
        TextView tv = iconViewHolder.labelView;
        itemView.setTag(Integer.valueOf(i));
        if (!(iconName == null || this.iconPackPackage == null)) {
            LoadingImageView icon = iconViewHolder.iconView;
            String currentIconPackPackage = this.iconPackPackage;
            StringBuilder sb = new StringBuilder();
            sb.append(currentIconPackPackage);
            sb.append("/");
            sb.append(iconName);
            // The cache key joins package and name, so package "p" and icon "ic_mail" give
            // "p/ic_mail". The same key is stored in currentKey on the view.
            String name = sb.toString();
            // Skip reloading when the view already shows this icon
            if (!name.equals(icon.currentKey)) {
                // The view is cleared and made transparent first, so a recycled view does not keep
                // showing its previous icon while the new one loads.
                icon.currentKey = name;
                icon.setImageDrawable(null);
                icon.setAlpha(0.0f);
                Bitmap cachedBitmap = (Bitmap) LoadingImageView.bitmapCache.get(name);
                if (cachedBitmap != null) {
                    icon.setImageBitmap(cachedBitmap);
                    // A cache hit fades in over 80 ms.
                    icon.animate().alpha(1.0f).setDuration(80).start();
                } else {
                    // An unfinished earlier load for this view is cancelled, so only the latest
                    // request for the view keeps running.
                    if (icon.loadFuture != null && !icon.loadFuture.isDone()) {
                        icon.loadFuture.cancel(true);
                    }
                    icon.loadFuture = LoadingImageView.executor.submit(new CityWeatherUpdateTask(icon, this.resources, iconName, currentIconPackPackage, name, activity));
                }
            }
        }
        // Null or empty names give an empty label. A leading "ic_" is dropped, underscores become
        // spaces and the first letter is capitalised, so "ic_camera_front" becomes "Camera front".
        String labelText = "";
        if (iconName != null && !iconName.isEmpty()) {
            String cleaned = iconName;
            if (cleaned.startsWith("ic_")) {
                cleaned = cleaned.substring(3);
            }
            String spaced = cleaned.replace('_', ' ');
            if (!spaced.isEmpty()) {
                labelText = Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
            }
        }
        tv.setText(labelText);
        tv.setTextColor(this.placeholderColor);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_loadable, viewGroup, false);
        // The borderless selectable background is resolved from the activity theme, and the
        // TypedArray is recycled right after use.
        TypedArray ta = this.activity.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        view.setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();
        IconViewHolder holder = new IconViewHolder(view);
        holder.clickView.setOnClickListener(new ClickHandler2(11, this));
        return holder;
    }
}
