/*
 * Wraps one dock item's view and looks up its icon ImageView by id once, when the holder is built.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.fenvolin.lucidlauncher2.R;

public final class DockIconHolder extends BaseViewHolder {
    public final ImageView iconView;

    public DockIconHolder(View icon) {
        super(icon);
        this.iconView = icon.findViewById(R.id.dock_app_icon);
    }
}
