/*
 * Handles menu choices in the layout arranger, in one of two modes fixed by the constructor used.
 * Gesture mode holds a preference key: most choices store an action name under it and reopen the
 * gesture dialog, while others start a shortcut picker, a page picker or a background task. Item
 * mode holds an ArrangerItem. Removing it recomputes the order of drawer, home and widget pages,
 * moves position-keyed widget settings, and writes everything through one SharedPreferences
 * editor. It then reloads the static LauncherUtils2 state and rebuilds the grid. Other item
 * choices call back into LayoutArrangerActivity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Context: Home Layout Arranger Activity
public final class ShortcutActionListener implements MenuActionListener {

    /**
     * 1 selects the item menu; 0 and any other value select the gesture menu.
     */
    public final int kind;
    public final LayoutArrangerActivity activity;
    /**
     * In item mode this is the item's index in the adapter list, skipped when renumbering, and
     * also the tag of its pager view; in both modes it is passed to showGestureDialog.
     */
    public final int pageIndex;
    public final Object payload;

    /**
     * Gesture mode: key is the preference under which the chosen action is stored; the last
     * argument is ignored.
     */
    public ShortcutActionListener(LayoutArrangerActivity context, String key, int page, int _unused) {
        this.kind = 0;
        this.activity = context;
        this.payload = key;
        this.pageIndex = page;
    }

    /** Moves a widget page's position-keyed settings (padding, gravity, split divider) from one position to another. */
    public static void movePositionSettings(SharedPreferences.Editor edit, int from, int to) {
        // getAll reflects committed values only, so each move reads the value from before this
        // editor's pending changes.
        Map<String, ?> saved = MainActivity.prefs.getAll();
        movePositionSetting(edit, saved, "widgetpadding_", from, to);
        movePositionSetting(edit, saved, "widgetGravity_", from, to);
        movePositionSetting(edit, saved, "widgetSplitDivider_", from, to);
    }

    /**
     * Copies the saved value of prefix + from to prefix + to (or clears the target when there is
     * none) and removes prefix + from.
     */
    @SuppressWarnings("unchecked")
    private static void movePositionSetting(SharedPreferences.Editor edit, Map<String, ?> saved, String prefix, int from, int to) {
        Object value = saved.get(prefix + from);
        String target = prefix + to;
        if (value instanceof Integer) {
            edit.putInt(target, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(target, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(target, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(target, (Long) value);
        } else if (value instanceof String) {
            edit.putString(target, (String) value);
        } else if (value instanceof Set) {
            edit.putStringSet(target, (Set<String>) value);
        } else {
            // With nothing saved at the source, the target is cleared so it cannot keep an older
            // page's value.
            edit.remove(target);
        }
        // Callers only move settings when from and to differ.
        edit.remove(prefix + from);
    }

    /**
     * Item mode; kind 1.
     */
    public ShortcutActionListener(LayoutArrangerActivity context, int page, ArrangerItem item) {
        this.kind = 1;
        this.activity = context;
        this.pageIndex = page;
        this.payload = item;
    }

    @Override
    public final void onMenuItemAction(int which, MenuItem menuItem) {
        int kind = this.kind;
        Object payload = this.payload;
        int page = this.pageIndex;
        LayoutArrangerActivity context = this.activity;
        switch (kind) {
            case 1: {
                ArrangerItem item = (ArrangerItem) payload;
                String[][] timeoutKeys = LayoutArrangerActivity.gestureTimeoutKeys;
                // Choice 1 removes the item. Widget pages (kind 4) also shrink the parallel widget
                // arrays; other kinds only renumber.
                if (which == 1) {
                    int type = item.kind;
                    if (type == 4) {
                        int widgetIdx = item.widgetIndex;
                        SharedPreferences.Editor edit = MainActivity.prefs.edit();
                        int[][][] widgetIdLists = LauncherUtils2.widgetPageIdLists;
                        int[][] groups;
                        // When per-page id groups exist, every id other than -1 in every group is
                        // released from the widget host; otherwise only the page's single id is.
                        if (widgetIdLists != null && widgetIdx < widgetIdLists.length
                                && (groups = widgetIdLists[widgetIdx]) != null) {
                            for (int[] group : groups) {
                                for (int id : group) {
                                    if (id != -1) {
                                        MainActivity.appWidgetHost.deleteAppWidgetId(id);
                                    }
                                }
                            }
                        } else if (LauncherUtils2.widgetPageIds[widgetIdx] != -1) {
                            MainActivity.appWidgetHost.deleteAppWidgetId(LauncherUtils2.widgetPageIds[widgetIdx]);
                        }
                        int posIndex = LauncherUtils2.widgetPagePositions[widgetIdx];
                        // Settings stored under the removed page's own position are dropped, not
                        // moved.
                        edit.remove("widgetpadding_" + posIndex);
                        edit.remove("widgetGravity_" + posIndex);
                        edit.remove("widgetSplitDivider_" + posIndex);
                        // The three arrays are rebuilt one shorter with the removed index left
                        // out, so later pages shift down: removing index 1 of three makes old
                        // indices 0 and 2 the new 0 and 1.
                        int oldLen = LauncherUtils2.widgetPagePositions.length;
                        int newLen = oldLen - 1;
                        int[] savedPositions = new int[newLen];
                        int[] savedIds = new int[newLen];
                        int[][][] savedLists = new int[newLen][][];
                        int writeIdx = 0;
                        for (int readIdx = 0; readIdx < oldLen; readIdx++) {
                            if (readIdx != widgetIdx) {
                                savedPositions[writeIdx] = LauncherUtils2.widgetPagePositions[readIdx];
                                savedIds[writeIdx] = LauncherUtils2.widgetPageIds[readIdx];
                                // A page with no id list gets a single group holding its one id,
                                // so every saved entry has a list.
                                savedLists[writeIdx] = (LauncherUtils2.widgetPageIdLists == null || readIdx >= LauncherUtils2.widgetPageIdLists.length)
                                        ? new int[][]{{LauncherUtils2.widgetPageIds[readIdx]}}
                                        : LauncherUtils2.widgetPageIdLists[readIdx];
                                writeIdx++;
                            }
                        }
                        LauncherUtils2.widgetPagePositions = savedPositions;
                        LauncherUtils2.widgetPageIds = savedIds;
                        LauncherUtils2.widgetPageIdLists = savedLists;
                        // Positions are handed out in list order to the drawer (kind 1), home
                        // (kind 2) and surviving widget pages; widgetSlot is the compacted array
                        // index, taken from the order in which widget pages appear. Example:
                        // drawer, home, widget 0, removed widget 1, widget 2 gives drawer 0, home
                        // 1, slot 0 at 2 and slot 1 at 3.
                        int pos = 0;
                        int widgetSlot = 0;
                        for (ArrangerItem arrangerItem : (List<ArrangerItem>) context.adapter.items) {
                            int entryType = arrangerItem.kind;
                            if (entryType == 4 && arrangerItem.widgetIndex == widgetIdx) {
                                // the removed widget page takes no position
                            } else {
                                if (entryType != 1) {
                                    if (entryType == 2) {
                                        edit.putInt("homeLocation", pos);
                                        pos++;
                                    } else if (entryType == 4) {
                                        edit.putInt("widgetPagePos_" + widgetSlot, pos);
                                        // A widget page whose position changed takes its padding,
                                        // gravity and divider settings with it.
                                        if (savedPositions[widgetSlot] != pos) {
                                            movePositionSettings(edit, savedPositions[widgetSlot], pos);
                                        }
                                        savedPositions[widgetSlot] = pos;
                                        widgetSlot++;
                                        pos++;
                                    }
                                } else {
                                    edit.putInt("drawerLocation", pos);
                                    pos++;
                                }
                            }
                        }
                        // Every remaining index is rewritten, and the keys at index newLen, the
                        // old last index, are removed below: going from 3 pages to 2 removes the
                        // keys for index 2.
                        edit.putInt("widgetPageCount", newLen);
                        for (int i = 0; i < newLen; i++) {
                            edit.putInt(StringUtils.concat("widgetPagePos_", i), savedPositions[i]);
                            edit.putInt("widgetPageId_" + i, savedIds[i]);
                            edit.putString("widgetPageIdList_" + i, LauncherUtils2.serializeWidgetPageIds(savedLists[i]));
                        }
                        edit.remove("widgetPagePos_" + newLen);
                        edit.remove("widgetPageId_" + newLen);
                        edit.remove("widgetPageIdList_" + newLen);
                        edit.apply();
                        LauncherUtils2.widgetPagePositions = savedPositions;
                        // Preferences are reloaded after apply so the static state matches what
                        // was just written, then the grid is rebuilt.
                        LauncherUtils2.loadAllPreferences(context.launcherActivity);
                        context.resetGrid(true);
                    } else {
                        SharedPreferences.Editor edit = MainActivity.prefs.edit();
                        // The removed drawer or home gets -1 first; the renumbering loop skips the
                        // removed index, so that -1 stays.
                        if (type == 1) {
                            edit.putInt("drawerLocation", -1);
                        }
                        if (type == 2) {
                            edit.putInt("homeLocation", -1);
                        }
                        int pos = 0;
                        List data = context.adapter.items;
                        for (int index = 0; index < data.size(); index++) {
                            if (index != page) {
                                ArrangerItem entry = (ArrangerItem) data.get(index);
                                int entryType = entry.kind;
                                if (entryType != 1) {
                                    if (entryType == 2) {
                                        edit.putInt("homeLocation", pos);
                                        pos++;
                                    } else if (entryType == 4) {
                                        // Widget arrays are not compacted in this branch, so pages
                                        // keep their widgetIndex and the static position is
                                        // updated in place.
                                        edit.putInt("widgetPagePos_" + entry.widgetIndex, pos);
                                        if (LauncherUtils2.widgetPagePositions[entry.widgetIndex] != pos) {
                                            movePositionSettings(edit, LauncherUtils2.widgetPagePositions[entry.widgetIndex], pos);
                                        }
                                        LauncherUtils2.widgetPagePositions[entry.widgetIndex] = pos;
                                        pos++;
                                    }
                                } else {
                                    edit.putInt("drawerLocation", pos);
                                    pos++;
                                }
                            }
                        }
                        edit.apply();
                        LauncherUtils2.loadAllPreferences(context.launcherActivity);
                        View container = context.launcherActivity.horizontalPager.findViewById(R.id.pager_container);
                        // The pager view tagged with this index is removed only when both the
                        // container and that view exist.
                        if (container != null && context.launcherActivity.horizontalPager.findViewWithTag(page) != null) {
                            MainActivity main = context.launcherActivity;
                            main.categoryAdapter.removePage((ViewGroup) main.horizontalPager.findViewById(R.id.pager_container), context.launcherActivity.horizontalPager.findViewWithTag(page));
                        }
                        context.resetGrid(true);
                    }
                } else if (which == 2) {
                    // A throwaway view tagged with the item lets setPrimaryPageIconClicked, which
                    // takes a view, receive the item through its tag.
                    View v = new View(context);
                    v.setTag(item);
                    context.setPrimaryPageIconClicked(v);
                } else if (which == 3) {
                    context.showGestureDialog(page);
                } else if (which == 4) {
                    // launchedFromMain is cleared before returning to the launcher at the item's
                    // position.
                    context.launchedFromMain = false;
                    context.returnToLauncher(item.position);
                } else if (which == 5) {
                    context.showHomePicker();
                }
                return;
            }
            default: {
                String key = (String) payload;
                String[][] timeoutKeys = LayoutArrangerActivity.gestureTimeoutKeys;
                // Most choices store a fixed action name under the key, then reopen the gesture
                // dialog on this page so it shows the new value. Choices 0, 2 and 8 start other
                // flows instead, and unknown values do nothing.
                switch (which) {
                    case 0:
                        // Choice 0 runs DeferredAction2 with mode 6 on a new thread rather than on
                        // the calling thread.
                        new Thread(new DeferredAction2(context, key, page, 6)).start();
                        break;
                    case 1: {
                        MainActivity.prefs.edit().putString(key, "togglestatusbar").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 2:
                        // Choice 2 opens the shortcut picker with the argument 7 and stores
                        // nothing here.
                        MainActivity.pickShortcut(context, 7);
                        break;
                    case 3: {
                        MainActivity.prefs.edit().putString(key, "lock").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 4: {
                        MainActivity.prefs.edit().putString(key, "opennotificationpanel").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 5: {
                        MainActivity.prefs.edit().putString(key, "openrecents").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 6: {
                        MainActivity.prefs.edit().putString(key, "search").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 7: {
                        MainActivity.prefs.edit().putString(key, "quicksearch").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 8: {
                        // The page count defaults to 3 and is also stored in
                        // AppSettings2.homePageCount; labels are numbered from 1, so a count of 3
                        // gives 1 to 3.
                        int count = MainActivity.prefs.getInt("homenumpages", 3);
                        AppSettings2.homePageCount = count;
                        String[] pages = new String[count];
                        for (int i = 0; i < count; i++) {
                            pages[i] = context.getString(R.string.home_screen) + " " + (i + 1);
                        }
                        ShowListenerDialogBuilder dlg = MainActivity.createSettingsDialog(context);
                        // Picking a page hands the key and this page to PaddingClickListener with
                        // mode 1, which handles the choice.
                        dlg.setItems(pages, new PaddingClickListener(context, key, page, 1));
                        dlg.show();
                        break;
                    }
                    case 9: {
                        MainActivity.prefs.edit().putString(key, "toggletaskbar").apply();
                        context.showGestureDialog(page);
                        break;
                    }
                    case 10:
                        // Choice 10 stores an empty string under the key.
                        MainActivity.prefs.edit().putString(key, "").apply();
                        context.showGestureDialog(page);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
