package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.LoadingImageView;

/**
 * Two jobs by mode. Mode 0 runs on the UI thread after the typed weather city was looked up
 * (UiThreadPoster): report is the place the search found, or null; a found city becomes the custom
 * weather location and the weather is refreshed, otherwise the user is told the city was not found.
 * Mode 1 runs on LoadingImageView's executor for the icon-pack picker (IconPackAdapter): it loads one
 * icon of the pack, caches it under cacheKey and shows it if the view still wants that icon.
 */
public final class CityWeatherUpdateTask implements Runnable {
    public final MainActivity activity;
    public final String report;
    public final String city;
    public final boolean[] flags;
    public final CheckBox[] checkBoxes;
    public final Button button;
    public final float scale;
    public final int mode;
    public LoadingImageView icon;
    public Resources resources;
    public String iconName;
    public String packageName;
    public String cacheKey;
    public Activity host;

    public CityWeatherUpdateTask(LoadingImageView icon, Resources resources, String iconName, String packageName, String cacheKey, Activity host) {
        this(null, null, null, null, null, null, 0f, 1);
        this.icon = icon;
        this.resources = resources;
        this.iconName = iconName;
        this.packageName = packageName;
        this.cacheKey = cacheKey;
        this.host = host;
    }

    public CityWeatherUpdateTask(MainActivity activity, String report, String city, boolean[] flags, CheckBox[] checkBoxes, Button button, float scale) {
        this(activity, report, city, flags, checkBoxes, button, scale, 0);
    }

    CityWeatherUpdateTask(MainActivity activity, String report, String city, boolean[] flags, CheckBox[] checkBoxes, Button button, float scale, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.report = report;
        this.city = city;
        this.flags = flags;
        this.checkBoxes = checkBoxes;
        this.button = button;
        this.scale = scale;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            loadPackIcon();
            return;
        }
        if (report == null || report.isEmpty()) {
            new LauncherTask2(3, activity).run();
            return;
        }
        MainActivity.prefs.edit().putString("weather_custom_city", city).putBoolean("weather_custom_location", true).apply();
        AppSettings2.customWeatherCity = city;
        AppSettings2.customWeatherLocation = true;
        flags[0] = true;
        if (checkBoxes[0] != null) {
            checkBoxes[0].setChecked(true);
        }
        Toast.makeText(activity, activity.getString(R.string.weather_location_set, report), Toast.LENGTH_SHORT).show();
        activity.startWeatherRefresh(button);
    }

    void loadPackIcon() {
        int id = resources.getIdentifier(iconName, "drawable", packageName);
        if (id == 0 || Thread.currentThread().isInterrupted()) return;
        Drawable drawable = resources.getDrawable(id, null);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        LoadingImageView.bitmapCache.put(cacheKey, bitmap);
        // Shown only if the view still waits for this icon (a recycled view may have moved on).
        host.runOnUiThread(new LauncherTask(icon, cacheKey, bitmap, 5));
    }
}
