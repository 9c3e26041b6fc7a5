/*
 * Drives the launcher dock during a drag and drop. While the pointer moves, dock icons near its X
 * position grow, and they return to normal size when the drag leaves or ends. On a drop, the
 * dragged view's tag picks what to add to the dock. That is a pinned shortcut or folder from the
 * current page's saved data, or an app found by index on the current page or a later one of the
 * current group. Each addition skips items already present, goes through activity.addRecentItem,
 * then reloads dockAdapter so the dock shows it. All state lives on the MainActivity given to the
 * constructor.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

public final class HomeDragListener3 implements View.OnDragListener {
    public final MainActivity activity;

    public HomeDragListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            // Returning true here is what keeps this view receiving the later events of the same
            // drag.
            case DragEvent.ACTION_DRAG_STARTED:
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                // Clear scale dock items
                ArrayList<LauncherItem> visibles = MainActivity.visibleApps;
                if (activity.dockRecycler != null) {
                    for (int i = 0; i < activity.dockRecycler.getChildCount(); i++) {
                        View itemV = activity.dockRecycler.getChildAt(i);
                        if (itemV != null) {
                            // Every visible dock child animates back to scale 1 over 150 ms,
                            // whatever scale the location updates left it at.
                            itemV.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                        }
                    }
                }
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                // Scale adjacent dock items menggunakan posisi X
                float dragX = event.getX();
                ArrayList<LauncherItem> visibles2 = MainActivity.visibleApps;
                if (activity.dockRecycler != null) {
                    int[] dockLoc = new int[2];
                    activity.dockContainer.getLocationOnScreen(dockLoc);

                    // The zoom reaches 30% of the dock's width, floored at 1 so the division below
                    // can never be by zero; a 1000 px dock gives 300.
                    float maxScaleDistance = Math.max(1f, activity.dockRecycler.getWidth() * 0.30f);
                    for (int i = 0; i < activity.dockRecycler.getChildCount(); i++) {
                        View child = activity.dockRecycler.getChildAt(i);
                        if (child == null) continue; // skip invalid (guard)
                        int[] iconLoc = new int[2];
                        child.getLocationOnScreen(iconLoc);
                        // The icon's centre is measured from dockContainer's left edge on screen,
                        // so it can be compared with dragX.
                        float iconCenterX = iconLoc[0] - dockLoc[0] + (child.getWidth() / 2f);
                        float distance = Math.abs(dragX - iconCenterX);
                        float scale = 1.0f;
                        if (distance < maxScaleDistance) {
                            // With maxScaleDistance 300, a distance of 150 gives t = 0.5 and scale
                            // 1.25, a distance of 0 gives 1.5, and 300 or more leaves 1.
                            float t = 1.0f - (distance / maxScaleDistance);
                            scale = 1.0f + (0.50f * t);
                        }
                        // The short 80 ms animation is restarted on every location event, so
                        // scales follow the pointer smoothly.
                        child.animate().scaleX(scale).scaleY(scale).setDuration(80).start();
                    }
                }
                return true;

            case DragEvent.ACTION_DROP: {
                View dragView = (View) event.getLocalState();
                if (dragView == null || dragView.getTag() == null) return true;
                String tag = dragView.getTag().toString();
                // Tags that are not plain app indexes are handled here
                if (tag.contains("shortcut") || tag.contains("folder") || tag.contains("widget") || tag.contains("i")) {
                    // Matching uses startsWith here, so a tag that only contains these words
                    // elsewhere lands in the final else and is ignored.
                    boolean isPinnedShortcut = tag.startsWith("shortcut");
                    boolean isFolder = tag.startsWith("folder");

                    if (isPinnedShortcut) {
                        String scpPackageName = "";
                        String scpShortcutID = "";
                        try {
                            // Every "shortcut" is removed before parsing, so "shortcut3" gives
                            // index 3; a non-numeric rest throws and the break below leaves the
                            // switch, after which onDrag returns true.
                            int anIndex = Integer.parseInt(tag.replace("shortcut", ""));

                            // Shortcut data is read from the page currently shown in the current
                            // group, the page the drag began on.
                            HomeSerializable homeSerializable = SerializerTools.loadHomeSerializable(
                                    activity.verticalPager.getCurrentItem(),
                                    activity.getCurrentGroupName(true),
                                    activity.activity
                            );

                            String scpLabel = "";
                            if (homeSerializable != null) {
                                if (homeSerializable.shortcuts != null) {
                                    if (anIndex < homeSerializable.shortcuts.size()) {
                                        HomeSerializableShortcut shortcutP = homeSerializable.shortcuts.get(anIndex);
                                        if (shortcutP != null) {
                                            scpPackageName = shortcutP.pinnedShortcutPackageName;
                                            scpShortcutID = shortcutP.pinnedShortcutID;
                                            scpLabel = shortcutP.label;
                                            if (scpLabel == null) scpLabel = "";
                                            String originalShortcutIntent = shortcutP.intent;

                                            // A shortcut already in the dock, matched by package
                                            // and shortcut ID, is not added again.
                                            if (!activity.hasActivityEntry(scpPackageName, scpShortcutID)) {
                                                activity.addRecentItem(
                                                        LauncherItem.fromShortcut(
                                                                scpPackageName,
                                                                scpShortcutID,
                                                                scpLabel,
                                                                originalShortcutIntent,
                                                                shortcutP.customIconLocation
                                                        )
                                                );
                                                if (activity.dockAdapter != null) activity.dockAdapter.reloadItems();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (NumberFormatException err) {
                            break;
                        }
                    } else if (isFolder) {
                        try {
                            // Folder tags are parsed the same way, e.g. "folder2" gives folder
                            // index 2.
                            int anId = Integer.parseInt(tag.replace("folder", ""));
                            String folderLabel = "";
                            int currentPage = activity.verticalPager.getCurrentItem();
                            String currentGroup = activity.getCurrentGroupName(true);
                            FolderSerializable serializable = SerializerTools.loadFolderSerializable(
                                    currentPage,
                                    currentGroup,
                                    activity.activity);

                            // Each break leaves the switch without adding anything, and onDrag
                            // still returns true at its end.
                            if (serializable == null) break;
                            if (serializable.folders != null) {
                                if (anId >= serializable.folders.size()) break;

                                FolderSerializableItem originalItem = serializable.folders.get(anId);
                                // A missing label is left as the empty string set above.
                                if (originalItem.label != null) folderLabel = originalItem.label;

                                // If folder already exist, we can prevent it to be duplicated
                                if (!activity.hasWidgetEntry(currentPage, anId)) {
                                    activity.addRecentItem(
                                            LauncherItem.ofFolder(
                                                    currentPage,
                                                    anId,
                                                    currentGroup,
                                                    folderLabel
                                            )
                                    );
                                    if (activity.dockAdapter != null) activity.dockAdapter.reloadItems();
                                }
                                // When the folder list itself is null, control instead reaches the
                                // return after this if/else chain and nothing is added.
                                return true;
                            }
                        } catch (NumberFormatException err) {
                            break;
                        }
                    } else {
                        // Widgets and other tags are ignored
                        return true;
                    }
                    return true;
                }

                HomeSerializableApp anApp = null;
                // The pages of the current group are scanned from the one shown, where the drag
                // began, and the first page with a non-null app at the tag's index wins. A
                // non-numeric tag fails on every page and leaves anApp null.
                for (int p = activity.verticalPager.getCurrentItem(); p < activity.verticalPager.getAdapter().getCount(); p++) {
                    HomeSerializable serializable2 = SerializerTools.loadHomeSerializable(p, activity.getCurrentGroupName(true), activity.activity);
                    if (serializable2 == null) continue;

                    if (serializable2.apps != null) {
                        try {
                            int aIndex = Integer.parseInt(tag);
                            if (aIndex >= 0 && aIndex < serializable2.apps.size()) {
                                anApp = serializable2.apps.get(aIndex);
                                if (anApp != null) {
                                    break;
                                }
                            }
                        } catch (NumberFormatException err) {}
                    }
                }

                if (anApp == null) break;
                String scp = anApp.cpAppName;
                // A non-positive saved user ID means the current user, so the hash of this
                // process's user handle stands in for it.
                int userIdentifier = (anApp.userId > 0) ? anApp.userId : android.os.Process.myUserHandle().hashCode();

                ArrayList<LauncherItem> recent = activity.loadHomeItems();
                boolean exists = false;
                // Only app items (type 0) are compared, by activity name and user hash, so the
                // same app for another user can still be added.
                for (LauncherItem it : recent) {
                    if (it.type == 0 && it.app != null) {
                        if (it.app.activityName.equals(scp) && it.app.userHandleHash == userIdentifier) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (exists) break;

                String scpAppName = anApp.cpAppName;
                String scpPName = anApp.appName;
                // User ID
                int aUserHashCode = anApp.userId;
                if (aUserHashCode <= 0) aUserHashCode = android.os.Process.myUserHandle().hashCode();
                // If no installed app matches, a bare entry is built from the saved names and user
                // hash and is added anyway.
                AppEntry2 entry = MainActivity.findAppByUser(aUserHashCode, scpAppName, scpPName);
                if (entry == null) {
                    entry = new AppEntry2();
                    entry.activityName = scpAppName;
                    entry.packageName = scpPName;
                    entry.userHandleHash = aUserHashCode;
                    activity.addRecentItem(LauncherItem.fromApp(entry));
                } else {
                    LauncherItem item = LauncherItem.fromApp(entry);

                    activity.addRecentItem(item);
                }

                if (activity.dockAdapter != null) activity.dockAdapter.reloadItems();
                return true;
            }
        }
        // Every other action, and every break out of the switch above, ends here and reports the
        // event as handled.
        return true;
    }
}
