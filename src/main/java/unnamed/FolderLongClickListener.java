package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

/** Long press on a folder on a home page: its edit popup, and the folder is dragged (HomeDragListener). */
public final class FolderLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public FolderLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return AppCellFactory.startHomeDrag(view, 3, new HomeDragListener(activity), activity);
    }
}
