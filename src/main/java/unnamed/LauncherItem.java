package unnamed;

import java.io.Serializable;

/**
 * An item pinned to the dock: an app (type 0), a shortcut (type 1) or a home folder (type 2).
 */
public final class LauncherItem implements Serializable {
    private static final long serialVersionUID = 6315725045193218447L;
    public static final int TYPE_APP = 0;
    public static final int TYPE_SHORTCUT = 1;
    public static final int TYPE_FOLDER = 2;

    public int type;
    /** The app of a type 0 item; not saved, found again by package, activity and user. */
    public transient AppEntry2 app;
    public String packageName;
    public String activityName;
    public int userId;
    public String shortcutId;
    public String label;
    /** A shortcut's intent URI. */
    public String intent;
    /** A shortcut's custom icon file. */
    public String iconPath;
    /** A folder's home page, index in that page's folders, and group. */
    public int folderScreen;
    public int folderX;
    public String folderY;
    public String folderName;

    public static LauncherItem fromApp(AppEntry2 entry) {
        LauncherItem item = new LauncherItem();
        item.type = TYPE_APP;
        item.app = entry;
        item.packageName = entry.packageName;
        item.activityName = entry.activityName;
        item.userId = entry.userHandleHash;
        item.label = entry.getLabel();
        return item;
    }

    public static LauncherItem fromShortcut(String packageName, String shortcutId, String label, String intent, String iconPath) {
        LauncherItem item = new LauncherItem();
        item.type = TYPE_SHORTCUT;
        item.packageName = packageName;
        item.shortcutId = shortcutId;
        item.label = label;
        item.intent = intent;
        item.iconPath = iconPath;
        return item;
    }

    public static LauncherItem ofFolder(int page, int index, String group, String label) {
        LauncherItem item = new LauncherItem();
        item.type = TYPE_FOLDER;
        item.folderScreen = page;
        item.folderX = index;
        item.folderY = group;
        item.folderName = label;
        return item;
    }

    /** Identifies the item, so the dock shows each app, shortcut and folder once. */
    public String getKey() {
        switch (type) {
            case TYPE_SHORTCUT:
                return "sc:" + packageName + ":" + (shortcutId != null ? shortcutId : intent);
            case TYPE_FOLDER:
                return "fd:" + folderScreen + ":" + folderX + ":" + folderY;
            default:
                return "app:" + packageName + "/" + activityName + ":" + userId;
        }
    }
}
