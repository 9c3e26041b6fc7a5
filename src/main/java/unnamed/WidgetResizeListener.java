/*
 * Resizes a home-screen widget while one of its edge handles is dragged. Each instance serves one
 * edge: side 0 is bottom, 1 is left, 2 is right, and any other value is top. The first DOWN or
 * MOVE calls beginResize, which copies handleLayoutParams into widgetLayoutParams, records the
 * handle's right and bottom edges, arms the session, and locks both pagers and the drawer. Each
 * move sizes the handle from raw screen coordinates with a 70dp floor, then applies that size to
 * the container or snaps the container to a grid cell. UP or CANCEL calls endResize, animates the
 * handle toward the container's size, and saves through saveWidgetSize. Both layout-param fields
 * are static and shared, so handleLayoutParams must hold the handle's params before the first
 * touch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

import java.lang.ref.WeakReference;

import fenrafen.HomeSerializable;
import fenrafen.SerializerTools;

/**
 * Edge-drag resize for widgets.
 *
 * Guards against stale references. isActivePage() checks whether the
 * pager has scrolled away from this listener's page. If not, endResize()
 * immediately cleans up instead of continuing to manipulate lost views.
 */
public final class WidgetResizeListener implements View.OnTouchListener
{
    /**
     * Shared by every edge listener and changed in place on each move, so edges resized one after
     * another build on each other's changes.
     */
    public static RelativeLayout.LayoutParams handleLayoutParams;
    /**
     * Rebuilt by each beginResize; holds the container geometry whose margins saveWidgetSize
     * stores.
     */
    public static RelativeLayout.LayoutParams widgetLayoutParams;

    public final FrameLayout handle;
    public final ViewGroup container;
    public final MainActivity activity;
    public final WidgetDragListener session;
    /**
     * Together with pageTag, identifies the page; isActivePage compares both against the
     * activity's current state.
     */
    public final int page;
    public final String pageTag;
    /**
     * Selects the branch in onTouch: 0 bottom, 1 left, 2 right, any other value top.
     */
    public final int side;
    /**
     * Vertical correction for raw screen Y. It is 0 when the status bar is hidden, otherwise
     * LauncherUtils2.actionBarSize.
     */
    public final int offset;
    /**
     * Fixed anchors captured in beginResize: a top-edge drag keeps bottomEdge still, and a
     * left-edge drag keeps rightEdge still.
     */
    public int bottomEdge;
    public int rightEdge;

    public WidgetResizeListener(int pageIndex, String pTag, ViewGroup widgetBox,
                         FrameLayout dragHandle, WidgetDragListener dragSession, int edgeSide)
    {
        side = edgeSide;
        page = pageIndex;
        pageTag = pTag;
        container = widgetBox;
        handle = dragHandle;
        session = dragSession;
        // The handle must be created with the MainActivity as its context, or this cast throws
        // ClassCastException.
        activity = (MainActivity) dragHandle.getContext();
        offset = (LauncherSettings2.isFullscreen(activity)) ? 0 : LauncherUtils2.actionBarSize;
    }

    /** True if the pager is still on the page this listener was created for */
    public boolean isActivePage()
    {
        // A different group at the same pager index also counts as stale.
        return page == activity.verticalPager.getCurrentItem()
                && pageTag.equals(activity.currentGroupName);
    }

    /** End resize and clean up. If page is stale, just force-unlock pager. */
    public final void endResize(boolean staleMode)
    {
        // Clearing armed first means the next DOWN calls beginResize again.
        session.armed = false;
        activity.changed = false;

        // Requests a layout pass so the container's final params take effect.
        container.requestLayout();

        // The if/else only passes staleMode on to scheduleHold as its second argument.
        if(staleMode)
        {
            session.scheduleHold((String) container.getTag(), true);
        }
        else
        {
            session.scheduleHold((String) container.getTag(), false);
        }

        // Always unlock pager — safety catch
        activity.verticalPager.setPagingEnabled(true);
        activity.horizontalPager.setPagingEnabled(true);
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Notify the hosted widget view, except in stale mode
        if(!staleMode && container.getChildCount() > 0 && container.getChildAt(0) instanceof CustomHostView)
        {
            View hostView = container.getChildAt(0);
            container.post(new ViewActionRunnable(hostView, 3));
        }
    }

