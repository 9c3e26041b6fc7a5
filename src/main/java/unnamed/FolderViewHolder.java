package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One app cell of an open folder: its root view, icon, label and badge.
 */
public final class FolderViewHolder extends BaseViewHolder {
    public View root;
    public ImageView icon;
    public TextView label;
    public Button badge;

    public FolderViewHolder(View view) {
        super(view);
    }
}
