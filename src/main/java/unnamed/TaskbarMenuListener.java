/*
 * Handles clicks in a dock item's popup menu. Menu id 1 removes the target item, and id 2 opens
 * the taskbar settings. Both mode branches run the same steps, and the click is always reported as
 * handled. The activity is reached through the host adapter.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class TaskbarMenuListener implements PopupMenu.OnMenuItemClickListener
{
    public final int mode;
    public final DockAdapter host;
    public final LauncherItem target;

    public TaskbarMenuListener(DockAdapter host, LauncherItem target, int mode)
    {
        this.mode = mode;
        this.host = host;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        switch (this.mode)
        {
            case 0:

                MainActivity activity = this.host.activity;

                if (item.getItemId() == 1)
                {
                    // Removal runs in this order: delete the item by key in the activity, reload
                    // the adapter's items, then notify the activity with null.
                    activity.removeItemByKey(this.target);
                    this.host.reloadItems();
                    activity.onItemsChanged(null);
                }
                else if (item.getItemId() == 2)
                {
                    activity.openSettings("taskbar");
                }

                // True is returned for any id, including ids other than 1 and 2, so every click
                // counts as consumed.
                return true;

            default:

                MainActivity activity2 = this.host.activity;

                if (item.getItemId() == 1)
                {
                    activity2.removeItemByKey(this.target);
                    this.host.reloadItems();
                    activity2.onItemsChanged(null);
                }
                else if (item.getItemId() == 2)
                {
                    activity2.openSettings("taskbar");
                }

                return true;
        }
    }
}
