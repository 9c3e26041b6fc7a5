package unnamed;

import com.fenvolin.lucidlauncher2.LiveWallpaperColorPickerActivity;

/** A palette swatch or the palette's picker in the live wallpaper colour screen: the picked colour becomes current. */
public final class PaletteListener implements ColorChangeListener {
    public final LiveWallpaperColorPickerActivity activity;

    public PaletteListener(LiveWallpaperColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.onColorChanged(color);
    }
}
