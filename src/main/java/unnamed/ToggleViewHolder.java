package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/** A row of the hidden-apps list whose toggle shows whether the app is hidden. */
public final class ToggleViewHolder extends BaseViewHolder {
    public CompoundButton toggle;

    public ToggleViewHolder(View view) {
        super(view);
    }
}
