/*
 * Forwards callbacks to an untyped target, and the type it must have depends on the method.
 * swipeDismiss treats it as a SwipeDismissBehavior and pushes a view out of sight. Both value
 * callbacks treat it as a VerticalViewPager, reset and redraw it, and close any open dialog. An
 * instance therefore works only with the methods that match the object it holds.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;


public final class DelegatingCallback implements LabelProvider {

    /**
     * Held as Object; calling a method whose cast does not match the stored object throws
     * ClassCastException.
     */
    public Object target;

    public DelegatingCallback(Object target) {
        this.target = target;
    }

    public boolean swipeDismiss(View child) {
        SwipeDismissBehavior sdb = (SwipeDismissBehavior) target;
        if (sdb.canSwipeDismissView(child)) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // The behaviour keeps its direction package-private and offers no getter.
            int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            try {
                java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
                field.setAccessible(true);
                // If the field cannot be found or read, the default SWIPE_DIRECTION_ANY is kept,
                // and that direction leads to a rightward offset.
                swipeDirection = field.getInt(sdb);
            } catch (ReflectiveOperationException ignored) {
            }
            // The view goes left for start-to-end in RTL or end-to-start in LTR; every other
            // direction, including ANY, goes right. Example: width 200, LTR, END_TO_START gives an
            // offset of -200.
            boolean dismissToLeft = (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
                    || (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);
            int offsetX = dismissToLeft ? -child.getWidth() : child.getWidth();
            child.offsetLeftAndRight(offsetX);
            // Shifting the child a full width and making it transparent completes the dismissal at
            // once.
            child.setAlpha(0f);
            return true;
        }
        return false;
    }

    @Override
    public void onValuesChanged(String key, String oldValue, String newValue) {

        VerticalViewPager vp = (VerticalViewPager) target;
        // needsRefresh is set before invalidate, so it is already true when the redraw is
        // requested; onValueRemoved repeats the same steps.
        vp.resetState();
        vp.needsRefresh = true;
        vp.invalidate();

        if (vp.activeDialog != null && vp.activeDialog.isShowing()) {
            vp.activeDialog.dismiss();
            // The reference is cleared before onDialogClosed runs, so that callback sees no active
            // dialog.
            vp.activeDialog = null;
            vp.onDialogClosed();
        }
    }

    @Override
    public void onValueRemoved(String key) {
        VerticalViewPager vp = (VerticalViewPager) target;
        vp.resetState();
        vp.needsRefresh = true;
        vp.invalidate();

        if (vp.activeDialog != null && vp.activeDialog.isShowing()) {
            vp.activeDialog.dismiss();
            vp.activeDialog = null;
            vp.onDialogClosed();
        }
    }

    /**
     * target stays null until it is assigned, so none of the casting methods can be used before
     * then.
     */
    public DelegatingCallback() {}
}
