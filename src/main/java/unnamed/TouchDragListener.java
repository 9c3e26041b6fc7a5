/*
 * Moves the launcher's action bar container up and down with the finger while the horizontal pager
 * shows the drawer page. Each move event gives a vertical step, limited to half the bar height.
 * The bar is kept between fully hidden and fully shown. The visible height then drives the drawer
 * holder position, the search bar's offset UI and FastScrollDelegate.barOffset. The last raw Y and
 * the pressed flag live in one-element arrays supplied by the creator, so the creator can read
 * them too. Every event returns false, so it still reaches the view's normal touch handling.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

public final class TouchDragListener implements View.OnTouchListener {
    public final MainActivity activity;
    /**
     * Slot 0 holds the raw Y of the previous DOWN or MOVE event; each move's step is measured
     * against it.
     */
    public final float[] lastRawY;
    /**
     * Slot 0 is true from DOWN until UP or CANCEL.
     */
    public final boolean[] pressed;

    public TouchDragListener(MainActivity activity, float[] yValues, boolean[] pressed) {
        this.activity = activity;
        this.lastRawY = yValues;
        this.pressed = pressed;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With bar dragging enabled, every event is also offered to the app list's parent
        // LinearLayout; its intercept result is ignored.
        if(LauncherSettings2.actionBarDragEnabled) ((LinearLayout)activity.appList.getParent()).onInterceptTouchEvent(event);
        final float f;
        float y;
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastRawY[0] = event.getRawY();
            pressed[0] = true;

            if(LauncherSettings2.actionBarDragEnabled) {
                ViewPager pager = activity.horizontalPager;
                // Dragging applies only while the pager is on the drawer page; on other pages the
                // down event just records the position.
                if(pager != null && pager.getCurrentItem() == LauncherUtils2.drawerLocation) {
                    // stop a running bar animation so the finger takes over
                    ValueAnimator animator = activity.searchBar.animator;
                    if(animator != null) {
                        activity.searchBar.animator = null;
                        animator.cancel();
                        activity.searchBar.syncDrawerHolder();
                        activity.searchBar.updateOffsetState();
                    }
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if(LauncherSettings2.actionBarDragEnabled) {
                ViewPager pager = activity.horizontalPager;
                if(pager != null && pager.getCurrentItem() == LauncherUtils2.drawerLocation) {
                    // Step since the last event, in raw screen pixels; a positive value means the
                    // finger moved down.
                    f = event.getRawY() - lastRawY[0];
                    // limit a single step to half the bar height
                    float max = activity.searchBar.actionBarHeight / 2f;
                    // With a bar height of 100, max is 50: a step of 80 becomes 50, -70 becomes
                    // -50, and 20 is kept.
                    if (f > max) {
                        y = max;
                    } else if (f < -max) {
                        y = -max;
                    } else {
                        y = f;
                    }

                    MainActivity host = activity.searchBar.activity;
                    // Without a host or toolbar the bar is not moved, and barOffset is reset to 0.
                    if (host != null && host.toolbar != null) {
                        ValueAnimator animator = activity.searchBar.animator;
                        if (animator != null) {
                            activity.searchBar.animator = null;
                            animator.cancel();
                            activity.searchBar.syncDrawerHolder();
                            activity.searchBar.updateOffsetState();
                        }
                        ViewGroup parent = (ViewGroup) host.toolbar.getParent();
                        if (parent != null) {
                            // Bar position measured from below the status bar, so 0 means fully
                            // shown and -actionBarHeight means fully hidden.
                            Float curY = parent.getY() - LauncherUtils.getStatusBarHeight(host);
                            float newY = curY + y;
                            if(LauncherUtils2.debugLog) Log.d("ABCTRL", "move f=" + y + " curY=" + curY + " newY=" + newY + " locked=" + false + " actionBarH=" + activity.searchBar.actionBarHeight);
                            // The fade is applied to the position before it is clamped.
                            activity.searchBar.fadeGroup(parent, newY);
                            // Fully hidden drops the top padding; otherwise actionBarMode 2 uses
                            // the configured padding and other modes use none.
                            if (newY < -activity.searchBar.actionBarHeight) {
                                newY = -activity.searchBar.actionBarHeight;
                                activity.searchBar.setTopPadding(0);
                            } else if(LauncherSettings2.actionBarMode == 2) {
                                activity.searchBar.setTopPadding(LauncherSettings2.actionBarPadding);
                            } else {
                                activity.searchBar.setTopPadding(0);
                            }
                            // newY now lies within [-actionBarHeight, 0]. For example, with height
                            // 100, curY -30 and step -50, newY is -80.
                            if (newY > 0) newY = 0f;
                            // Skips setY when the container is already at the target position.
                            if (parent.getY() != newY + LauncherUtils.getStatusBarHeight(host)) {
                                parent.setY(newY + LauncherUtils.getStatusBarHeight(host));
                            }
                            // Visible bar height, from 0 to actionBarHeight; in the example above,
                            // -80 + 100 = 20.
                            int off = (int) (newY + activity.searchBar.actionBarHeight);
                            activity.searchBar.applyPostOffsetUi(off);
                            View appDrawerHolder = host.findViewById(R.id.app_drawer_holder);
                            // Places the drawer holder directly below the visible part of the bar,
                            // offset by the status bar.
                            if (appDrawerHolder != null) appDrawerHolder.setY(LauncherUtils.getStatusBarHeight(host) + off);
                            // Hidden part of the bar, 80 in the example, for the fast scroller to
                            // use.
                            FastScrollDelegate.barOffset = activity.searchBar.actionBarHeight - off;
                        }
                    } else {
                        FastScrollDelegate.barOffset = 0;
                    }
                }
            }
            // Updated on every move, even when no drag happens, so the next step counts only the
            // new motion.
            lastRawY[0] = event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            pressed[0] = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            pressed[0] = false;
            break;
        }
        return false;
    }
}
