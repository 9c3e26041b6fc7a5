package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/** An icon button of a text field's end or start area, with the long-press listener for its tooltip. */
public final class IconButtonHolder {
    public final CheckableImageButton iconButton;
    public final View.OnLongClickListener tooltip;

    public IconButtonHolder(CheckableImageButton iconButton, View.OnLongClickListener tooltip) {
        this.iconButton = iconButton;
        this.tooltip = tooltip;
    }
}
