/*
 * Opens a bottom sheet of gesture actions for one preference key. It records the key and position
 * on LayoutArrangerActivity, closes any open dialog, and reads the stored action to decide which
 * entry carries a checkmark. It then builds the entries in a PopupMenu that serves only as a menu
 * container and picks a title from the gesture name in the key. Finally it hands the menu to
 * MainActivity.showBottomSheetMenu with a ShortcutActionListener for the same key, index and
 * widgetId.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

// Popup menu opener for gesture action assignment
public final class ShortcutMenuClickListener implements View.OnClickListener {
    public final String key;
    public final LayoutArrangerActivity activity;
    /**
     * widgetId is only passed through to ShortcutActionListener.
     */
    public final int index;
    public final int widgetId;
    public ShortcutMenuClickListener(LayoutArrangerActivity activity, String key, int index, int widgetId) {
        this.activity = activity;
        this.key = key;
        this.index = index;
        this.widgetId = widgetId;
    }

    @Override
    public final void onClick(View v) {
        // Track which gesture key is being assigned a new action
        activity.pendingShortcutKey = key;
        activity.pendingPosition = index;
        // Close any dialog that is still showing
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            // Clearing the field means a later click does not try to dismiss the same dialog
            // again.
            activity.dialog = null;
        }

        // Read the current action; unset position keys fall back to the bare gesture key
        String current = MainActivity.prefs.getString(key, "");
        String lookupKey = key;
        // The fallback needs all three conditions: an empty value, a pos_ key, and no entry at
        // all, so a key stored explicitly as empty keeps meaning none. For example,
        // pos_3_gestureleft with nothing stored reads gestureleft.
        if (current.isEmpty() && key.startsWith("pos_")
                && !MainActivity.prefs.contains(key)) {
            int lastUnderscore = key.lastIndexOf('_');
            if (lastUnderscore > 0) {
                String bareKey = key.substring(lastUnderscore + 1);
                current = MainActivity.prefs.getString(bareKey, "");
                // lookupKey follows the fallback, so the double-tap default below also covers
                // position keys: pos_2_gesturedoubletap with nothing stored anywhere shows quick
                // search, while the same key stored as empty stays at code 10.
                lookupKey = bareKey;
            }
        }
        // Double tap defaults to quick search when nothing is stored
        if (current.isEmpty() && "gesturedoubletap".equals(lookupKey)) current = "quicksearch";

        // Resolve current action to an integer index to mark it in the menu
        int currentAction = -1;
        // The codes match the menu item ids added below. Code 2 is never set, so the shortcut
        // entry never shows a checkmark, and any other non-empty value leaves -1 with nothing
        // checked.
        if ("launch".equals(current))                     currentAction = 0;
        else if ("togglestatusbar".equals(current))       currentAction = 1;
        else if ("lock".equals(current))                  currentAction = 3;
        else if ("opennotificationpanel".equals(current)) currentAction = 4;
        else if ("openrecents".equals(current))           currentAction = 5;
        else if ("search".equals(current))                currentAction = 6;
        else if ("quicksearch".equals(current))           currentAction = 7;
        else if ("homepage".equals(current))              currentAction = 8;
        else if ("toggletaskbar".equals(current))         currentAction = 9;
        else if (current.isEmpty()) currentAction = 10;

        // Build the popup with gesture action options
        PopupMenu shortcutMenu = new PopupMenu(activity, activity.getWindow().getDecorView());

        // Each item's id and order equal its action code, from 0 to 10, and withCheckmark receives
        // whether that code matches the current one.
        shortcutMenu.getMenu()
                .add(Menu.NONE, 0, 0, activity.withCheckmark(activity.getString(R.string.action_openapp), currentAction == 0))
                .setIcon(R.drawable.ic_grid_button);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 1, 1, activity.withCheckmark(activity.getString(R.string.action_togglestatusbar), currentAction == 1))
                .setIcon(R.drawable.ic_arrow_up);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 2, 2, activity.getString(R.string.action_shortcut))
                .setIcon(R.drawable.ic_pushpin);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 3, 3, activity.withCheckmark(activity.getString(R.string.action_lock_screen), currentAction == 3))
                .setIcon(R.drawable.shortcut_lock);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 4, 4, activity.withCheckmark(activity.getString(R.string.action_opennotificationpanel), currentAction == 4))
                .setIcon(R.drawable.shortcut_notifications);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 5, 5, activity.withCheckmark(activity.getString(R.string.action_openrecents), currentAction == 5))
                .setIcon(R.drawable.ic_recent_apps);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 6, 6, activity.withCheckmark(activity.getString(R.string.action_start_search), currentAction == 6))
                .setIcon(R.drawable.shortcut_search);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 7, 7, activity.withCheckmark(activity.getString(R.string.action_quick_search), currentAction == 7))
                .setIcon(R.drawable.shortcut_search);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 8, 8, activity.withCheckmark(activity.getString(R.string.home_screen), currentAction == 8))
                .setIcon(R.drawable.ic_home);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 9, 9, activity.withCheckmark(activity.getString(R.string.action_toggle_taskbar), currentAction == 9))
                .setIcon(R.drawable.ic_taskbar);
        shortcutMenu.getMenu()
                .add(Menu.NONE, 10, 10, activity.withCheckmark(activity.getString(R.string.trans_none), currentAction == 10))
                .setIcon(R.drawable.ic_copy);

        // Extract gesture name from key for the sheet title
        String gestureName = key;
        // Keys without the pos_ prefix are used whole, and a key like pos_gestureup has its last
        // underscore at 3, fails the > 4 test and falls to the generic title.
        int kIdx = key.indexOf("pos_");
        // "pos_1_gestureup" and "pos_12_gestureup" both yield "gestureup".
        if (kIdx == 0 && key.lastIndexOf('_') > 4) {
            gestureName = key.substring(key.lastIndexOf('_') + 1);
        }
        String sheetTitle;
        // Any name not listed here gets the generic gestures title.
        switch (gestureName) {
            case "gestureup":         sheetTitle = activity.getString(R.string.gestureuptitle);        break;
            case "gestureright":      sheetTitle = activity.getString(R.string.gesturerighttitle);     break;
            case "gestureleft":       sheetTitle = activity.getString(R.string.gesturelefttitle);      break;
            case "gesturedown":       sheetTitle = activity.getString(R.string.gesturedowntitle);      break;
            case "gesturedoubletap":  sheetTitle = activity.getString(R.string.gesturedoubletaptitle); break;
            case "gesturepinchin":    sheetTitle = activity.getString(R.string.gesturepinchintitle);   break;
            case "gesturepinchout":   sheetTitle = activity.getString(R.string.gesturepinchouttitle);  break;
            default:
                sheetTitle = activity.getString(R.string.cat_title_gestures);
                break;
        }

        // Show the action menu
        MainActivity.showBottomSheetMenu(activity, sheetTitle, shortcutMenu.getMenu(), new ShortcutActionListener(activity, key, index, widgetId), null);
    }
}
