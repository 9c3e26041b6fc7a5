/*
 * Handles the buttons of SolidColorWallpaperActivity, with each listener fixed to one integer
 * action. The actions switch between static and live modes, open a color picker for one of three
 * tints, copy the current color, close the activity, or apply the wallpaper. The
 * WallpaperColorConfig index 0, 1 or 2 matches tintColor, tintColor2 or tintColor3. Applying
 * either saves the live-wallpaper settings to default preferences and hands over to the system
 * live-wallpaper chooser, or paints currentColor into a screen-sized bitmap set as the static
 * wallpaper.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

public final class WallpaperActionListener implements View.OnClickListener {

    public final int action;
    public final SolidColorWallpaperActivity activity;

    public WallpaperActionListener(SolidColorWallpaperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.setLiveWallpaperMode(false);
                break;
            case 1:
                activity.showColorPickerDialog(activity.tintColor3, new WallpaperColorConfig(activity, 2));
                break;
            case 2:
                activity.setLiveWallpaperMode(true);
                break;
            case 3:
                int color = activity.currentColor;
                // Padding with eight zeros and keeping the last eight characters gives a fixed
                // ARGB width: 0x0000ABCD becomes "abcd", then "0000abcd", then #0000ABCD.
                // toHexString is unsigned, so opaque colors yield all eight digits.
                String hexColor = "#" + ("00000000" + Integer.toHexString(color)).substring(Integer.toHexString(color).length()).toUpperCase();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The toast appears only when the clipboard service was obtained.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("color", hexColor));
                    Toast.makeText(activity, R.string.color_copied, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                activity.finish();
                break;
            case 5:
                // Every path through this case ends in break, so it never falls into case 6.
                if (activity.liveWallpaperShown) {
                    // commit writes synchronously, so the settings are stored before the activity
                    // finishes or the chooser opens.
                    activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE).edit()
                            .putString("preference_pattern_key", activity.pattern)
                            .putInt("preference_tint_color_key", activity.tintColor)
                            .putInt("preference_tint_color_2_key", activity.tintColor2)
                            .putInt("preference_tint_color_3_key", activity.tintColor3)
                            .commit();
                    ComponentName componentName = new ComponentName(activity.getPackageName(), "com.fenvolin.lucidlauncher2.livewallpaper.FibreWallpaperService");
                    WallpaperManager wallpaperManager = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
                    final WallpaperInfo wallpaperInfo = wallpaperManager != null ? wallpaperManager.getWallpaperInfo() : null;
                    // Comparing flattened names detects whether the app's service is already the
                    // active live wallpaper; if it is, the saved settings suffice and the activity
                    // just closes.
                    if (wallpaperInfo == null || !componentName.flattenToShortString().equals(new ComponentName(wallpaperInfo.getPackageName(), wallpaperInfo.getServiceName()).flattenToShortString())) {
                        try {
                            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
                            activity.startActivity(intent);
                            activity.finish();
                            break;
                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.live_wallpaper_set_hint, Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        activity.finish();
                        break;
                    }
                } else {
                    // The bitmap matches the display size in pixels and is filled entirely with
                    // currentColor.
                    int intrinsicWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    int intrinsicHeight = activity.getResources().getDisplayMetrics().heightPixels;
                    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(activity.currentColor);
                    paint.setAntiAlias(true);
                    canvas.drawRect(0, 0, intrinsicWidth, intrinsicHeight, paint);
                    try {
                        // FLAG_SYSTEM targets the home-screen wallpaper only. RESULT_OK is set
                        // only if this call succeeds, while the finally block recycles the bitmap
                        // and closes the activity either way.
                        activity.wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                        activity.setResult(Activity.RESULT_OK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        bitmap.recycle();
                        activity.finish();
                    }
                    break;
                }
            case 6:
                activity.showColorPickerDialog(activity.tintColor, new WallpaperColorConfig(activity, 0));
                break;
            // Any action outside 0 to 6 opens the picker for tintColor2.
            default:
                activity.showColorPickerDialog(activity.tintColor2, new WallpaperColorConfig(activity, 1));
                break;
        }
    }
}
