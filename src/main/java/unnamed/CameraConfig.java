package unnamed;

/**
 * Three values held together: the live wallpaper's camera (eye, centre, up, each an x/y/z of
 * Floats) and the overflow menu's (menu, popup helper) pair.
 */
public final class CameraConfig {
    public Object first;
    public Object second;
    public Object third;

    public CameraConfig() {
    }

    public CameraConfig(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