    public final void beginResize()
    {
        // A separate object, so snapping can change the container's params without moving the
        // handle.
        widgetLayoutParams = new RelativeLayout.LayoutParams(handleLayoutParams.width, handleLayoutParams.height);
        widgetLayoutParams.leftMargin = handleLayoutParams.leftMargin;
        widgetLayoutParams.topMargin = handleLayoutParams.topMargin;

        // Capture edge coordinates
        rightEdge = (int) (handle.getX() + handle.getWidth());
        bottomEdge = (int) (handle.getY() + handle.getHeight());

        // Cancel any pending hold release and prevent new ones during resize
        if(session.holdTimer != null) session.holdTimer.cancel();
        session.armed = true; // also used as "resize in progress" flag
        // Held weakly, so this static reference does not keep the session alive.
        WidgetDragListener.dropTargetRef = new WeakReference<>(session);
        activity.changed = true;

        // Lock pager and drawer
        activity.verticalPager.setPagingEnabled(false);
        activity.horizontalPager.setPagingEnabled(false);
        // Drawers are closed before being locked shut, so none stays open during the resize.
        activity.drawerLayout.closeDrawers();
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public final void finalize() throws Throwable
    {
        // Logs which edge's listener was collected; super.finalize runs first in every branch.
        switch(side)
        {
            case 0: super.finalize(); Log.d("LL", "WidgetHandleTouchListenerBottom disposed"); break;
            case 1: super.finalize(); Log.d("LL", "WidgetHandleTouchListenerLeft disposed"); break;
            case 2: super.finalize(); Log.d("LL", "WidgetHandleTouchListenerRight disposed"); break;
            default: super.finalize(); Log.d("LL", "WidgetHandleTouchListenerTop disposed"); break;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        switch(side)
        {
            // Bottom edge
            case 0:
                // On a stale page, ends the resize and returns false, leaving the event
                // unconsumed.
                if(!isActivePage())
                {
                    endResize(true);
                    return false;
                }
                if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(!session.armed) beginResize();

                    // New height is the finger's raw screen Y minus the handle's top, less the
                    // status-bar offset: raw Y 900, top 300 and offset 0 give 600.
                    int nh = (int) (e.getRawY() - handle.getY()) - offset;
                    if(nh < LauncherUtils2.dpToPx(v.getContext(), 70)) nh = LauncherUtils2.dpToPx(v.getContext(), 70);
                    // Keeps the bottom inside the home view: a top of 300 and a home height of 800
                    // cut 600 down to 500.
                    if((handle.getY() + nh) > activity.getHomeView(page).getHeight())
                    {
                        nh = (int) (activity.getHomeView(page).getHeight() - handle.getY());
                    }
                    handleLayoutParams.height = nh;
                    handle.setLayoutParams(handleLayoutParams);
                    // Free mode: the container takes the handle's height, and its hosted child is
                    // set to MATCH_PARENT (-1) so it follows.
                    if(!AppSettings2.snapToGrid)
                    {
                        container.getLayoutParams().height = nh;
                        View host = container.getChildAt(0);
                        if(host != null) host.getLayoutParams().height = -1;
                    }
                    else
                    {
                        activity.getHomeView(page).updateGridBounds(-1, -1);
                        // Probes the cell at the handle's horizontal centre, 30dp above the
                        // dragged bottom, and stretches the container down to that cell's bottom.
                        Rect gridRect = activity.getHomeView(page).getGridRectAt(handle.getLeft() + (handleLayoutParams.width / 2), (handleLayoutParams.topMargin + handleLayoutParams.height) - LauncherUtils2.dpToPx(v.getContext(), 30));
                        int trueHeight = gridRect.bottom - handleLayoutParams.topMargin;
                        // A cell that ends at or above the top margin gives no positive height, so
                        // the container is left unchanged.
                        if(trueHeight > 0)
                        {
                            container.getLayoutParams().height = trueHeight;
                            View host = container.getChildAt(0);
                            if(host != null) host.getLayoutParams().height = -1;
                        }
                    }
                }
                if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    if(!isActivePage())
                    {
                        endResize(true);
                        return true;
                    }
                    endResize(false);
                    // Animates over 100 ms from the handle's height to the container's current
                    // height, pulling the handle onto the snapped size.
                    ValueAnimator anim = ValueAnimator.ofInt(handleLayoutParams.height, container.getHeight());
                    anim.setDuration(100);
                    anim.addUpdateListener(new AnimationUpdateListener(9, this));
                    anim.start();
                    // Saves right after endResize, before the animation finishes; the stored size
                    // comes from the container, not the handle.
                    saveWidgetSize();
                }
                return true;

            // Left edge
            case 1:
                if(!isActivePage())
                {
                    endResize(true);
                    return false;
                }
                if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(!session.armed) beginResize();

                    // Width runs from the anchored right edge to the finger, plus 20dp of slack:
                    // rightEdge 400, raw X 150 and 20dp as 50px give width 300 and leftMargin 100.
                    int nw = (int) (rightEdge - e.getRawX());
                    nw = nw + LauncherUtils2.dpToPx(v.getContext(), 20);
                    if(nw < LauncherUtils2.dpToPx(v.getContext(), 70)) nw = LauncherUtils2.dpToPx(v.getContext(), 70);
                    handleLayoutParams.width = nw;
                    handleLayoutParams.leftMargin = rightEdge - nw;

                    // Prevent x from going below 0
                    if(handleLayoutParams.leftMargin <= 0)
                    {
                        nw = nw + handleLayoutParams.leftMargin;
                        handleLayoutParams.width = nw;
                        handleLayoutParams.leftMargin = 0;
                    }

                    handle.setLayoutParams(handleLayoutParams);

                    if(!AppSettings2.snapToGrid)
                    {
                        container.setLayoutParams(handleLayoutParams);
                        View host = container.getChildAt(0);
                        if(host != null) host.getLayoutParams().width = -1;
                        // widgetLayoutParams mirrors the handle so that saveWidgetSize stores the
                        // moved left margin.
                        widgetLayoutParams.width = nw;
                        widgetLayoutParams.leftMargin = rightEdge - nw;
                        container.setLayoutParams(widgetLayoutParams);
                    }
                    else
                    {
                        activity.getHomeView(page).updateGridBounds(-1, -1);
                        // Probes 30dp right of the new left margin at the handle's vertical
                        // centre; the container's left snaps to that cell's left while rightEdge
                        // stays fixed.
                        Rect gridRect = activity.getHomeView(page).getGridRectAt(handleLayoutParams.leftMargin + LauncherUtils2.dpToPx(v.getContext(), 30), handle.getTop() + (handleLayoutParams.height / 2));
                        int leftEdge = gridRect.left;
                        int trueWidth = rightEdge - leftEdge;
                        widgetLayoutParams.width = trueWidth;
                        widgetLayoutParams.leftMargin = rightEdge - trueWidth;
                        if(trueWidth > 0)
                        {
                            container.setLayoutParams(widgetLayoutParams);
                            View host = container.getChildAt(0);
                            if(host != null) host.getLayoutParams().width = -1;
                        }
                    }
                }
                else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    if(!isActivePage())
                    {
                        endResize(true);
                        return true;
                    }
                    endResize(false);
                    // Animates the handle's width toward the container's width once the resize has
                    // ended.
                    ValueAnimator anim = ValueAnimator.ofInt(handleLayoutParams.width, container.getWidth());
                    anim.setDuration(100);
                    anim.addUpdateListener(new AnimationUpdateListener(10, this));
                    anim.start();
                    saveWidgetSize();
                }
                return true;

