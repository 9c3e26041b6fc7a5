package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** A row of the "add to favourites" app picker: label, icon and checkbox. */
public final class FavoriteAddViewHolder extends BaseViewHolder {
    public TextView label;
    public ImageView icon;
    public CheckBox checkBox;

    public FavoriteAddViewHolder(View view) {
        super(view);
    }
}
