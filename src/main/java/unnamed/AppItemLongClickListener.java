/*
 * On a long press, stores the app as MainActivity.selectedApp and inflates the app menu into a
 * popup anchored at the pressed view. It then drops the entries that don't apply under the current
 * settings, adds the two dock entries, and sends every selection to a MenuItemClickListener of
 * kind 1 with the same adapter and app.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

/** Long-press on a recent, favourite or frequent app in the dock: the app menu with pin and dock settings. */
public final class AppItemLongClickListener implements View.OnLongClickListener {
    public final DockAdapter adapter;
    public final AppEntry2 app;
    public final int kind;

    public AppItemLongClickListener(DockAdapter adapter, AppEntry2 app, int kind) {
        this.adapter = adapter;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        MainActivity activity = adapter.activity;
        // The app is stored in a static field before the menu is shown.
        MainActivity.selectedApp = app;
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.app_menu, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        if (!LauncherSettings2.splitScreenEnabled) {
            menu.removeItem(R.id.splitScreen);
        }
        // Floating and unhiding are never offered from the dock.
        menu.removeItem(R.id.floatTheApp);
        menu.removeItem(R.id.appUnhide);
        if (CornerTreatment.hideFavorites) {
            menu.removeItem(R.id.addToFavorites);
        }
        // A homeLocation of -1 or a locked desktop hides adding to home.
        if (AppSettings.lockDesktop || LauncherUtils2.homeLocation == -1) {
            menu.removeItem(R.id.addToHome);
        }
        if (!activity.isIconPackStudioInstalled()) {
            menu.removeItem(R.id.iconPackStudio);
        }
        // Order 97 puts dock settings above the remove entry at 98; dock settings uses the raw id
        // 1000.
        menu.add(0, R.id.dock_remove_app_extra, 98, R.string.dock_remove_app);
        menu.add(0, 1000, 97, R.string.dock_settings);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(adapter, app, 1));
        popupMenu.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
