/*
 * Long-press handler that starts dragging a home-screen widget. It refuses while another drag is
 * flagged or while the home page cannot accept one. Otherwise it covers the current home view with
 * an invisible hold region that holds the page drop targets, plus a trash target in fullscreen
 * mode. It copies the pressed view's drawing cache into the home view as the drag bitmap, queues a
 * failsafe task on the main thread, and starts the drag from the hold region, using the parent
 * container as both shadow and local state. If the platform refuses the drag, the overlay is
 * removed and the press is left unconsumed.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

public final class WidgetDragStarter implements View.OnLongClickListener
{
    /**
     * Bound to the main looper, so the failsafe posted below runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared task instance, posted again by each long press.
     */
    public static final DeferredInitTask cancelDragTask = new DeferredInitTask(1);
    public MainActivity activity;
    /**
     * Replaced on each long press; it receives the drag events that reach the hold region.
     */
    public WidgetDragListener dragSession;

    @Override
    public final boolean onLongClick(View v)
    {
        // If a drag is already in progress, don't start another one
        if(WidgetDragListener.dragging)
        {
            // Returning true still consumes the press, so a second long press during a drag has no
            // other effect.
            return true;
        }
        // Set before the checks below; the bail-out path calls cancelPending rather than clearing
        // the flag here.
        WidgetDragListener.dragging = true;

        // Cache the group name and page
        String cachedGroupName = activity.currentGroupName;
        // Read once, so every listener built below refers to the page where the drag began.
        int dragOriginPage = activity.verticalPager.getCurrentItem();

        // Bail out unless the home page can accept a drag
        CustomHomeView currentHomeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
        // Any one of these blocks the drag: a locked desktop, an inactive home page, an open or
        // still-visible drawer, disabled paging, or no home view for the current page. Returning
        // false leaves the press unconsumed.
        if(AppSettings.lockDesktop || !MainActivity.homePageActive || activity.drawerLayout.isDrawerOpen(activity.drawerView) || !activity.verticalPager.pagingEnabled || currentHomeView == null || activity.drawerLayout.isDrawerVisible(activity.drawerView))
        {
            WidgetDragListener.cancelPending();
            return false;
        }

        // Clear any existing hold background
        if(currentHomeView.findViewById(R.id.float_hold_bg) != null)
        {
            // Listeners are detached before the old region is removed, so the stale region cannot
            // receive drag events.
            if(currentHomeView.findViewById(R.id.trash_icon) != null)
            {
                currentHomeView.findViewById(R.id.trash_icon).setOnDragListener(null);
            }
            currentHomeView.findViewById(R.id.float_hold_bg).setOnDragListener(null);
            currentHomeView.removeView(currentHomeView.findViewById(R.id.float_hold_bg));
        }

        // Create a hold region (invisible)
        RelativeLayout holdRegionLayout = new RelativeLayout(activity);
        // Matches the home view's size, so drag events anywhere on the page reach the region.
        holdRegionLayout.setLayoutParams(new LinearLayout.LayoutParams(currentHomeView.getWidth(), currentHomeView.getHeight()));
        holdRegionLayout.setId(R.id.float_hold_bg);
        holdRegionLayout.setFocusable(true);
        holdRegionLayout.setFocusableInTouchMode(true);
        currentHomeView.addView(holdRegionLayout);

        // Clear widget edit handles when dragging begins
        WidgetDragListener.clearResizers(null, activity);

        // Add trash button
        if(LauncherSettings2.isFullscreen(activity))
        {
            // The trash target is created only in fullscreen mode.
            View deleteTargetIcon = LauncherUtils.createTrashIcon(activity);
            deleteTargetIcon.setOnDragListener(new WidgetDragListener(dragOriginPage, activity, cachedGroupName));
            holdRegionLayout.addView(deleteTargetIcon, LauncherUtils.createAnchorParams(activity, 10));
        }

        // Add start drop target
        View startDropTarget = LauncherUtils.createDropTargets(activity.verticalPager.getAdapter().getCount(), dragOriginPage, new WidgetDragListener(dragOriginPage, activity, cachedGroupName), activity);
        // Drop targets are built from the pager's page count and the origin page, with their own
        // listener instance.
        holdRegionLayout.addView(startDropTarget, LauncherUtils.createAnchorParams(activity, 11));

        // Construct sack for icon-holding data
        v.setDrawingCacheEnabled(true);
        // The cache must be built before getDrawingCache can return a snapshot.
        v.buildDrawingCache(true);
        View dragContainerView = (View) v.getParent();

        // The clip carries no real payload; the dragged container travels as the drag's local
        // state instead.
        ClipData transferData = ClipData.newPlainText("", "");

        // Create delegate instance with cached group name
        dragSession = new WidgetDragListener(dragOriginPage, activity, cachedGroupName);
        // Copies are taken as mutable ARGB_8888 bitmaps because destroyDrawingCache below releases
        // the cached bitmap.
        if(v.getDrawingCache(false) != null)
        {
            WidgetDragListener session = dragSession;
            Bitmap snapshot = v.getDrawingCache(false);
            if(snapshot != null)
            {
                CustomHomeView homeTarget = session.activity.getHomeView(session.pageIndex);
                session.homeView = homeTarget;
                homeTarget.setDragBitmap(snapshot.copy(Bitmap.Config.ARGB_8888, true), true);
            }
        }

        // Assign a bitmap to the end drop target
        Bitmap draggedWidgetBitmap = v.getDrawingCache();
        if(draggedWidgetBitmap != null)
        {
            WidgetDragListener session = this.dragSession;
            CustomHomeView homeTarget = session.activity.getHomeView(session.pageIndex);
            session.homeView = homeTarget;
            homeTarget.setDragBitmap(draggedWidgetBitmap.copy(Bitmap.Config.ARGB_8888, true), true);
        }

        // Tell the view where to anchor the drag motion
        holdRegionLayout.setOnDragListener(this.dragSession);
        // The shadow shows the parent container, not just the pressed view.
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(dragContainerView);
        WidgetDragListener.dragging = true;

        // Schedule the drag failsafe
        mainHandler.postDelayed(cancelDragTask, 2500L);

        // Start the drag.
        final boolean dragStarted = holdRegionLayout.startDrag(transferData, dragShadowBuilder, dragContainerView, 0);

        // The cache is no longer needed once its bitmap has been copied.
        v.destroyDrawingCache();
        if(!dragStarted)
        {
            // Clean up the failed drag
            WidgetDragListener.cancelPending();
            // Detaches and removes the overlay, returning the home view to its state before the
            // drag.
            holdRegionLayout.setOnDragListener(null);
            currentHomeView.removeView(holdRegionLayout);
            WidgetDragListener.cancelPending();
            WidgetDragListener.cancelPending();
            return false;
        } else
        {
            return true;
        }
    }
}
