/*
 * Popup-menu click listener that opens the activity's taskbar settings whichever item is chosen.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class TaskbarMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    public final MainActivity activity;

    public TaskbarMenuItemListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem)
    {
        MainActivity activity = this.activity;
        AbstractList list = MainActivity.visibleApps;
        activity.openSettings("taskbar");
        // Returning true marks the click as handled, so the menu does not pass it on.
        return true;
    }
}
