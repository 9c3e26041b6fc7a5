package unnamed;

import android.view.ViewTreeObserver;

import com.fenvolin.lucidlauncher2.WallpaperOffsetActivity;

/**
 * Global-layout listener chosen by kind. Kind 7: once the wallpaper offset screen is laid out and
 * has a window token, moves the wallpaper to the saved offset and stops listening.
 */
public final class AnimationHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public AnimationHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind == 7) {
            WallpaperOffsetActivity activity = (WallpaperOffsetActivity) target;
            // Same offset the touch handler applies with no drag: the page factor plus the saved x.
            WallpaperOffsetActivity.wallpaperManager.setWallpaperOffsets(activity.touchArea.getWindowToken(),
                    WallpaperOffsetActivity.offsetFactor + activity.offsetX, 0.5f);
            activity.touchArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
