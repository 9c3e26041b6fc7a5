/*
 * Handles drag-and-drop and resizing for launcher home-screen widgets. The same listener class is
 * attached to the hold background, the trash icon or can, and page-target views; onDrag branches
 * on the receiving view's id or tag. A drop on the hold background snaps or clamps the widget's
 * margins and saves its location. A drop on the trash removes the widget, and a drop on a page
 * target moves the widget to that page, with both homes re-serialized and view tags renumbered.
 * When the drag ends after a hold-background drop, a resize border with four handle listeners is
 * added, and clearResizers and endDrag later undo this state.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableWidget;
import fenrafen.HomeWidgetList;
import fenrafen.SerializerTools;

public final class WidgetDragListener extends DisplayFlags implements View.OnDragListener {
    /**
     * Holds this listener so it can be handed to each WidgetResizeListener created for the resize
     * handles.
     */
    public final WidgetDragListener self;
    /**
     * Vertical pager index of the page this listener serves; isOnCurrentPage compares it with the
     * pager's current item.
     */
    public final int pageIndex;
    /**
     * Widget container being dragged, taken from the drag event's local state; it is reassigned in
     * several cases because a listener may first see the drag at a later event.
     */
    public ViewGroup dragView;
    public Rect dropRect;
    public FrameLayout resizeBorder;
    /**
     * Set only when a drop lands on the hold background; ACTION_DRAG_ENDED then uses it, with no
     * page-target drop, to decide whether to show the resize border.
     */
    public boolean resizing;
    /**
     * Group name that, together with pageIndex, identifies the page; both must match the
     * activity's current values for events to be handled.
     */
    public final String pageId;
    public boolean armed;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared across all instances; cancelPending clears it together with the pending resetTask.
     */
    public static boolean dragging;
    /**
     * A single shared task posted on mainHandler; cancelPending removes any pending post of it.
     */
    public static final DeferredInitTask resetTask = new DeferredInitTask(5);
    public static WeakReference dropTargetRef = null;
    /**
     * At most one hold timer is live per listener, because scheduleHold cancels the previous one
     * before replacing it.
     */
    public ResizeTimer holdTimer;

    public WidgetDragListener(int pageIndex, MainActivity activity, String pageId) {
        super(activity);

        this.armed = false;
        this.self = this;
        this.pageId = pageId;

        this.pageIndex = pageIndex;
        this.dropRect = new Rect();
    }

    /**
     * Stops any pending reset on the main thread and marks that no drag is in progress; endDrag
     * and ACTION_DRAG_ENDED both call it first.
     */
    public static void cancelPending() {
        dragging = false;
        mainHandler.removeCallbacks(resetTask);
    }


    /**
     * Removes resize borders from every page of the vertical pager and restores paging and
     * gestures. A null targetTag clears every border, while a non-null tag clears only the border
     * whose tag equals it.
     */
    public static void clearResizers(String targetTag, MainActivity activity) {
        // Without both pagers and an adapter there is no page count to iterate, so nothing is
        // touched.
        if (activity.horizontalPager == null || activity.verticalPager == null || activity.verticalPager.getAdapter() == null) {
            return;
        }

        // get how many pages/groups you have to iterate
        int max = activity.verticalPager.getAdapter().getCount();

        for (int i = 0; i < max; i++) {
            CustomHomeView page = activity.getHomeView(i);
            if (page == null) {
                continue;
            }
            // An empty list drops any gesture-exclusion area that ACTION_DRAG_ENDED installed
            // around a widget being resized.
            if (Build.VERSION.SDK_INT >= 29) page.setSystemGestureExclusionRects(new ArrayList<Rect>());
            page.setLayoutTransition(null);

            View resizer = page.findViewById(R.id.widget_resizer_layout);
            if (resizer == null) continue;
            // The resizer tag is compared by equals against the widget tag the border was created
            // with, such as "widget3".
            if (targetTag != null && !resizer.getTag().equals(targetTag)) continue;

            resizer.setFocusable(false);

            // Handle touch listeners are detached before the border is removed so the
            // WidgetResizeListener instances stop receiving touches.
            if (resizer.findViewById(R.id.widget_handel_left) != null)
                resizer.findViewById(R.id.widget_handel_left).setOnTouchListener(null);
            if (resizer.findViewById(R.id.widget_handel_right) != null)
                resizer.findViewById(R.id.widget_handel_right).setOnTouchListener(null);
            if (resizer.findViewById(R.id.widget_handel_top) != null)
                resizer.findViewById(R.id.widget_handel_top).setOnTouchListener(null);
            if (resizer.findViewById(R.id.widget_handel_bottom) != null)
                resizer.findViewById(R.id.widget_handel_bottom).setOnTouchListener(null);
            if (page.findViewById(R.id.widget_resizer_layout) != null)
                page.removeView(page.findViewById(R.id.widget_resizer_layout));
            page.setLayoutTransition(null);
        }

        // Re-enables the horizontal pager gestures that are disabled while a resize border is
        // shown, and paging on both pagers.
        if (activity.horizontalPager != null) {
            activity.horizontalPager.setGesturesEnabled(true);
            activity.horizontalPager.setPagingEnabled(true);
            activity.verticalPager.setPagingEnabled(true);
        }
    }

    /**
     * Resets all drag state. It cancels pending work, removes every resize border, restores the
     * default list mode, stops the hold timer, re-enables paging, leaves edit mode and posts a
     * visibility update for the dragged view.
     */
    public final void endDrag() {
        // cancel pending delayed tasks and reset
        cancelPending();

        // clear any widget-resizer handles that may have been created
        clearResizers(null, activity);

        activity.horizontalPager.getCurrentItem();
        ListUtils.setMode(ListUtils.defaultMode(activity), activity);
        // holdTimer is null until scheduleHold has run once.
        if (holdTimer != null) {
            holdTimer.cancel();
        }

        activity.horizontalPager.setPagingEnabled(true);
        activity.verticalPager.setPagingEnabled(true);

        // homeView must already be set, which happens in ACTION_DRAG_STARTED or ACTION_DROP.
        homeView.setEditMode(false);
        if (dragView != null) {
            // run on the view's thread
            dragView.post(new VisibilityRunnable(this, 2));
        }
    }

    /**
     * True only when the vertical pager shows this listener's pageIndex and the activity's current
     * group name equals pageId; the same index in another group returns false.
     */
    public final boolean isOnCurrentPage() {
        int currentVpIndex = activity.verticalPager.getCurrentItem();
        return (pageIndex == currentVpIndex && pageId.equals(activity.currentGroupName));
    }

    /**
     * Replaces any pending hold timer with a new one tagged forceTag. For example, ignoreBounds
     * true fires after 10 ms and false after 3000 ms; ACTION_DRAG_ENDED passes false, giving the
     * 3000 ms delay.
     */
    public final void scheduleHold(String forceTag, boolean ignoreBounds) {
        if (holdTimer != null) holdTimer.cancel();
        int holdDelay = (ignoreBounds) ? 10 : 3000;
        holdTimer = new ResizeTimer();
        holdTimer.tag = forceTag;
        holdTimer.schedule(new DelayedPageTask(1, this), holdDelay);
    }


    /**
     * Dispatches drag events by action and by which view received them. Returning true keeps this
     * listener subscribed to later events of the same drag.
     */
    @Override
    public final boolean onDrag(final View v, DragEvent event) {
        // only LinearLayout drags, on the current page or with a target page set
        if (!(event.getLocalState() instanceof LinearLayout)) return true;
        // Listeners for other pages ignore events unless a page-target drop has already set
        // dropPage.
        if (!isOnCurrentPage() && DisplayFlags.dropPage == -1) return true;

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // Resets per-drag state here because one listener instance can serve several
                // successive drags.
                DisplayFlags.beginDrag(activity);
                resizing = false;
                DisplayFlags.dropPage = -1;
                homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
                dragView = (ViewGroup) event.getLocalState();

                // Only the hold background hides the widget, locks both pagers and shows the drop
                // targets; trash or page-target views only record the start.
                if (v.getId() == R.id.float_hold_bg) {
                    // hide the drag view while it's being dragged
                    dragView.setVisibility(View.INVISIBLE);
                    activity.verticalPager.setPagingEnabled(false);
                    activity.horizontalPager.setPagingEnabled(false);

                    if (AppSettings2.snapToGrid) {
                        // enable edit mode on the home view
                        homeView.setEditMode(true);
                    }

                    // show other UI elements
                    if (LauncherSettings2.isFullscreen(activity)) {
                        v.findViewById(R.id.trash_icon).setVisibility(View.VISIBLE);
                    } else {
                        ListUtils.setMode(3, activity);
                        View trashCan = activity.toolbar.findViewById(R.id.trash_can);
                        trashCan.setOnDragListener(new WidgetDragListener(pageIndex, activity, pageId));
                    }
                    View handle = v.findViewById(R.id.move_down_icon);
                    handle.setVisibility(View.VISIBLE);
                    handle.setAlpha(.3f);
                    // Reset to 0 here; ACTION_DRAG_ENTERED on a page target later sets it to the
                    // page width.
                    DisplayFlags.edgeOffset = 0;
                }
                break;
            }

            case DragEvent.ACTION_DRAG_LOCATION: {
                if (v.getId() == R.id.float_hold_bg) {
                    if (isOnCurrentPage()) {
                        // Covers a listener that missed ACTION_DRAG_STARTED and so has no dragView
                        // yet.
                        if (dragView == null) {
                            dragView = (LinearLayout) event.getLocalState();
                        }
                        if (AppSettings2.snapToGrid) {
                            // The grid rect at point (5,5) gives the cell size, and half a cell is
                            // added so the point used for the lookup falls inside the cell under
                            // the widget's centre. For example, with a 100x120 cell, a 200x240
                            // widget and a touch at (400,500), left = 400-100+50 = 350 and top =
                            // 500-120+60 = 440; Math.max keeps both at 3 or more.
                            DisplayFlags.fillBounds(dropRect, dragView);
                            int snapOffsetX = homeView.getGridRectAt(5, 5).width() / 2;
                            int snapOffsetY = homeView.getGridRectAt(5, 5).height() / 2;
                            int left = Math.max((int) event.getX() - dragView.getWidth() / 2 + snapOffsetX, 3);
                            int top = Math.max((int) event.getY() - dragView.getHeight() / 2 + snapOffsetY, 3);

                            // Points outside every grid cell leave the previous preview rect in
                            // place.
                            if (homeView.getGridCellAt(left, top) != null) {
                                // preview the snapped position, clamped within the container
                                Rect preview = homeView.getGridRectAt(left, top);
                                preview.right = preview.left + dragView.getWidth();
                                preview.bottom = preview.top + dragView.getHeight();
                                // Shifts the preview back inside the home view. For example, a
                                // cell at left 900 with a 200 px widget in a 1080 px view
                                // overflows by 20, so the rect is offset by -20 to start at 880.
                                if (preview.left + dragView.getWidth() > homeView.getWidth()) {
                                    preview.offset((homeView.getWidth() - (preview.left + dragView.getWidth())), 0);
                                }
                                if (preview.top + dragView.getHeight() > homeView.getHeight()) {
                                    preview.offset(0, (homeView.getHeight() - (preview.top + dragView.getHeight())));
                                }
                                homeView.setCurrentRect(preview);
                            }
                        }
                    } else {
                        // The pager moved to another page mid-drag, so this page's drag state is
                        // torn down.
                        endDrag();
                    }
                    // Every location event on the hold background is also passed to
                    // onDragLocation, whether or not snapping is on.
                    onDragLocation(v, event);
                    return true;
                }
                break;
            }

            case DragEvent.ACTION_DRAG_ENTERED: {
                // ImageView or TextView receivers are the trash and page-target views; any other
                // view is the hold background or the move-down handle.
                if (!(v instanceof ImageView) && !(v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        onHoldAreaEntered();
                        return true;
                    }
                    if (v.getId() == R.id.move_down_icon) {
                        onDropTargetEntered();

                        if (activity.appEditPopupHelper != null) {
                            activity.appEditPopupHelper.dismissEditPopup();
                            activity.appEditPopupHelper = null;
                        }
                    }
                } else {
                    if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                        onTrashEntered();
                    } else if (v.getTag() != null && v.getTag().toString().contains("i")) {

                        View pv = homeView;
                        if (pv != null) {
                            DisplayFlags.edgeOffset = pv.getWidth();
                        } else {
                            // Without a home view the offset is set to Float.MAX_VALUE.
                            DisplayFlags.edgeOffset = Float.MAX_VALUE;
                        }
                        onDropTargetEntered();

                        // Records that the drag is over a page target and highlights that page in
                        // the home view.
                        DisplayFlags.overPageTarget = true;
                        int pagg = Integer.valueOf(v.getTag().toString().substring(1));

                        if (homeView != null)
                            homeView.setHoveredTargetPage(pagg);

                        int bc = LauncherSettings2.accentColor;
                        // Hover tint keeps the accent RGB but scales its alpha; for example, alpha
                        // 255 becomes (int) 229.5 = 229.
                        int color = Color.argb((int) (0.9f * (float) Color.alpha(bc)), Color.red(bc), Color.green(bc), Color.blue(bc));

                        GradientDrawable sd = (GradientDrawable) v.getBackground();
                        if (sd != null) {
                            sd.setColor(color);
                        }

                        if (activity.appEditPopupHelper != null) {
                            activity.appEditPopupHelper.dismissEditPopup();
                            activity.appEditPopupHelper = null;
                        }
                    }
                }
                break;
            }

            case DragEvent.ACTION_DRAG_EXITED: {
                if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                    onTrashExited();
                } else if (v.getTag() != null && v.getTag().toString().contains("i")) {
                    if (homeView != null)
                        homeView.clearHoveredPage();
                    // On exit the tint depends on whether the target is the page now shown: 0.65
                    // of the accent alpha for the current page and 0.25 for others, so alpha 255
                    // gives 165 or 63.
                    boolean isCurrent = v.getTag().toString().substring(1)
                            .equals(String.valueOf(activity.verticalPager.getCurrentItem()));
                    float op = isCurrent ? 0.65f : 0.25f;
                    int bc = LauncherSettings2.accentColor;
                    int color = Color.argb((int) (op * (float) Color.alpha(bc)), Color.red(bc), Color.green(bc), Color.blue(bc));
                    GradientDrawable sd = (GradientDrawable) v.getBackground();
                    if (sd != null) {
                        sd.setColor(color);
                    }
                } else if (v.getId() == R.id.move_down_icon) {
                    if (homeView != null) {
                        homeView.clearHoveredPage();
                    }
                }
                break;
            }

            case DragEvent.ACTION_DROP: {
                // A drop delivered to a page that is no longer current ends the drag without
                // saving anything.
                if (!isOnCurrentPage()) {
                    endDrag();
                    return true;
                }

                dragView = (LinearLayout) event.getLocalState();
                homeView = activity.getHomeView(pageIndex);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                // Recorded before the type check so later steps and ACTION_DRAG_ENDED know the
                // widget went to the trash.
                if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                    DisplayFlags.droppedInTrash = true;
                }

                if (!(v instanceof ImageView) && !(v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        resizing = true;
                        // Uses the same half-cell snap as ACTION_DRAG_LOCATION, but here writes
                        // the result into the widget's margins instead of only previewing it.
                        if (AppSettings2.snapToGrid) {
                            int cellWidth = homeView.getGridRectAt(5, 5).width();
                            int cellHeight = homeView.getGridRectAt(5, 5).height();
                            int snapOffsetX = cellWidth / 2;
                            int snapOffsetY = cellHeight / 2;
                            int dropX = (int) event.getX();
                            int dropY = (int) event.getY();

                            int left = Math.max(dropX - dragView.getWidth() / 2 + snapOffsetX, 3);
                            int top = Math.max(dropY - dragView.getHeight() / 2 + snapOffsetY, 3);

                            // A drop point outside the grid cancels the move, and the widget keeps
                            // its old margins.
                            if (homeView.getGridCellAt(left, top) == null) {
                                // no grid cell here; just end the drag
                                endDrag();
                                return true;
                            }else{
                                // snap to the grid cell but clamp within bounds
                                Rect snapped = homeView.getGridRectAt(left, top);
                                // ensure final rect stays inside container
                                if (snapped.left + dragView.getWidth() > homeView.getWidth()) {
                                    snapped.offset((homeView.getWidth() - (snapped.left + dragView.getWidth())), 0);
                                }
                                if (snapped.top + dragView.getHeight() > homeView.getHeight()) {
                                    snapped.offset(0, (homeView.getHeight() - (snapped.top + dragView.getHeight())));
                                }
                                // Pulls the rect back to the top edge if the bottom clamp pushed
                                // it above 0, as happens when the widget is taller than the home
                                // view.
                                if (snapped.top < 0)
                                    snapped.offset(0, -snapped.top);
                                layoutParams.leftMargin = snapped.left;
                                layoutParams.topMargin = snapped.top;
                            }
                        } else {

                            // Without snapping, the widget is centred on the drop point and then
                            // clamped to the view. For example, a drop at x 50 with a 200 px
                            // widget gives a leftMargin of -50, which becomes 0.
                            layoutParams.leftMargin = (int) event.getX() - dragView.getWidth() / 2;
                            layoutParams.topMargin = (int) event.getY() - dragView.getHeight() / 2;
                            if (layoutParams.leftMargin + dragView.getWidth() > homeView.getWidth())
                                layoutParams.leftMargin = homeView.getWidth() - dragView.getWidth();
                            if (layoutParams.leftMargin < 0)
                                layoutParams.leftMargin = 0; //fit on screen horizontally
                            if (layoutParams.topMargin + dragView.getHeight() > homeView.getHeight())
                                layoutParams.topMargin = homeView.getHeight() - dragView.getHeight(); //fit on screen vertically
                            if (layoutParams.topMargin < 0)
                                layoutParams.topMargin = 0;
                        }
                        dragView.setLayoutParams(layoutParams);

                        // The visibility update is posted only for a plain move; trash and
                        // page-target drops handle the view themselves.
                        if (!DisplayFlags.droppedInTrash && DisplayFlags.dropPage == -1) {
                            dragView.post(new VisibilityRunnable(this, 0));
                        }

                        dragView = (LinearLayout) event.getLocalState();

                        String currentHomeId = activity.getCurrentGroupName(true);
                        HomeSerializable home = SerializerTools.loadHomeSerializable(pageIndex, currentHomeId, activity);

                        // If the home data or tag is missing, the drop stops without endDrag;
                        // ACTION_DRAG_ENDED still resets state afterwards.
                        if (home == null || home.widgets == null || dragView.getTag() == null) {
                            break;
                        }

                        if (!dragView.getTag().toString().contains("widget")) {
                            endDrag();
                            break;
                        }
                        // Widget views are tagged "widget" followed by their index in
                        // home.widgets; for example, "widget3" gives 3.
                        int tag = Integer.parseInt(dragView.getTag().toString().replace("widget", ""));

                        if (home.widgets == null || tag >= home.widgets.size()) {
                            endDrag();
                            break;
                        }

                        // The location is stored on the serialized widget and the whole home is
                        // written back, so the new margins persist for this page and group.
                        home.widgets.get(tag).setLocation(layoutParams.leftMargin, layoutParams.topMargin, activity);

                        // Serialize the home layout to persist it
                        SerializerTools.serializeHome(pageIndex, home, activity.getCurrentGroupName(true), activity);
                        break;
                    }
                } else if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                    // The trash visuals stay on while the removal runs, and the widget is hidden
                    // at once.
                    onTrashEntered();
                    dragView.setVisibility(View.INVISIBLE);

                    String currentHomeId = activity.getCurrentGroupName(true);
                    HomeSerializable home = SerializerTools.loadHomeSerializable(pageIndex, currentHomeId, activity);

                    // Widget case:
                    if (dragView.getTag() == null || !dragView.getTag().toString().contains("widget")) {
                        onTrashExited();
                        break;
                    }

                    int index = Integer.parseInt(dragView.getTag().toString().replace("widget", ""));

                    if (home == null || home.widgets == null || index >= home.widgets.size()) {
                        onTrashExited();
                        break;
                    }

                    // Actually remove the item from the list
                    if (DisplayFlags.dropPage == -1) {
                        home.widgets.remove(index);
                    } else {
                        home.widgets.remove(index, false);
                    }
                    SerializerTools.serializeHome(pageIndex, home, activity.getCurrentGroupName(true), activity);

                    // Now walk through the remaining widgets and update their tags
                    for (int i = index + 1; i < home.widgets.size() + 1; i++) {
                        View curWidgetView = homeView.findViewWithTag("widget" + i);
                        if (curWidgetView != null) {
                            // Rename widget to match new index
                            curWidgetView.setTag(("widget" + (i - 1)));
                        }
                    }
                    homeView.removeView(dragView);
                    onTrashExited();
                } else if (v.getTag() != null && v.getTag().toString().contains("i")) {
                    int targetPage = Integer.valueOf(v.getTag().toString().substring(1));
                    // dropPage is set before the same-page check, so a drop on the current page's
                    // own target still counts as a page drop in ACTION_DRAG_ENDED.
                    DisplayFlags.dropPage = targetPage;
                    if (targetPage == pageIndex)
                        break;

                    // Only handle widgets

                    String currentHomeId = activity.getCurrentGroupName(true);

                    HomeSerializable fromHome = SerializerTools.loadHomeSerializable(pageIndex, currentHomeId, activity);
                    if (activity.appEditPopupHelper != null) {
                        activity.appEditPopupHelper.dismissEditPopup();
                        activity.appEditPopupHelper = null;
                    }

                    if (fromHome == null || fromHome.widgets == null) {
                        break;
                    }

                    int widgetIndex;
                    try {
                        widgetIndex = Integer.parseInt(dragView.getTag().toString().replace("widget", ""));
                    } catch (NumberFormatException e) {
                        Log.e("WidgetDragListener", "Invalid widget index format", e);
                        break;
                    }

                    if (widgetIndex < 0 || widgetIndex >= fromHome.widgets.size()) {
                        Log.e("WidgetDragListener", "Widget index out of bounds: " + widgetIndex);
                        break;
                    }

                    // Load the target home to append the widget to
                    HomeSerializable toHome = SerializerTools.loadHomeSerializable(targetPage, currentHomeId, activity);
                    if (toHome == null) {
                        // If home doesn't exist yet, create one
                        toHome = new HomeSerializable();
                    }
                    if (toHome.widgets == null) {
                        toHome.widgets = new HomeWidgetList();
                    }

                    // Move the widget
                    HomeSerializableWidget widgetData = fromHome.widgets.get(widgetIndex);
                    // The new tag is the target list size before the append; for example, a target
                    // with 3 widgets tags the moved view "widget3".
                    int index = toHome.widgets.size();
                    toHome.widgets.add(widgetData);

                    ViewGroup toLayout = activity.getHomeView(targetPage);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();

                    homeView.removeView(dragView);
                    dragView.setTag("widget" + index);

                    if (toLayout != null) {
                        // The view keeps its old layout params, so it sits at the same margins on
                        // the target page; if that page's view is not available, only the saved
                        // data changes.
                        toLayout.addView(dragView, lp);
                    }

                    // Save both homes
                    SerializerTools.serializeHome(targetPage, toHome, currentHomeId, activity);

                    // Remove from original position
                    fromHome.widgets.remove(widgetIndex, false);
                    SerializerTools.serializeHome(pageIndex, fromHome, currentHomeId, activity);

                    // Now walk through the remaining widgets and update their tags
                    for (int i = widgetIndex + 1; i < fromHome.widgets.size() + 1; i++) {
                        View curWidgetView = homeView.findViewWithTag("widget" + i);
                        if (curWidgetView != null) {
                            // Rename widget to match new index
                            curWidgetView.setTag(("widget" + (i - 1)));
                        }
                    }
                }
                break;
            }

            case DragEvent.ACTION_DRAG_ENDED: {
                // Every listener that received this drag resets here and then removes itself from
                // its view, so a new drag needs listeners to be attached again.
                cancelPending();
                endDrag();
                DisplayFlags.finishDrag(activity);
                v.setOnDragListener((View.OnDragListener) null);

                // Only the page-target view whose number equals dropPage switches the vertical
                // pager to the drop page.
                if (DisplayFlags.dropPage != -1 && v.getTag() != null && v.getTag().toString().contains("i")) {
                    if (Integer.valueOf(v.getTag().toString().substring(1)) == DisplayFlags.dropPage)
                        activity.verticalPager.setCurrentItem(DisplayFlags.dropPage);
                }

                // Teardown and the resize border are handled only by the hold background's
                // listener.
                if (v.getId() == R.id.float_hold_bg) {
                    homeView.setEditMode(false);

                    int hpos = activity.horizontalPager.getCurrentItem();
                    ListUtils.setMode(ListUtils.defaultMode(activity), activity);

                    dragView = (LinearLayout) event.getLocalState();

                    activity.horizontalPager.setPagingEnabled(true);
                    activity.verticalPager.setPagingEnabled(true);

                    if (!DisplayFlags.droppedInTrash && DisplayFlags.dropPage == -1)
                        dragView.post(new VisibilityRunnable(this, 1));

                    // The hold background's listener is detached and the view removed from the
                    // home view; exceptions from the detach step are ignored.
                    try{
                        homeView.findViewById(R.id.float_hold_bg).setOnDragListener(null);
                    }catch (Exception e){

                    }
                    homeView.removeView(homeView.findViewById(R.id.float_hold_bg));

                    // The resize border appears only after a hold-background drop that was not a
                    // page move. It is inflated once per listener and tagged with the widget's
                    // tag, which clearResizers later matches.
                    if (resizing && DisplayFlags.dropPage == -1) {
                        if (resizeBorder == null) {
                            LayoutInflater inflater = activity.getLayoutInflater();
                            resizeBorder = (FrameLayout) inflater.inflate(R.layout.widget_resize_border, null);
                            resizeBorder.setTag(dragView.getTag());
                        }
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                        int width = dragView.getWidth();
                        int height = dragView.getHeight();
                        // The border copies the widget's current size and margins so it sits
                        // exactly over it.
                        RelativeLayout.LayoutParams resizeBorderLP = new RelativeLayout.LayoutParams(width, height);
                        resizeBorderLP.leftMargin = lp.leftMargin;
                        resizeBorderLP.topMargin = lp.topMargin;

                        // An existing resizer or an earlier copy of this border is removed first,
                        // so the home view holds only one border.
                        if (homeView.findViewById(R.id.widget_resizer_layout) != null) {
                            homeView.removeView(homeView.findViewById(R.id.widget_resizer_layout));
                        }
                        if (homeView.indexOfChild(resizeBorder) > -1) homeView.removeView(resizeBorder);
                        homeView.addView(resizeBorder, resizeBorderLP);

                        View left = resizeBorder.findViewById(R.id.widget_handel_left);
                        // Each handle gets its own resize listener with a side code (left 1, right
                        // 2, top 3, bottom 0). The static handleLayoutParams is set to the same
                        // border params after each one.
                        left.setOnTouchListener(new WidgetResizeListener(pageIndex, pageId, dragView, resizeBorder, self, 1));
                        WidgetResizeListener.handleLayoutParams = resizeBorderLP;
                        View right = resizeBorder.findViewById(R.id.widget_handel_right);
                        right.setOnTouchListener(new WidgetResizeListener(pageIndex, pageId, dragView, resizeBorder, self, 2));
                        WidgetResizeListener.handleLayoutParams = resizeBorderLP;
                        View top = resizeBorder.findViewById(R.id.widget_handel_top);
                        top.setOnTouchListener(new WidgetResizeListener(pageIndex, pageId, dragView, resizeBorder, self, 3));
                        WidgetResizeListener.handleLayoutParams = resizeBorderLP;
                        View bottom = resizeBorder.findViewById(R.id.widget_handel_bottom);
                        bottom.setOnTouchListener(new WidgetResizeListener(pageIndex, pageId, dragView, resizeBorder, self, 0));
                        WidgetResizeListener.handleLayoutParams = resizeBorderLP;
                        // From API 29, a full-width band across the widget's rows is excluded from
                        // system gestures so edge swipes on the handles reach the resize
                        // listeners.
                        if(Build.VERSION.SDK_INT >= 29){
                            List<Rect> exclusionRects = new ArrayList<Rect>();
                            Rect exclusionRect = new Rect();
                            exclusionRect.left = 0;
                            exclusionRect.right = homeView.getWidth();
                            exclusionRect.top = dragView.getTop();
                            exclusionRect.bottom = dragView.getBottom(); //to prevent screen gestures from intercepting, e.g. topbar and navbar gestures
                            exclusionRects.add(exclusionRect);
                            homeView.setSystemGestureExclusionRects(exclusionRects);
                        }

                        // Horizontal pager gestures stay off until clearResizers turns them back
                        // on.
                        activity.horizontalPager.setGesturesEnabled(false);

                        // Starts the 3000 ms hold timer tagged with the widget's tag.
                        scheduleHold((String)dragView.getTag(), false);

                    }
                }
                break;
            }

            default:
                // Any action not matched above resets the drag state.
                endDrag();
                return true;
        }


        return true;
    }
}
