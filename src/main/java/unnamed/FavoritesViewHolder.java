package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** A favourites row: label, icon and badge. */
public final class FavoritesViewHolder {
    public TextView text;
    public ImageView icon;
    public Button badge;
}
