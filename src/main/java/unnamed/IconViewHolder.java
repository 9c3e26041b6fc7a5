package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.LoadingImageView;

/** A cell of the icon pack grid: the icon, loaded in the background, and its name. */
public final class IconViewHolder extends BaseViewHolder {
    public final View clickView;
    public final LoadingImageView iconView;
    public final TextView labelView;

    public IconViewHolder(View itemView) {
        super(itemView);
        clickView = itemView;
        iconView = itemView.findViewById(R.id.grid_item_icon);
        labelView = itemView.findViewById(R.id.grid_item_label);
    }
}
