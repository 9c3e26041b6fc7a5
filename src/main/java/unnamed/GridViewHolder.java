package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

/**
 * One cell of the drawer grid. DrawerGridAdapter fills the views after inflating; animated marks a
 * cell whose entrance animation has run.
 */
public final class GridViewHolder extends BaseViewHolder {
    public View itemView;
    public TextView labelText;
    public ImageView iconImage;
    public BadgeIcon badge;
    public View newAppBadge;
    public boolean animated;

    public GridViewHolder(View view) {
        super(view);
        this.itemView = view;
    }
}
