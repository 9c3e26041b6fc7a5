package unnamed;

import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

/** Opened with "open_live": switches the wallpaper picker to its live wallpaper tab once it is laid out. */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final SolidColorWallpaperActivity activity;

    public DelayedActionRunnable(int kind, SolidColorWallpaperActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLiveWallpaperMode(true);
    }
}
