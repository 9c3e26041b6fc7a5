package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** A sidebar app row: label, icon and badge. */
public final class SidebarViewHolder {
    public TextView text;
    public ImageView icon;
    public Button badge;
}
