/*
 * Long-click listener whose target depends on kind: with kind 0 the target is a MainActivity and a
 * popup with one dock-settings entry opens at the pressed view; any other kind treats the target
 * as a DockAdapter and opens the taskbar settings directly.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.AbstractList;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = this.target;
                MainActivity mainActivity = (MainActivity) obj;
                AbstractList abstractList = MainActivity.visibleApps;
                PopupMenu popupMenu = new PopupMenu(mainActivity.activity, view);
                popupMenu.getMenu().add(0, 1, 0, R.string.dock_settings);
                popupMenu.setOnMenuItemClickListener(new TaskbarMenuItemListener(mainActivity));
                popupMenu.show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            default:
                obj = this.target;
                ((DockAdapter) obj).activity.openSettings("taskbar");
                return true;
        }
    }
}
