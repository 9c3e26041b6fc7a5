/*
 * Serves as one gesture listener for several kinds of target, choosing its behaviour in each
 * callback by the type fixed at construction and casting target to what that type expects: 1 a
 * bottom-sheet drag handle, 2 a CustomHomeView, 3 a SwipeController, 0 an AppIconView, 4 a
 * DynamicGridView, 5 a ListItemLayout. Any callback a type doesn't handle falls back to the
 * SimpleOnGestureListener default. A target of the wrong class fails with ClassCastException on
 * the first callback that casts it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;
import com.fenvolin.lucidlauncher2.launcher.arrangeablegrid.DynamicGridView;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener 
{
    public final int type;
    public final Object target;

    public GestureHandler(int type, Object target)
    {
        super();
        
        this.type = type;
        this.target = target;
    }

    /**
     * The bottom sheet behavior of the sheet holding view: the first parent laid out by a
     * BottomSheetBehavior, or null.
     */
    static BottomSheetBehavior sheetBehaviorOf(View view)
    {
        // Starts at the direct parent and stops at the first parent that isn't a View, which ends
        // the search at the top of the view hierarchy.
        for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
        {
            ViewGroup.LayoutParams params = ((View)parent).getLayoutParams();
            if(params instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams)params).getBehavior() instanceof BottomSheetBehavior)
                return (BottomSheetBehavior)((CoordinatorLayout.LayoutParams)params).getBehavior();
        }
        return null;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        boolean flag = true;
        switch(type)
        {
            case 1:
            {
                BottomSheetBehavior behavior = sheetBehaviorOf((View)target);
                // Without a behavior, or when the sheet can't be hidden, the default result is
                // returned; otherwise the sheet is hidden.
                if(behavior == null || !behavior.isHideable())
                    flag = super.onDoubleTap(event);
                else behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            }
            case 2:
            {
                // With a view height of 2000 and a navigation bar of 120, any tap with y above
                // 1880 returns false. Otherwise a non-negative LauncherUtils2.homeLocation sends
                // the "gesturedoubletap" action through dispatchPositionAction, a negative one
                // runs it as a shortcut action, and true is returned.
                CustomHomeView view = (CustomHomeView)target;
                int gestureDoubleTap;
                // taps inside the bottom inset area are ignored
                if(event.getY() > view.getHeight() - CustomHomeView.navigationBarHeightOf(view))
                    flag = false;
                else if((gestureDoubleTap = LauncherUtils2.homeLocation) >= 0)
                    LauncherUtils.dispatchPositionAction(gestureDoubleTap, view.activity, "gesturedoubletap");
                else LauncherUtils.runShortcutAction("gesturedoubletap", view.activity);
                
                break;
            }
            default:
            {
                flag = super.onDoubleTap(event);
                break;
            }
        }
        return flag;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // Type 1 claims the down event only while the handle is clickable; type 4 always claims
        // it.
        switch(type)
        {
            case 1:
                return ((BottomSheetDragHandleView)target).isClickable();
            case 4:
                return true;
            default:
                return super.onDown(event);
        }
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY)
    {
        boolean flag;
        long elapsed;
        flag = false;
        switch(type)
        {
        default:
            flag = super.onFling(event, event2, velocityX, velocityY);
            break;
        case 3:
            SwipeController controller;
            // Acts only while fling removal is enabled and a fling is still armed on the
            // controller.
            if((controller = (SwipeController)target).flingRemoveEnabled && controller.flingActive)
            {
                // The drag ends only if the row hasn't moved far against the fling: with a list
                // width of 1000 the threshold is 200. A rightward fling faster than flingSpeed
                // then ends it while positionX > -200, and a leftward one while positionX < 200.
                int threshold = controller.listView.getWidth() / 5;
                if(velocityX > controller.flingSpeed)
                {
                    if(controller.positionX > -threshold)
                    {
                        controller.listView.stopDragWithVelocity(true, velocityX);
                    }
                } else
                if(velocityX < -controller.flingSpeed && controller.positionX < threshold)
                {
                    controller.listView.stopDragWithVelocity(true, velocityX);
                }
                // Disarmed whatever the outcome, so at most one fling per arming is acted on.
                controller.flingActive = false;
            }
            // Type 3 returns false even when it ended the drag.
            flag = false;
            break;
        case 0:
            AppIconView iconView;
            SwipeGestureCallback callback;
            int timeout;
            float dy;
            float dx;
            // With a null first event, or no swipe listener on the icon, nothing happens and false
            // is returned.
            if(event != null && (iconView = (AppIconView)target).swipeGestureListener != null)
            {
                elapsed = event2.getEventTime() - event.getDownTime();
                timeout = AppIconView.getSwipeTimeoutOf(iconView);
                dy = event2.getY() - event.getY();
                dx = event2.getX() - event.getX();
                // The dominant axis wins and must move more than 80 pixels within the swipe
                // timeout; e.g. dx 30 and dy -150 is a swipe up, since y grows downward. Equal
                // |dx| and |dy| match neither branch.
                if(Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > 80F && elapsed < timeout)
                {
                    iconView.swipeDetected = true;
                    iconView.performHapticFeedback(1, 2);
                    callback = iconView.swipeGestureListener;
                    if(dy < 0.0F)
                        callback.onSwipeUp();
                    else
                        callback.onSwipeDown();
                    
                    flag = true;
                } else
                if(Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 80F && elapsed < timeout)
                {
                    iconView.swipeDetected = true;
                    iconView.performHapticFeedback(1, 2);
                    callback = iconView.swipeGestureListener;
                    if(dx < 0.0F)
                    {
                        callback.onSwipeLeft();
                    } else
                    {
                        callback.onSwipeRight();
                    }
                    flag = true;
                }
            }
            break;
        }
        return flag;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        switch(type)
        {
            case 1:
                ((BottomSheetDragHandleView)target).performLongClick(event.getX(), event.getY());
                break;
            case 4:
            {
                DynamicGridView grid = (DynamicGridView)target;
                // Enters editing only when edit mode is allowed, not already active, and the press
                // is over an item; pointToPosition gives -1 when it hits none.
                if(grid.editModeEnabled && !grid.editMode)
                {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    int position = grid.pointToPosition(x, y);
                    if(position != -1)
                    {
                        // Cancels the grid's own pending long press and stops parents from
                        // intercepting the following moves, so the drag started here keeps the
                        // touch stream.
                        grid.cancelLongPress();
                        grid.requestDisallowInterceptTouchEvent(true);
                        grid.performHapticFeedback(0);
                        // The press point is stored as the drag origin, and editMode is set,
                        // before startDrag runs.
                        grid.downX = x;
                        grid.downY = y;
                        grid.editMode = true;
                        if(grid.animateEditMode)
                            grid.startEditAnimation();
                        grid.startDrag(position);
                        grid.getChildAt(position - grid.getFirstVisiblePosition());
                    }
                }
                break;
            }
            default:
                super.onLongPress(event);
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY)
    {                                                                                                             
        switch(type)
        {
            case 5:
            {
                // Once scrolling begins, the parent is asked not to intercept the rest of this
                // gesture so the list item keeps it; type 5 then returns false rather than the
                // default result.
                if (((ListItemLayout)(target)).getParent() != null) 
                    ((ListItemLayout)(target)).getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }                  
            default:
                return super.onScroll(event, event2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        switch(type)
        {
            // GestureDetector confirms a single tap only once no second tap follows, so a double
            // tap on the handle never also clicks it.
            case 1:
                return ((BottomSheetDragHandleView)target).performClick();
            default:
                return super.onSingleTapConfirmed(event);
        }
    }
}
