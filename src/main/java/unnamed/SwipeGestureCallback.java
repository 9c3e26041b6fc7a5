package unnamed;

/** The gestures an icon on a home page or in a folder reacts to (AppIconView, GestureHandler). */
public interface SwipeGestureCallback {
    void onSwipeUp();

    void onSwipeDown();

    void onSwipeLeft();

    void onSwipeRight();

    void onFingerUp();

    void onFingerDown();

    void onDoubleTap();

    void onIconClick();
}
