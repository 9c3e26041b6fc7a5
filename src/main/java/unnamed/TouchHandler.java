/*
 * One touch listener class serving several screens, with mode choosing the behaviour and target
 * holding the object it acts on, cast to the type that mode expects. The modes dismiss an item
 * edit popup, time a press inside a drop-down popup, consume basic touch actions, gate a gesture
 * detector on the view's checked state, drag the wallpaper offset horizontally, and adjust a
 * fast-scroll top offset as a list scrolls. Only the wallpaper mode and, for basic actions, mode 2
 * return true; the others let the event continue to the view.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import com.fenvolin.lucidlauncher2.WallpaperOffsetActivity;
import com.fenvolin.lucidlauncher2.WidgetSelectActivity;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = this.mode;
        Object target = this.target;
        switch(mode) {
            case 0: {
                // While a drag is in progress nothing happens. Otherwise the popup is dismissed
                // and the listener removes itself, so it acts only on the first touch after that.
                if (!DisplayFlags.isDragging) {
                    HomeItemEditor homeItemEditor = (HomeItemEditor) target;
                    homeItemEditor.dismissEditPopup();
                    view.setOnTouchListener(null);
                }
                return false;
            }

            case 1: {
                DropDownHolder        dropDownHolder        = (DropDownHolder) target;
                Runnable              dismissRunnable       = dropDownHolder.dismissRunnable;
                Handler               handler               = dropDownHolder.handler;
                PopupWindow           popover               = dropDownHolder.popup;
                int                   action                = event.getAction();
                int                   x                     = (int) event.getX();
                int                   y                     = (int) event.getY();

                // A press inside the showing popup's bounds (view coordinates, 0 to width and 0 to
                // height) schedules dismissRunnable for 250 ms later.
                if (action == 0 && popover != null && popover.isShowing() && x >= 0 && x < popover.getWidth() && y >= 0 && y < popover.getHeight()) {
                    handler.postDelayed(   dismissRunnable, 250);
                } else if (action == 1) {
                    // A release cancels the scheduled dismissal, so a tap shorter than 250 ms
                    // never dismisses and a longer press does.
                    handler.removeCallbacks(dismissRunnable);
                }

                return false;
            }

            case 2: {
                int action = event.getAction();
                boolean handled = true;


                // Down, up, move and cancel are reported as handled; any other action returns
                // false.
                switch(action) {
                    case MotionEvent.ACTION_DOWN: /* 0 */
                        event.getRawY();
                        view.getTranslationY();
                        break;

                    case MotionEvent.ACTION_UP: /* 1 */
                    case MotionEvent.ACTION_MOVE: /* 2 */
                        break;

                    case MotionEvent.ACTION_CANCEL: /* 3 */
                        break;

                    default:
                        handled = false;
                        break;
                }
                return handled;
            }

            case 3: {
                // The view must implement Checkable. An unchecked view returns false so the event
                // is not consumed, and only a checked one forwards it to the gesture detector.
                Checkable launcherIconDelegate = (Checkable)view;
                GestureDetector gestureDetector = (GestureDetector)target;
                if (!launcherIconDelegate.isChecked()) {
                    return false;
                }

                return gestureDetector.onTouchEvent(event);
            }

            case 4: {
                WallpaperOffsetActivity wallpaperOffsetActivity = (WallpaperOffsetActivity)target;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The press point seeds both touchDown and touchCurrent, so a release with no
                    // move in between adds nothing to offsetX.
                    wallpaperOffsetActivity.touchDown = new PointF(event.getX(), event.getY());
                    wallpaperOffsetActivity.touchCurrent = new PointF(event.getX(), event.getY());
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if(wallpaperOffsetActivity.touchDown != null) {
                        wallpaperOffsetActivity.touchCurrent = new PointF(event.getX(), event.getY());
                        if(wallpaperOffsetActivity.touchDown != null) {
                            // Distance from the press point to the current point; a finger moving
                            // left gives a positive x.
                            PointF p = new PointF(wallpaperOffsetActivity.touchDown.x - wallpaperOffsetActivity.touchCurrent.x,
                                    wallpaperOffsetActivity.touchDown.y - wallpaperOffsetActivity.touchCurrent.y);
                            // Horizontal offset is offsetFactor + offsetX + dx / 1000 and the
                            // vertical offset stays at 0.5. E.g. press at x 600, move to x 400: dx
                            // 200, so the offset is offsetFactor + offsetX + 0.2.
                            WallpaperOffsetActivity.wallpaperManager.setWallpaperOffsets(wallpaperOffsetActivity.touchArea.getWindowToken(), WallpaperOffsetActivity.offsetFactor
                                    + wallpaperOffsetActivity.offsetX + p.x / 1000, 0.5f);
                        }
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Folds the finished drag into offsetX, so the next drag continues from there.
                    // It uses the touchCurrent left by the last move, or the press point if none.
                    wallpaperOffsetActivity.offsetX += ((float)wallpaperOffsetActivity.touchDown.x - wallpaperOffsetActivity.touchCurrent.x) / 1000;
                    wallpaperOffsetActivity.touchDown = null;
                }
                // Returning true keeps the move and up events of the same gesture coming to this
                // listener.
                return true; // Return true to indicate the event was consumed
            }

            default: {
                WidgetSelectActivity selectActivity = (WidgetSelectActivity)target;
                // The fast-scroll top offset follows the list position: the value dpToPx gives for
                // 50 while the scroll offset is below the value for 700, and 0 from there on.
                // False lets the list go on scrolling.
                if (selectActivity.appList.computeVerticalScrollOffset() < LauncherUtils2.dpToPx(selectActivity, 700)) {
                    FastScrollDelegate.topOffset = LauncherUtils2.dpToPx(selectActivity, 50);
                } else {
                    FastScrollDelegate.topOffset = 0;
                }
                return false;
            }
        }

    }

}
