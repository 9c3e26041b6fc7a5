/*
 * Each of the five hooks ends with an int type, and onNestedPreScroll also takes an int array
 * named consumed alongside the dx and dy deltas.
 */
package unnamed;

import android.view.View;

// Callbacks a parent view receives from a nested scrolling child.
public interface NestedScrollCallbacks {
    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);
}
