/*
 * Posted work for TouchHelper's touch handling, with its behavior chosen by mode. Mode 0 only
 * stops the parent from intercepting the ongoing gesture.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
    public final int mode;
    public final TouchHelper owner;

    public LongPressRunnable(TouchHelper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        int pos = mode;
        switch (pos) {
            case 0: {
                ViewParent p = owner.view.getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            // Any other mode first calls cancelPending. Then, if the view and the owner allow it,
            // it stops parent interception, sends the view a synthetic ACTION_CANCEL so the view
            // drops its own press handling, recycles that event and sets longPressTriggered.
            default: {
                owner.cancelPending();
                View v = owner.view;
                if (v.isEnabled() && !v.isLongClickable() && owner.canLongPress()) {
                    ViewParent p = v.getParent();
                    p.requestDisallowInterceptTouchEvent(true);
                    long cur = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(cur, cur, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                    owner.longPressTriggered = true;
                }
                break;
            }
        }
    }
}
