/*
 * Pairs a color value with the SolidColorWallpaperActivity it belongs to, as two final fields set
 * once by the constructor, with no behavior of its own.
 */
package unnamed;

import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

public final class WallpaperColorConfig {
    public final int colorValue;
    public final SolidColorWallpaperActivity wallpaperActivity;

    public WallpaperColorConfig(SolidColorWallpaperActivity wallpaperActivity, int colorValue) {
        this.colorValue = colorValue;
        this.wallpaperActivity = wallpaperActivity;
    }
}
