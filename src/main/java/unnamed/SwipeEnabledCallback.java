package unnamed;

/**
 * Marks a SwipeTouchCallbackBase whose items can be dragged but not swiped away.
 */
public interface SwipeEnabledCallback {
}
