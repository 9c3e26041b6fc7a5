package unnamed;

import android.graphics.Rect;

/** Where a popup's anchor is on screen: its x and the window's visible frame (kept by LayoutChangeListener). */
public final class PopupPositionHolder {
    public int screenX;
    public final Rect displayFrame = new Rect();
}