            // Right edge
            case 2:
                if(!isActivePage())
                {
                    endResize(true);
                    return false;
                }
                if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(!session.armed) beginResize();

                    // Width is raw X minus the handle's left, plus 20dp of slack: raw X 700, x 100
                    // and 20dp as 50px give 650.
                    int nw = (int) (e.getRawX() - handle.getX());
                    nw = nw + LauncherUtils2.dpToPx(v.getContext(), 20);
                    if(nw < LauncherUtils2.dpToPx(v.getContext(), 70)) nw = LauncherUtils2.dpToPx(v.getContext(), 70);
                    // Keeps the right side inside the home view's width.
                    if((handle.getX() + nw) > activity.getHomeView(page).getWidth())
                    {
                        nw = (int) (activity.getHomeView(page).getWidth() - handle.getX());
                    }
                    handleLayoutParams.width = nw;
                    handle.setLayoutParams(handleLayoutParams);
                    // Free mode leaves widgetLayoutParams untouched, so the saved location is the
                    // left and top captured in beginResize, which a right-edge drag does not move.
                    if(!AppSettings2.snapToGrid)
                    {
                        container.getLayoutParams().width = nw;
                        View host = container.getChildAt(0);
                        if(host != null) host.getLayoutParams().width = -1;
                    }
                    else
                    {
                        activity.getHomeView(page).updateGridBounds(-1, -1);
                        // This local rightEdge shadows the field, which keeps its beginResize
                        // value. The probe sits 30dp inside the new right edge, and the container
                        // extends to that cell's right.
                        Rect gridRect = activity.getHomeView(page).getGridRectAt(handleLayoutParams.leftMargin + handleLayoutParams.width - LauncherUtils2.dpToPx(v.getContext(), 30), handle.getTop() + (handleLayoutParams.height / 2));
                        int rightEdge = gridRect.right;
                        int trueWidth = rightEdge - handleLayoutParams.leftMargin;
                        if(trueWidth > 0)
                        {
                            container.getLayoutParams().width = trueWidth;
                            View host = container.getChildAt(0);
                            if(host != null) host.getLayoutParams().width = -1;
                        }
                    }
                }
                if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    if(!isActivePage())
                    {
                        endResize(true);
                        return true;
                    }
                    endResize(false);
                    ValueAnimator anim = ValueAnimator.ofInt(handleLayoutParams.width, container.getWidth());
                    anim.setDuration(100);
                    anim.addUpdateListener(new AnimationUpdateListener(11, this));
                    anim.start();
                    saveWidgetSize();
                }
                return true;

            // Top edge
            default:
                if(!isActivePage())
                {
                    endResize(true);
                    return false;
                }
                if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(!session.armed) beginResize();

                    // Height runs from the anchored bottom edge up to the finger, plus the offset
                    // and 40dp of slack: bottomEdge 800, raw Y 500, offset 0 and 40dp as 100px
                    // give height 400 and topMargin 400.
                    int nh = (int) (bottomEdge - e.getRawY()) + offset;
                    nh = nh + LauncherUtils2.dpToPx(activity, 40);
                    if(nh < LauncherUtils2.dpToPx(activity, 70)) nh = LauncherUtils2.dpToPx(activity, 70);
                    handleLayoutParams.height = nh;
                    handleLayoutParams.topMargin = bottomEdge - nh;

                    // Prevent y from going below 0
                    if(handleLayoutParams.topMargin <= 0)
                    {
                        nh = nh + handleLayoutParams.topMargin;
                        handleLayoutParams.height = nh;
                        handleLayoutParams.topMargin = 0;
                    }

                    handle.setLayoutParams(handleLayoutParams);

                    if(!AppSettings2.snapToGrid)
                    {
                        container.setLayoutParams(handleLayoutParams);
                        View host = container.getChildAt(0);
                        if(host != null) host.getLayoutParams().height = -1;
                        widgetLayoutParams.height = nh;
                        widgetLayoutParams.topMargin = bottomEdge - nh;
                        container.setLayoutParams(widgetLayoutParams);
                    }
                    else
                    {
                        activity.getHomeView(page).updateGridBounds(-1, -1);
                        // Probes 30dp above the new top margin; that cell's bottom becomes the
                        // top, and topEdge holds the resulting height: bottomEdge 800 and a cell
                        // bottom of 300 give 500, with topMargin 300.
                        Rect gridRect = activity.getHomeView(page).getGridRectAt(handle.getLeft() + (handleLayoutParams.width / 2), handleLayoutParams.topMargin - LauncherUtils2.dpToPx(activity, 30));
                        int topEdge = bottomEdge - gridRect.bottom;

                        // Never shrink below the height of the grid cell
                        if(topEdge < gridRect.height()) topEdge = gridRect.height();
                        widgetLayoutParams.height = topEdge;
                        widgetLayoutParams.topMargin = bottomEdge - topEdge;
                        // Clamps only the margin; the height stays as computed.
                        if(widgetLayoutParams.topMargin <= 0) widgetLayoutParams.topMargin = 0;
                        if(topEdge > 0)
                        {
                            container.setLayoutParams(widgetLayoutParams);
                            View host = container.getChildAt(0);
                            if(host != null) host.getLayoutParams().height = -1;
                        }
                    }
                }
                else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    if(!isActivePage())
                    {
                        endResize(true);
                        return true;
                    }
                    endResize(false);
                    // Animates the handle's height toward the container's height.
                    ValueAnimator anim = ValueAnimator.ofInt(handleLayoutParams.height, container.getHeight());
                    anim.setDuration(100);
                    anim.addUpdateListener(new AnimationUpdateListener(12, this));
                    anim.start();
                    saveWidgetSize();
                }
                return true;
        }
    }

    public final void saveWidgetSize()
    {
        // The group name and page select which stored home layout is loaded and later rewritten.
        String currentGroupName = activity.getCurrentGroupName(true);
        HomeSerializable homeSerializable = SerializerTools.loadHomeSerializable(page, currentGroupName, activity);
        if(container.getTag() != null)
        {
            // The tag names the widget slot, so "widget3" gives index 3; a remainder that is not
            // an integer throws NumberFormatException.
            int index = Integer.parseInt(container.getTag().toString().replace("widget", ""));
            if(homeSerializable != null && homeSerializable.widgets != null)
            {
                // Skips saving when no resize has built widgetLayoutParams or when the index is
                // past the end of the stored list.
                if(widgetLayoutParams != null && index < homeSerializable.widgets.size())
                {
                    // Use actual measured/rendered size if available, fall back to layout params
                    int w = container.getWidth() > 0 ? container.getWidth() : container.getLayoutParams().width;
                    int h = container.getHeight() > 0 ? container.getHeight() : container.getLayoutParams().height;

                    if(LauncherUtils2.debugLog)
                        Log.d("SAVEDIM", "tag=" + container.getTag() + " lp=" + container.getLayoutParams().width + "x" + container.getLayoutParams().height + " measured=" + container.getWidth() + "x" + container.getHeight() + " saved=" + w + "x" + h);

                    // Position comes from the widgetLayoutParams margins and size from the
                    // container, so snapped sizes are what get stored.
                    homeSerializable.widgets.get(index).setLocation(widgetLayoutParams.leftMargin, widgetLayoutParams.topMargin, activity);
                    homeSerializable.widgets.get(index).setWidth(w, activity);
                    homeSerializable.widgets.get(index).setHeight(h, activity);
                    homeSerializable.widgets.get(index).invalidateCachedDimensions(); // force recompute with new pixel values

                    if(LauncherUtils2.debugLog)
                        Log.d("SAVEDIM", "tag=" + container.getTag() + " span now=" + homeSerializable.widgets.get(index).getGridCols() + "x" + homeSerializable.widgets.get(index).getGridRows());

                    // Writes the whole page layout back under the same group name.
                    SerializerTools.serializeHome(page, homeSerializable, activity.getCurrentGroupName(true), activity);
                }
            }
        }
    }
}
