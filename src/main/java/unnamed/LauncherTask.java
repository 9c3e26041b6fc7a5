/*
 * Runs one of several launcher jobs chosen by kind. The three Object slots are cast to whatever
 * that kind expects, so callers must pass matching types or run throws ClassCastException. Kinds
 * 0, 2 and 7 launch an intent from different hosts, and 3 to 6 update views. Kind 8 builds the two
 * app lists of the split-screen picker, kind 9 launches the picked activity and closes the picker,
 * and kind 10 and the default case run place searches over HTTP. Kinds 8, 10 and the default
 * block, and they hand results back through runOnUiThread or WeatherApi.mainHandler.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;
import com.fenvolin.lucidlauncher2.launcher.view.LoadingImageView;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LauncherTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LauncherTask(Object first, Object second, Object third, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                // Kinds 0, 2 and 7 share LauncherHandler.launchIntent and differ only in which
                // activity is taken from first.
                LauncherHandler.launchIntent(((Intent)this.second), (View)this.third, ((MainActivity)((ClickHandler)this.first).target));
                return;
            case 2:
                LauncherHandler.launchIntent(((Intent)this.second), (View)this.third, ((FolderClickListener)this.first).activity);
                return;
            case 3:
                // Each cleanup step is guarded on its own, so a failed removeView still lets the
                // bitmap be recycled.
                try {
                    ((ViewGroup)this.first).removeView(((ImageView)this.second));
                }
                catch(Exception ignored) {
                }

                try {
                    ((Bitmap)this.third).recycle();
                }
                catch(Exception ignored) {
                }

                return;
            case 4:
                ((TextView)this.second).setText(LayoutArrangerActivity.describeAction((LayoutArrangerActivity)this.first, (String)this.third));
                return;
            case 5:
                LoadingImageView imageView = (LoadingImageView)this.first;
                String key = (String)this.second;
                Bitmap bitmap = (Bitmap)this.third;
            {
                // Only show the bitmap if the view still expects this key
                if(key.equals(imageView.currentKey)) {
                    imageView.setImageBitmap(bitmap);
                    imageView.animate().alpha(1f).setDuration(120).start();
                }

                return;
            }
            case 6:
                ActionModeListener listener = (ActionModeListener)this.first;
                Button button = (Button)this.second;
                String message = (String)this.third;
            {
                MainActivity mainActivity = (MainActivity)listener.activity;
                VerticalViewPager pager = mainActivity.verticalPager;
                if(pager != null) {
                    // Clock updates restart only when the vertical pager exists. The button is
                    // re-enabled either way, and the message is shown after the weather prefix.
                    pager.startClockUpdates();
                }

                button.setEnabled(true);
                button.setText(R.string.clock_weather_refresh);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.weather_prefix) + message, 1).show();
                return;
            }
            case 7:
                LauncherHandler.launchIntent(((Intent)this.second), (View)this.third, ((DockAdapter)this.first).activity);
                return;
            case 8:
            {
                SplitScreenPickerActivity picker = (SplitScreenPickerActivity)this.first;
                AppListTarget recentTarget = (AppListTarget)this.second;
                AppListTarget otherTarget = (AppListTarget)this.third;
                // Keys of this preferences file are "package/activity" strings with launch times
                // as values; the same map later keeps these apps out of the second list.
                Map<String, ?> launchTimes = picker.getSharedPreferences("app_launch_times", 0).getAll();
                PackageManager packageManager = picker.getPackageManager();
                ArrayList<AppEntry3> recent = new ArrayList<>();
                for (Map.Entry<String, ?> entry : launchTimes.entrySet()) {
                    String entryKey = entry.getKey();
                    // Keys have the form "package/activity"
                    int slash = entryKey.indexOf('/');
                    if (slash < 0) {
                        continue;
                    }
                    String packageName = entryKey.substring(0, slash);
                    String className = entryKey.substring(slash + 1);
                    if (picker.isOwnPackage(packageName)) {
                        continue;
                    }
                    try {
                        AppEntry3 app = new AppEntry3();
                        app.packageName = packageName;
                        app.className = className;
                        // A value that is not a Long throws here and drops the entry through the
                        // catch, the same as a package that cannot be found.
                        app.lastLaunched = (Long) entry.getValue();
                        app.label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
                        app.icon = packageManager.getApplicationIcon(packageName);
                        recent.add(app);
                    } catch (Exception ignored) {
                    }
                }
                Collections.sort(recent, new EntryComparator(3));
                // The copy is what reaches the UI thread, separate from the list built on this
                // thread.
                ArrayList<AppEntry3> recentCopy = new ArrayList<>(recent);
                picker.runOnUiThread(new AppListPoster(picker, recentCopy, recentTarget));

                Intent launcherIntent = new Intent("android.intent.action.MAIN");
                launcherIntent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);
                if (activities == null || activities.isEmpty()) {
                    // An empty or null first query is retried once with flag value 131072.
                    activities = packageManager.queryIntentActivities(launcherIntent, 131072);
                }
                ArrayList<AppEntry3> others;
                if (activities != null && !activities.isEmpty()) {
                    others = new ArrayList<>();
                    for (ResolveInfo info : activities) {
                        ActivityInfo activityInfo = info.activityInfo;
                        String packageName = activityInfo.packageName;
                        String name = activityInfo.name;
                        // Apps already in the recent list are skipped here, as is this app's own
                        // package.
                        if (picker.isOwnPackage(packageName) || launchTimes.containsKey(packageName + "/" + name)) {
                            continue;
                        }
                        AppEntry3 app = new AppEntry3();
                        app.packageName = packageName;
                        app.className = name;
                        try {
                            app.label = info.loadLabel(packageManager).toString();
                            app.icon = info.loadIcon(packageManager);
                        } catch (Exception ignored) {
                            // An activity whose label or icon cannot be loaded is left out.
                            continue;
                        }
                        others.add(app);
                    }
                    Collections.sort(others, new EntryComparator(5));
                } else {
                    // With no launcher activities resolved, the app list cached in
                    // MainActivity.allApps is used instead.
                    List<?> cachedApps = MainActivity.allApps;
                    if (cachedApps != null && !cachedApps.isEmpty()) {
                        others = new ArrayList<>();
                        for (AppEntry2 info : (List<AppEntry2>) MainActivity.allApps) {
                            String packageName = info.packageName;
                            if (packageName != null && info.activityName != null && (!picker.isOwnPackage(packageName) && !launchTimes.containsKey(info.packageName + "/" + info.activityName))) {
                                AppEntry3 app = new AppEntry3();
                                // The package name serves as the label when getLabel returns null.
                                String label = info.packageName;
                                app.packageName = label;
                                app.className = info.activityName;
                                if (info.getLabel() != null) {
                                    label = info.getLabel();
                                }
                                app.label = label;
                                try {
                                    app.icon = info.loadIcon(picker);
                                } catch (Exception e) {
                                    try {
                                        app.icon = packageManager.getApplicationIcon(info.packageName);
                                    } catch (Exception ignored) {
                                    }
                                }
                                others.add(app);
                            }
                        }
                        Collections.sort(others, new EntryComparator(6));
                    } else {
                        // With no source at all, an empty list is still posted to the target.
                        others = new ArrayList<>();
                    }
                }
                picker.runOnUiThread(new AppListPoster(picker, otherTarget, others));
                return;
            }
            case 9:
            {
                SplitScreenPickerActivity activity = (SplitScreenPickerActivity)this.first;
                try {
                    LauncherHandler.launchActivity(((String)this.second), (String)this.third, Process.myUserHandle().hashCode(), activity);
                } catch (Exception e) {
                    Log.e("SplitPicker", "secondary launch failed", e);
                } finally {
                    // finish runs whether or not the launch threw, but not on a picker that is
                    // already finishing or destroyed, and a failure of finish itself is only
                    // logged.
                    try {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    } catch (RuntimeException fe) {
                        Log.e("SplitPicker", "finish() failed in delayed callback", fe);
                    }
                }
                return;
            }
            case 10:
            {
                String query = (String)this.first;
                ResultConsumer callback = (ResultConsumer)this.second;
                ResultUiPoster finishCallback = (ResultUiPoster)this.third;
                Handler mainHandler = WeatherApi.mainHandler;
                // Failures post ResultConsumerTask codes: 0 for no response, 1 for an empty result
                // array, and 2 for any exception, including malformed JSON.
                try {
                    String url = WeatherApi.providerBase("https://www.meteosource.com") + "/api/v1/free/find_places_prefix?text=" + URLEncoder.encode(query, "UTF-8") + "&language=en&key=" + "YOUR_METEOSOURCE_API_KEY";
                    String wfoResponse = WeatherApi.httpGet(url);
                    if (wfoResponse == null) {
                        mainHandler.post(new ResultConsumerTask(callback, 0));
                        return;
                    }

                    JSONArray arr = new JSONArray(wfoResponse);
                    if (arr.length() == 0) {
                        mainHandler.post(new ResultConsumerTask(callback, 1));
                        return;
                    }

                    // At most 20 places are kept; e.g. 35 matches become 20 results.
                    int count = Math.min(arr.length(), 20);
                    CityResult[] results = new CityResult[count];
                    int i = 0;
                    while (i < count) {
                        JSONObject obj = arr.getJSONObject(i);

                        String latStr = obj.optString("lat", "");
                        String lonStr = obj.optString("lon", "");
                        // Parsing the coordinates and turning them back into strings puts their
                        // text into one format before it goes into CityResult.
                        double lat = WeatherApi.parseCoordinate(latStr);
                        double lon = WeatherApi.parseCoordinate(lonStr);

                        StringBuilder display = new StringBuilder();
                        // The display text is "name, region, country" with absent or null parts
                        // skipped; without a name it starts with a comma.
                        if (obj.has("name") && !obj.isNull("name")) display.append(obj.getString("name"));
                        if (obj.has("adm_area1") && !obj.isNull("adm_area1")) display.append(", ").append(obj.getString("adm_area1"));
                        if (obj.has("country") && !obj.isNull("country")) display.append(", ").append(obj.getString("country"));

                        String placeId = obj.optString("place_id", "");
                        results[i] = new CityResult(
                                display.toString(),
                                String.valueOf(lat),
                                String.valueOf(lon)
                        );
                        i++;
                    }

                    // Results reach the UI through BackgroundTask kind 18, while the default case
                    // uses kind 19.
                    mainHandler.post(new BackgroundTask(finishCallback, 18, (Object) results));
                } catch (Exception e) {
                    Log.w("WeatherApi", "Place search failed for: ".concat(query), e);
                    mainHandler.post(new ResultConsumerTask(callback, 2));
                }
                return;
            }
            default:
            {
                String query = (String)this.first;
                ResultConsumer callback = (ResultConsumer)this.second;
                ResultUiPoster finishCallback = (ResultUiPoster)this.third;
                Handler mainHandler = WeatherApi.mainHandler;
                try {
                    String addr = query.trim();
                    // A five-digit entry is trimmed before the country suffix is added, so " 12345
                    // " becomes "12345, United States"; any other text keeps its surrounding
                    // spaces.
                    if (addr.matches("\\d{5}")) addr = addr + ", United States";
                    else addr = query.concat(", United States");
                    String nwsSearchUrl = WeatherApi.providerBase("https://nominatim.openstreetmap.org") + "/search?q=" +
                            URLEncoder.encode(addr, "UTF-8") +
                            "&format=json&limit=10&addressdetails=1&countrycodes=us";

                    String response = null;
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(nwsSearchUrl).openConnection();
                        // Connecting and reading each time out after 10 seconds, and the
                        // User-Agent header names the client to the search service.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", "LucidLauncher/2.0 (weather-client)");
                        conn.setRequestProperty("Accept-Language", "en-US");

                        // Any status other than 200 leaves response null, which is reported as
                        // code 0.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) sb.append(line);
                            response = sb.toString();
                        }
                    } finally {
                        // The connection is released even when reading throws; that exception then
                        // reaches the outer catch and is reported as code 2.
                        if (conn != null) conn.disconnect();
                    }

                    if (response == null) {
                        mainHandler.post(new ResultConsumerTask(callback, 0));
                        return;
                    }

                    JSONArray arr = new JSONArray(response);
                    if (arr.length() == 0) {
                        mainHandler.post(new ResultConsumerTask(callback, 1));
                        return;
                    }

                    // Up to 10 results are kept, matching limit=10 in the query.
                    int count = Math.min(arr.length(), 10);
                    CityResult[] results = new CityResult[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // Missing coordinates default to "0", and a missing display name defaults
                        // to an empty string.
                        String lat = obj.optString("lat", "0");
                        String lon = obj.optString("lon", "0");
                        String displayName = obj.optString("display_name", "");
                        String placeId = obj.optString("place_id", "");
                        results[i] = new CityResult(displayName, lat, lon);
                        Log.d("WeatherApi", "NWS search: result " + i + " = " + displayName + " (" + lat + ", " + lon + ")");
                    }
                    mainHandler.post(new BackgroundTask(finishCallback, 19, (Object) results));
                } catch (Exception e) {
                    Log.w("WeatherApi", "NWS place search failed for: ".concat(query), e);
                    mainHandler.post(new ResultConsumerTask(callback, 2));
                }
                return;
            }
        }
    }
}
