package android.app.wallpaper;

/**
 * Stand-in for the API 36 class that Robolectric 4.18.1's WallpaperManager shadow names in its method
 * signatures: android-all for SDK 35 lacks it, so WallpaperManager could not be loaded under the tests.
 */
public final class WallpaperDescription {
}
