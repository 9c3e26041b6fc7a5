package unnamed;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableShortcut;
import fenrafen.HomeShortcutList;
import fenrafen.SerializerTools;

/**
 * Long press on an app outside the drawer grid. Kind 0: an app shortcut row of the home item popup
 * (HomeItemEditor, ShortcutInfo2) is pinned to the current home page. Kind 1: an app of the
 * drawer's suggested row (SuggestedAppsAdapter, AppEntry2) opens the drawer's app menu.
 */
public final class AppLongClickListener implements View.OnLongClickListener {
    public final Object owner;
    public final Object item;
    public final int kind;

    public AppLongClickListener(HomeItemEditor editor, ShortcutInfo2 shortcut) {
        this(editor, shortcut, 0);
    }

    public AppLongClickListener(Object owner, Object item, int kind) {
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                HomeItemEditor editor = (HomeItemEditor) owner;
                ShortcutInfo2 shortcut = (ShortcutInfo2) item;
                MainActivity activity = (MainActivity) editor.nextOrActivity;
                int page = activity.verticalPager.getCurrentItem();
                String group = activity.getCurrentGroupName(true);
                HomeSerializable home = SerializerTools.loadHomeSerializable(page, group, activity);
                if (home == null) home = new HomeSerializable();
                if (home.shortcuts == null) home.shortcuts = new HomeShortcutList();
                HomeSerializableShortcut pinned = new HomeSerializableShortcut();
                pinned.label = shortcut.label;
                pinned.setPinnedShortcutPackageName(shortcut.packageName);
                pinned.setPinnedShortcutID(shortcut.id);
                Point spot = LauncherHandler.findPlacement(page, activity);
                pinned.setLocation(spot.x, spot.y, activity);
                // The icon file's path is part of the saved shortcut, so it is set before saving.
                if (shortcut.icon != null) pinned.setIcon(new BitmapDrawable(activity.getResources(), shortcut.icon), activity);
                home.shortcuts.add(pinned);
                SerializerTools.serializeHome(page, home, group, activity);
                editor.dismissEditPopup();
                activity.refreshPages();
                return true;
            }
            default: {
                // A favourite shortcut (no activity) has no app menu.
                if (((AppEntry2) item).activityName == null) return false;
                // The drawer's menu reads the app from the view's tags, as on a drawer cell.
                SuggestedAppsAdapter adapter = (SuggestedAppsAdapter) owner;
                view.setTag(R.id.tag_item_object, item);
                view.setTag(R.id.tag_item_position, 0);
                return new DrawerLongClickListener(adapter.activity).onLongClick(view);
            }
        }
    }
}
