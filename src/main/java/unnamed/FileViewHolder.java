package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the backup file browser (FileListAdapter), kept in the row's tag. */
public final class FileViewHolder {
    public ImageView icon;
    public TextView text;
}
