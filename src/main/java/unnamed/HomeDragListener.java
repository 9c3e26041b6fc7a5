/*
 * Handles drag-and-drop of a folder icon on the launcher home screen: free or grid-snapped moves,
 * drops on trash or page indicators, and removal of a folder. onDrag gets events for several
 * views: the float_hold_bg overlay, trash targets, page indicators whose tags contain "i", and
 * move_down_icon. These views coordinate through static DisplayFlags fields such as
 * droppedInTrash, dropPage and edgeOffset. A drag disables both pagers and enters edit mode, and
 * its end restores them. removeFolder deletes the dragged folder from the saved list and shifts
 * the preference keys and view tags of the folders after it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

public final class HomeDragListener extends DisplayFlags implements View.OnDragListener {
    /**
     * The folder view being dragged, taken from the event's local state; its tag is "folder"
     * followed by the folder's list index.
     */
    public View draggedView;
    /**
     * Scratch rectangle for the drag preview, refilled from draggedView on each location event.
     */
    public Rect dragRect = new Rect();

    public HomeDragListener(MainActivity activity) {
        super(activity);
        Rect matrixR = new Rect();
        // Resolved for the current vertical page here, and resolved again when a drag starts.
        homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
    }

    /**
     * Removes the dragged folder from the current page and group. With cleanUp, each widget ID
     * kept in the folder's preference string or in its item is deleted from the widget host, along
     * with its padding preference. The order keeps indices in step: preference keys shift down
     * first, then later views are retagged, then the list entry is removed and saved, and finally
     * the view is removed.
     */
    public final void removeFolder(boolean cleanUp) {
        View vw = draggedView;
        // The tag "folderN" yields index N, which indexes ss.folders and names the preference
        // keys.
        int folderNum = Integer.parseInt(vw.getTag().toString().replace("folder", ""));
        MainActivity activity = this.activity;
        int pageNum = activity.verticalPager.getCurrentItem();
        String currentGroup = activity.getCurrentGroupName(true);
        FolderSerializable ss =
                SerializerTools.loadFolderSerializable(pageNum, currentGroup, activity);
        // Nothing happens if no folder data is stored for this page and group.
        if (ss != null) {
            String prefsKey = "folder_wids_" + pageNum + "_" + currentGroup + "_" + folderNum;
            SharedPreferences.Editor editor = MainActivity.prefs.edit();

            if (cleanUp) {
                // Deallocate widget IDs stored in this folder (main + extras)
                java.util.Set<Integer> allWids = new java.util.LinkedHashSet<>();
                String wStr = MainActivity.prefs.getString(prefsKey, "");
                if (!wStr.isEmpty()) {
                    for (String s : wStr.split(",")) {
                        // Blank or malformed entries in the comma-separated list are skipped.
                        try { allWids.add(Integer.parseInt(s.trim())); } catch (NumberFormatException ignored) {}
                    }
                }
                FolderSerializableItem folder = null;
                // The lookup is guarded; with an out-of-range index, only the IDs from the
                // preference string are cleaned up.
                if (folderNum < ss.folders.size()) folder = ss.folders.get(folderNum);
                if (folder != null) {
                    if (folder.widgetIds != null) allWids.addAll(folder.widgetIds);
                    if (folder.widgetId != -1) allWids.add(folder.widgetId);
                }
                for (int wid : allWids) {
                    try { MainActivity.appWidgetHost.deleteAppWidgetId(wid); } catch (Exception ignored) {}
                    editor.remove("folder_widget_pad_" + wid);
                }
            }

            // Remove the deleted folder prefs key and shift all subsequent folders down by one
            editor.remove(prefsKey);
            // Counted before the item is removed from the list.
            int folderCount = ss.folders.size();
            // Each later key moves down one slot. Example: with four folders and folder 1 removed,
            // key 2 is copied to 1 and key 3 to 2, then the remove below clears key 3.
            for (int i = folderNum; i < folderCount - 1; i++) {
                String src = "folder_wids_" + pageNum + "_" + currentGroup + "_" + (i + 1);
                String dst = "folder_wids_" + pageNum + "_" + currentGroup + "_" + i;
                String val = MainActivity.prefs.getString(src, "");
                // An empty source clears the destination, so no stale value survives the shift.
                if (!val.isEmpty()) editor.putString(dst, val);
                else editor.remove(dst);
                editor.remove(src);
            }
            // Remove the last entry (now duplicated after shift)
            editor.remove("folder_wids_" + pageNum + "_" + currentGroup + "_" + (folderCount - 1));
            editor.apply();
            // Views need renumbering only when another folder follows the removed one.
            if (folderNum != ss.folders.size() - 1) {
                try {
                    int listIndexDifference = 0;
                    for (int i = 0; i < ss.folders.size(); i++) {
                        // After the removed index, each view's tag drops by one (e.g. folder3
                        // becomes folder2) to match its new list position.
                        if (i == folderNum) {
                            listIndexDifference++;
                        } else {
                            vw = homeView.findViewWithTag("folder" + i);
                            vw.setTag("folder" + (i - listIndexDifference));
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                Log.d("LL", "the last folder");
            }
            // Removed only after retagging, because that loop relies on the old list size.
            ss.folders.remove(folderNum);

            SerializerTools.serializeFolder(pageNum, ss, currentGroup, activity);
            Log.d("LL", "folderNum:" + folderNum);
            homeView.removeView(draggedView);
            // Widget items stored under this page and folder index are removed as well.
            if (activity.hasWidgetEntry(pageNum, folderNum))
                activity.removeItemsAt(pageNum, folderNum);
        }
    }

    /**
     * Every view that shares this listener gets the same events; the branch is chosen by the
     * receiving view's id, class and tag. Every path returns true, including the early returns.
     */
    @Override
    public final boolean onDrag(View view, DragEvent event) {
        // MIN is 0. It is the clamp floor for positions and the reset value for edgeOffset.
        final int action = event.getAction(), MIN = 0;
        MainActivity activity = this.activity;

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Shared drag state is prepared for each receiving view, but only the overlay sets
                // up the preview.
                DisplayFlags.beginDrag(activity);

                draggedView = (View) event.getLocalState();
                homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
                if(view.getId() == R.id.float_hold_bg){
                    // Offset of the folder view relative to the vertical pager; it gives the
                    // preview's starting rectangle and the centre of the rotation animation.
                    int[] matrixL = LauncherUtils.getRelativeOffset(activity.verticalPager,
                            draggedView);
                    // Both pagers stop paging for the drag; DRAG_ENDED turns paging back on.
                    activity.horizontalPager.setPagingEnabled(false);
                    activity.verticalPager.setPagingEnabled(false);
                    homeView.setEditMode(true);
                    homeView.invalidate();
                    homeView.setDragBitmap(((AppIconView) draggedView.findViewById(R.id.home_item_icon)).getDrawable(), false);
                    homeView.setCurrentRect(new Rect(matrixL[0], matrixL[1],
                            matrixL[0] + draggedView.getWidth(),
                            matrixL[1] + draggedView.getHeight()));
                    homeView.startRotationAnimation(draggedView.getHeight(),
                            matrixL[0] + draggedView.getWidth() / 2,
                            matrixL[1] + draggedView.getHeight() / 2,
                            Integer.parseInt(draggedView.getTag().toString().replace("folder", "")),
                            3);
                    draggedView.post(new HomeDragTask(this, 0));
                    // In fullscreen the overlay's own trash icon is shown; otherwise the toolbar
                    // trash can becomes the target and gets its own listener instance.
                    if (LauncherSettings2.isFullscreen(activity)) {
                        view.findViewById(R.id.trash_icon).post(
                                new ViewRunnable(view, 2));
                    } else {
                        ListUtils.setMode(3, activity);
                        activity.toolbar.findViewById(R.id.trash_can)
                                .setOnDragListener(new HomeDragListener(activity));
                    }
                    view.findViewById(R.id.move_down_icon).post(
                            new ViewRunnable(view, 3));
                    // edgeOffset starts each drag at 0; entering a page indicator raises it.
                    DisplayFlags.edgeOffset = MIN;
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if(view.getId() == R.id.float_hold_bg) {
                    // Falls back to the local state if no STARTED event set the view.
                    draggedView = draggedView == null ? (View) event.getLocalState() : draggedView;
                    if (AppSettings2.snapToGrid) {
                        DisplayFlags.fillBounds(dragRect, draggedView);
                        // Away from any grid cell, the preview keeps its previous position.
                        if (homeView.getGridCellAt((int) event.getX(), (int) event.getY()) != null) {
                            Rect grid = homeView.getGridRectAt((int) event.getX(),
                                    (int) event.getY());
                            // The preview is centred on the cell. Example: a cell with left 100
                            // and width 80 has its centre at 140, so a 60-wide preview starts at
                            // 110.
                            int tentLeft = grid.left + grid.width() / 2;
                            int tentTop = grid.top + grid.height() / 2;
                            dragRect.offsetTo(tentLeft - dragRect.width() / 2,
                                    tentTop - dragRect.height() / 2);
                            homeView.setCurrentRect(dragRect);
                        }
                    } else {
                        DisplayFlags.fillBounds(dragRect, draggedView);
                        // The preview is centred on the pointer, then clamped into the home view.
                        // Example: with home width 1080 and preview width 60, x 1070 gives left
                        // 1040 and right 1100, so left becomes 1020; x 10 gives -20, clamped to 0.
                        int left = ((int) event.getX()) - dragRect.width() / 2;
                        int top = ((int) event.getY()) - dragRect.height() / 2;
                        left = left < MIN ? MIN : left;
                        top = top < MIN ? MIN : top;
                        int right = (left + dragRect.width());
                        left = right > homeView.getWidth() ?
                                homeView.getWidth() - dragRect.width() : left;
                        int bottom = top + dragRect.height();
                        top = bottom > homeView.getHeight() ?
                                homeView.getHeight() - dragRect.height() : top;

                        dragRect.offsetTo(left, top);

                        homeView.setCurrentRect(dragRect);
                    }
                    // Runs after the preview moves, in both placement modes.
                    onDragLocation(view, event);
                    break;
                }
                break;
            case DragEvent.ACTION_DROP:
                System.out.println("drop");
                FolderSerializableItem currentFolder = null;

                final int folderPosition =
                        Integer.parseInt(draggedView.getTag().toString().replace("folder", ""));
                FolderSerializable folderSerializable = SerializerTools.loadFolderSerializable(
                        activity.verticalPager.getCurrentItem(),
                        activity.getCurrentGroupName(true),
                        activity);
                // currentFolder stays null unless the index lies inside the stored list; in that
                // case the drop saves no new location.
                if (folderSerializable != null && folderSerializable.folders != null && folderPosition >= MIN && folderPosition < folderSerializable.folders.size()) {
                    currentFolder = folderSerializable.folders.get(folderPosition);
                }

                if (view.getId() == R.id.trash_icon || view.getId() == R.id.trash_can) {
                    DisplayFlags.droppedInTrash = true;
                }

                // A tag containing "i" marks a page indicator, and the page is parsed from the
                // second character on (e.g. "i3" gives 3).
                if (view.getTag() != null && view.getTag().toString().contains("i")) {
                    // Dropped on a page indicator
                    int targetPage = Integer.parseInt(view.getTag().toString().substring(1));
                    // dropPage becomes -2, which rules out tasks 4 and 5 because both require -1.
                    DisplayFlags.dropPage = -2;
                }
                // A drop on any ImageView or TextView target is finished by a posted
                // ActionRunnable and skips the overlay logic.
                if(view instanceof ImageView || view instanceof TextView) {
                    draggedView.post(new ActionRunnable(this, 8, view));
                    return true;
                }
                if (view.getId() == R.id.float_hold_bg) {
                    draggedView = (View) event.getLocalState();
                    homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
                    // With snapping on, the drop is refused when the target cell is taken; the
                    // posted task code tells whether a folder (1), an app (2) or a shortcut (3)
                    // blocked it.
                    if (AppSettings2.snapToGrid && folderSerializable != null) {
                        Point dropCell = homeView.getGridCellAt((int) event.getX(), (int) event.getY());
                        if (dropCell != null) {
                            // Abort the drop when the target cell already holds another folder, app or shortcut
                            for (int i = 0; i < folderSerializable.folders.size(); i++) {
                                // The dragged folder itself is skipped, so it may be dropped back
                                // on its own cell.
                                if (i != folderPosition) {
                                    FolderSerializableItem otherFolder = folderSerializable.folders.get(i);
                                    // Each item's cell is found from its centre: its stored
                                    // top-left corner plus half the icon size.
                                    Point cell = homeView.getGridCellAt(
                                            otherFolder.getxLocation(activity) + AppSettings2.iconSize / 2,
                                            otherFolder.getyLocation(activity) + AppSettings2.iconSize / 2);
                                    if (cell != null && cell.x == dropCell.x && cell.y == dropCell.y) {
                                        draggedView.post(new HomeDragTask(this, 1));
                                        return true;
                                    }
                                }
                            }
                            HomeSerializable homeSerializable = SerializerTools.loadHomeSerializable(
                                    activity.verticalPager.getCurrentItem(),
                                    activity.getCurrentGroupName(true),
                                    activity);
                            if (homeSerializable != null && homeSerializable.apps != null) {
                                int size = homeSerializable.apps.size();
                                for (int i = 0; i < size; i++) {
                                    HomeSerializableApp app = (HomeSerializableApp) homeSerializable.apps.get(i);
                                    Point cell = homeView.getGridCellAt(
                                            app.getxLocation(activity) + AppSettings2.iconSize / 2,
                                            app.getyLocation(activity) + AppSettings2.iconSize / 2);
                                    if (cell != null && cell.x == dropCell.x && cell.y == dropCell.y) {
                                        draggedView.post(new HomeDragTask(this, 2));
                                        return true;
                                    }
                                }
                            }
                            if (homeSerializable != null && homeSerializable.shortcuts != null) {
                                int size = homeSerializable.shortcuts.size();
                                for (int i = 0; i < size; i++) {
                                    HomeSerializableShortcut shortcut =
                                            (HomeSerializableShortcut) homeSerializable.shortcuts.get(i);
                                    Point cell = homeView.getGridCellAt(
                                            shortcut.getxLocation(activity) + AppSettings2.iconSize / 2,
                                            shortcut.getyLocation(activity) + AppSettings2.iconSize / 2);
                                    if (cell != null && cell.x == dropCell.x && cell.y == dropCell.y) {
                                        draggedView.post(new HomeDragTask(this, 3));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    if (AppSettings2.snapToGrid) {
                        Rect grid = homeView.getGridRectAt((int) event.getX(), (int) event.getY());
                        // An empty grid rectangle means there is no cell at the point; the folder
                        // goes back to its saved location, or keeps its current margins if its
                        // item is unknown.
                        if (grid.isEmpty()) {
                            if (currentFolder != null) {
                                layoutParams.leftMargin = currentFolder.getxLocation(activity);
                                layoutParams.topMargin = currentFolder.getyLocation(activity);
                            }
                        } else {
                            homeView.setCurrentRect(grid);
                            // The icon is centred in the cell. Example: left 100, width 80 and
                            // icon size 60 give a margin of 100 + 40 - 30 = 110.
                            layoutParams.leftMargin = grid.left + grid.width() / 2 - AppSettings2.iconSize / 2;
                            layoutParams.topMargin = grid.top + grid.height() / 2 - AppSettings2.iconSize / 2;
                        }
                    } else {
                        // Without snapping, the margins are centred on the pointer and clamped the
                        // same way as the preview during DRAG_LOCATION.
                        layoutParams.leftMargin = (int) event.getX() - draggedView.getWidth() / 2;
                        layoutParams.topMargin = (int) event.getY() - draggedView.getHeight() / 2;
                        if (layoutParams.leftMargin < MIN) {
                            layoutParams.leftMargin = MIN;
                        }
                        if (layoutParams.topMargin < MIN) {
                            layoutParams.topMargin = MIN;
                        }
                        if (layoutParams.leftMargin + draggedView.getWidth() > homeView.getWidth()) {
                            layoutParams.leftMargin = homeView.getWidth() - draggedView.getWidth();
                        }
                        if (layoutParams.topMargin + draggedView.getHeight() > homeView.getHeight()) {
                            layoutParams.topMargin = homeView.getHeight() - draggedView.getHeight();
                        }
                    }
                    draggedView.setLayoutParams(layoutParams);
                    // Task 4 runs only for a drop that went neither into the trash nor onto a
                    // page.
                    if (!DisplayFlags.droppedInTrash && DisplayFlags.dropPage == -1) {
                        draggedView.post(new HomeDragTask(this, 4));
                    }
                    draggedView = (View) event.getLocalState();
                    if (currentFolder != null) {
                        // The new margins are written into the folder item and saved for this page
                        // and group.
                        currentFolder.setLocation(layoutParams.leftMargin, layoutParams.topMargin, activity);
                        SerializerTools.serializeFolder(activity.verticalPager.getCurrentItem(),
                                folderSerializable, activity.getCurrentGroupName(true), activity);
                        return true;
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                if(view instanceof ImageView || view instanceof TextView) {
                    if (view.getId() != R.id.trash_icon && view.getId() != R.id.trash_can) {
                        // An indicator is entered: it is highlighted, and the page under the
                        // pointer is recorded.
                        if (view.getTag() != null && view.getTag().toString().contains("i")) {
                            // edgeOffset becomes the home width, or unbounded when no home view is
                            // known.
                            DisplayFlags.edgeOffset = homeView != null ? homeView.getWidth() : Float.MAX_VALUE;
                            onDropTargetEntered();
                            if (LauncherUtils2.debugLog) Log.d("LL", "indecator entered");
                            DisplayFlags.overPageTarget = true;
                            int targetPage = Integer.parseInt(
                                    view.getTag().toString().substring(1));
                            if(homeView != null) {
                                homeView.setHoveredTargetPage(targetPage);
                            }
                            int bgColor = CurveFactory.panelColor;
                            // The highlight alpha is 90% of the panel colour's alpha; e.g. alpha
                            // 200 becomes 180.
                            bgColor = Color.argb((int) (.9f * Color.alpha(bgColor)), Color.red(bgColor),
                                    Color.green(bgColor), Color.blue(bgColor));
                            GradientDrawable gradientDrawable = ((GradientDrawable) view.getBackground());
                            if (gradientDrawable != null)
                                gradientDrawable.setColor(bgColor);
                            // Any open edit popup is closed once the drag reaches a target.
                            if (activity.appEditPopupHelper != null) {
                                activity.appEditPopupHelper.dismissEditPopup();
                                activity.appEditPopupHelper = null;
                            }
                        }
                    } else {
                        onTrashEntered();
                        return true;
                    }
                } else if (view.getId() == R.id.float_hold_bg) {
                    if (LauncherUtils2.debugLog) Log.d("LL", "entered home screen");
                    onHoldAreaEntered();
                    return true;
                } else if (view.getId() == R.id.move_down_icon) {
                    onDropTargetEntered();
                    if (activity.appEditPopupHelper != null) {
                        activity.appEditPopupHelper.dismissEditPopup();
                        activity.appEditPopupHelper = null;
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if(view instanceof ImageView || view instanceof TextView) {
                    if (view.getId() == R.id.trash_icon || view.getId() == R.id.trash_can) {
                        onTrashExited();
                    } else if (view.getTag() != null && view.getTag().toString().contains("i")) {
                        Log.d("LL", "indecator exited");
                        if (homeView != null) homeView.clearHoveredPage();
                        // On exit, the indicator goes back to 0.65 of the panel alpha if it shows
                        // the current page, otherwise 0.25; e.g. alpha 200 gives 130 or 50.
                        float transparency = view.getTag().toString().substring(1).equals(
                                activity.verticalPager.getCurrentItem() + "") ? 0.65f : 0.25f;
                        int bgColor = CurveFactory.panelColor;
                        bgColor = Color.argb((int) (Color.alpha(bgColor) * transparency),
                                Color.red(bgColor),
                                Color.green(bgColor),
                                Color.blue(bgColor));
                        GradientDrawable gradientDrawable = ((GradientDrawable) view.getBackground());
                        if (gradientDrawable != null)
                            gradientDrawable.setColor(bgColor);
                    }
                } else if(view.getId() == R.id.float_hold_bg) {
                    Log.d("LL", "exited home screen");
                    if (activity.appEditPopupHelper != null) {
                        activity.appEditPopupHelper.dismissEditPopup();
                        activity.appEditPopupHelper = null;
                    }
                } else if (view.getId() == R.id.move_down_icon) {
                    Log.d("LL", "side targets exit");
                    if (homeView != null) homeView.clearHoveredPage();
                }
                draggedView = (View) event.getLocalState();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                System.out.println("end");
                DisplayFlags.finishDrag(activity);
                // Each view detaches this listener once the drag ends, so a new drag needs
                // listeners attached again.
                view.setOnDragListener(null);

                // The pager moves only when dropPage holds this indicator's page number.
                if (DisplayFlags.dropPage != -1 && view.getTag() != null &&
                        view.getTag().toString().contains("i")) {
                    int targetPage = Integer.valueOf(view.getTag().toString().substring(1));
                    if(targetPage == DisplayFlags.dropPage)
                        activity.verticalPager.setCurrentItem(DisplayFlags.dropPage);
                }
                if(view.getId() == R.id.float_hold_bg) {
                    homeView.setEditMode(false);
                    ListUtils.setMode(1, activity);
                    draggedView = (View) event.getLocalState();
                    activity.horizontalPager.setPagingEnabled(true);
                    activity.verticalPager.setPagingEnabled(true);

                    // Like task 4 in the drop branch, task 5 runs only when the folder was neither
                    // trashed nor sent to a page.
                    if (!DisplayFlags.droppedInTrash && DisplayFlags.dropPage == -1) {
                        draggedView.post(new HomeDragTask(this, 5));
                    }

                    try {
                        // The overlay is detached and removed; any exception here is ignored.
                        homeView.findViewById(R.id.float_hold_bg).setOnDragListener(null);
                        homeView.removeView(homeView.findViewById(R.id.float_hold_bg));
                    } catch (Exception e2) {}
                }
                break;
            default:
                System.out.println("misc");
                break;
        }
        return true;
    }
}
