package unnamed;

import com.fenvolin.lucidlauncher2.LiveWallpaperColorPickerActivity;

/** A colour taken from the palette (or added to it) becomes the live wallpaper picker's colour. */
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
