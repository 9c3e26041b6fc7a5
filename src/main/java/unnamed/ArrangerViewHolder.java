/*
 * Looks up a page card's four views once, when the holder is created, so that ArrangerAdapter can
 * reuse them on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;

/** A page card in the layout arranger. */
public final class ArrangerViewHolder extends BaseViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final ImageView primaryIcon;
    public final ImageView searchBarToggle;

    public ArrangerViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.arranger_item_icon);
        title = itemView.findViewById(R.id.arranger_item_title);
        // The pin image: its alpha shows whether the page is primary, and its tag carries the
        // ArrangerItem for the click handler.
        primaryIcon = itemView.findViewById(R.id.arranger_item_primary);
        searchBarToggle = itemView.findViewById(R.id.arranger_item_searchbar);
    }
}
