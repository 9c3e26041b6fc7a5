package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.WallpaperOffsetActivity;

/**
 * The wallpaper offset screen's buttons: kind 0 cancels (the saved offset is put back), 1 saves the offset
 * into "wallpaperoffsetx" and the running launcher's setting, 2 resets the offset to 0.
 */
public final class WallpaperOffsetClickListener implements View.OnClickListener {
    public final WallpaperOffsetActivity activity;
    public final int kind;

    public WallpaperOffsetClickListener(WallpaperOffsetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                applyOffset(activity.prefs.getFloat("wallpaperoffsetx", 0));
                activity.finish();
                return;
            case 1:
                activity.prefs.edit().putFloat("wallpaperoffsetx", activity.offsetX).apply();
                LauncherSettings2.wallpaperOffsetX = activity.offsetX;
                activity.finish();
                return;
            default:
                activity.offsetX = 0;
                applyOffset(0);
        }
    }

    private void applyOffset(float offsetX) {
        WallpaperOffsetActivity.wallpaperManager.setWallpaperOffsets(activity.touchArea.getWindowToken(),
                WallpaperOffsetActivity.offsetFactor + offsetX, 0.5f);
    }
}
