/*
 * Row holder on BaseViewHolder with public icon and title views, left null by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemViewHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView title;

    public AppItemViewHolder(View view) {
        super(view);
    }
}
