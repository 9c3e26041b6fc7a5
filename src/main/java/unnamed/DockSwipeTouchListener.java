/*
 * Turns a vertical drag on a dock button into one swipe action and leaves taps and long presses to
 * other handlers. Start Y and the swiped flag sit in one-element arrays from the creator, so they
 * last across the events of a gesture: down resets them, moves measure the distance, and up or
 * cancel ends it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

// Vertical swipe on a dock grid button runs the configured swipe action
public final class DockSwipeTouchListener implements View.OnTouchListener {
    public final DockAdapter adapter;
    public final float[] startY;
    public final boolean[] swiped;
    public final int threshold;

    public DockSwipeTouchListener(DockAdapter dockAdapter, float[] fArr, boolean[] zArr, int i) {
        this.adapter = dockAdapter;
        this.startY = fArr;
        this.swiped = zArr;
        this.threshold = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float[] fArr = this.startY;
        boolean[] zArr = this.swiped;
        if (action == 0) {
            fArr[0] = motionEvent.getY();
            zArr[0] = false;
            return false;
        }
        if (action == 1 || action == 3) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
            // Consuming the up event after a swipe keeps it from also counting as a click.
            if (zArr[0]) {
                return true;
            }
            return false;
        }
        if (action != 2) {
            return false;
        }
        if (!zArr[0]) {
            // A negative value means upward: from 100 to 40 gives -60, which with threshold 30
            // picks swipe up.
            float y = motionEvent.getY() - fArr[0];
            if (Math.abs(y) > this.threshold) {
                zArr[0] = true;
                view.cancelLongPress();
                // The action is stored under the key as the gesture rows store it, with its extras beside it.
                String key = y < 0.0f ? "dock_grid_button_swipe_up" : "dock_grid_button_swipe_down";
                if (!"none".equals(MainActivity.prefs.getString(key, "none"))) {
                    this.adapter.activity.runShortcutAction(key);
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        // Once swiped, further moves return true without firing again, because the test above runs
        // only while the flag is false.
        return zArr[0];
    }
}
