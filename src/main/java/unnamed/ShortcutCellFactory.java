package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Long press on a shortcut on a home page: shows its edit popup and starts dragging it (see
 * AppCellFactory); the holder is tagged "shortcut" plus its index in the page's shortcut list.
 */
public final class ShortcutCellFactory implements View.OnLongClickListener {
    public final MainActivity activity;

    public ShortcutCellFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return AppCellFactory.startHomeDrag(view, 2, new HomeDragListener2(1, activity), activity);
    }
}
