package unnamed;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import fenrafen.FolderSerializable;

/**
 * Base of the home drag listeners (apps, shortcuts, folders, widgets). The statics hold the state
 * shared by every listener taking part in one drag: the hold layer, the trash and the page
 * indicators each get their own listener instance.
 */
public class DisplayFlags {
    /** True from the first DRAG_STARTED until DRAG_ENDED. */
    public static boolean isDragging;
    /** Page picked by a drop on a page indicator, -1 when none (-2: dropped on an indicator). */
    public static int dropPage = -1;
    public static boolean droppedInTrash;
    /** 0 over the home page; the home width once a page indicator was entered. */
    public static float edgeOffset;
    /** True while a page indicator is hovered. */
    public static boolean overPageTarget;

    public final MainActivity activity;
    public CustomHomeView homeView;
    /** Folders of the current page, loaded when the listener is made. */
    public FolderSerializable folderData;
    public int folderCount;
    /** Index of the folder under the pointer, set by isOverFolder. */
    public int folderIndex = -1;
    public boolean dropHandled;
    public boolean changed;
    public View dragSource;

    public DisplayFlags(MainActivity activity) {
        this.activity = activity;
    }

    /** Resets the shared drag state at DRAG_STARTED. */
    public static void beginDrag(MainActivity activity) {
        isDragging = true;
        dropPage = -1;
        droppedInTrash = false;
        overPageTarget = false;
    }

    /** Clears the shared drag state at DRAG_ENDED. */
    public static void finishDrag(MainActivity activity) {
        isDragging = false;
        overPageTarget = false;
        edgeOffset = 0;
    }

    /** Copies the on-screen bounds of view (relative to its parent) into rect. */
    public static void fillBounds(Rect rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Ends this listener's drag after a drop was handled elsewhere (trash or page indicator): the
     * action bar, the pagers and the page's edit mode go back to normal.
     */
    public void endDrag() {
        dropHandled = true;
        ListUtils.setMode(ListUtils.defaultMode(activity), activity);
        activity.horizontalPager.setPagingEnabled(true);
        activity.verticalPager.setPagingEnabled(true);
        if (homeView != null) {
            homeView.setEditMode(false);
        }
    }

    /** Forgets the hovered page indicator and its overlay on the page. */
    public void clearHoverState() {
        overPageTarget = false;
        if (homeView != null) {
            homeView.clearHoveredPage();
        }
    }

    /** The pointer came back onto the home page: page hover ends. */
    public void onHoldAreaEntered() {
        clearHoverState();
        edgeOffset = 0;
    }

    /** The pointer reached the page targets: the edit popup's page overlay is cleared. */
    public void onDropTargetEntered() {
        if (homeView != null) {
            homeView.clearHoveredPage();
        }
    }

    /** Tints the trash target red while the dragged item is over it. */
    public void onTrashEntered() {
        View trash = trashView();
        if (trash instanceof ImageView) {
            ((ImageView) trash).setColorFilter(0xFFE53935);
        }
    }

    public void onTrashExited() {
        View trash = trashView();
        if (trash instanceof ImageView) {
            ((ImageView) trash).clearColorFilter();
        }
    }

    private View trashView() {
        View trash = homeView != null ? homeView.findViewById(com.fenvolin.lucidlauncher2.R.id.trash_icon) : null;
        if (trash == null && activity.toolbar != null) {
            trash = activity.toolbar.findViewById(com.fenvolin.lucidlauncher2.R.id.trash_can);
        }
        return trash;
    }

    /**
     * Moves over the home page: once a page indicator was hovered, going back left of edgeOffset
     * drops the page hover again.
     */
    public void onDragLocation(View view, DragEvent event) {
        if (overPageTarget && event.getX() < edgeOffset) {
            clearHoverState();
        }
    }

    /**
     * True when the pointer is over one of the page's folder views ("folder" plus index); the
     * index is kept in folderIndex.
     */
    public boolean isOverFolder(DragEvent event) {
        if (homeView == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect bounds = new Rect();
        for (int i = 0; i < folderCount; i++) {
            View folderView = homeView.findViewWithTag("folder" + i);
            if (folderView == null) {
                continue;
            }
            fillBounds(bounds, folderView);
            if (bounds.contains(x, y)) {
                folderIndex = i;
                return true;
            }
        }
        folderIndex = -1;
        return false;
    }
}
