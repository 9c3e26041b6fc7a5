package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Maps support menu items to the framework MenuItem handed to listeners. Each support item gets
 * one wrapper, kept for later calls; any other item is passed on as it is.
 */
public class MenuItemMapper {
    public final Context context;
    public SimpleArrayMap<SupportMenuItem, MenuItem> wrappers;

    public MenuItemMapper(Context context) {
        this.context = context;
    }

    public final MenuItem mapItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.wrappers == null) {
            this.wrappers = new SimpleArrayMap<>();
        }
        MenuItem wrapper = this.wrappers.get(supportMenuItem);
        if (wrapper == null) {
            wrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
            this.wrappers.put(supportMenuItem, wrapper);
        }
        return wrapper;
    }
}
