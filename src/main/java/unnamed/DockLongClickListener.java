/*
 * Long-press handler for a dock item. It opens a popup with a remove entry (id 1) and a settings
 * entry (id 2) and sends the choice to a TaskbarMenuListener. Both kind values build the same
 * menu; kind only decides whether 0 or 1 is passed to that listener. Returning true consumes the
 * long press, so no click follows it.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.R;

public final class DockLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final DockAdapter dockHost;
    public final LauncherItem appInfo;

    public DockLongClickListener(DockAdapter dockHost, LauncherItem appInfo, int i) {
        this.kind = i;
        this.dockHost = dockHost;
        this.appInfo = appInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.kind;
        LauncherItem launcherItem = this.appInfo;
        DockAdapter dockHost = this.dockHost;
        switch (i) {
            case 0:
                PopupMenu popup = new PopupMenu(dockHost.activity.activity, view);
                popup.getMenu().add(0, 1, 0, R.string.dock_remove_app);
                popup.getMenu().add(0, 2, 1, R.string.dock_settings);
                popup.setOnMenuItemClickListener(new TaskbarMenuListener(dockHost, launcherItem, 0));
                popup.show();
                return true;
            default:
                PopupMenu popup2 = new PopupMenu(dockHost.activity.activity, view);
                popup2.getMenu().add(0, 1, 0, R.string.dock_remove_app);
                popup2.getMenu().add(0, 2, 1, R.string.dock_settings);
                popup2.setOnMenuItemClickListener(new TaskbarMenuListener(dockHost, launcherItem, 1));
                popup2.show();
                return true;
        }
    }
}
