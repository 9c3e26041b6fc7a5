package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** A row of the "add to home page" app picker: label, icon and checkbox. */
public final class HomeAddViewHolder extends BaseViewHolder {
    public TextView label;
    public ImageView icon;
    public CheckBox checkBox;

    public HomeAddViewHolder(View view) {
        super(view);
    }
}
