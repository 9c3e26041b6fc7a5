/*
 * Keeps the current weather in shared static volatile fields and provides helpers to fetch,
 * format, map and persist it. fetchWeather reads the provider and location preferences and checks
 * whether the cached fields are still fresh for the current city key. If they are, it posts a
 * result to the main thread at once; otherwise it queues a task on a single background thread.
 * getNwsCoords picks coordinates from saved custom coordinates first, then saved GPS coordinates,
 * then a live fix from getLastLocation. The HTTP helpers return body text or null, and the mapping
 * helpers turn condition strings and codes into icon codes, emoji and resource ids, while
 * saveCache copies every static field into preferences.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvolin.lucidlauncher2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WeatherApi {
    /**
     * A single worker thread, so queued fetch tasks run one at a time in submission order and two
     * refreshes requested back to back never run concurrently.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here from any thread run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Cached results — volatile for visibility across threads
    public volatile static double temperature = Double.NaN;
    public volatile static String description = null;
    public volatile static String emoji = null;
    /**
     * Defaults to 1, the same value weatherIconDrawable and weatherIconLabelRes fall back to for
     * out-of-range numbers.
     */
    public volatile static int iconNumber = 1;
    public volatile static String location = null;
    // cityKey tracks which city the cached data is for, so we re-fetch on city change
    public volatile static String cityKey = null;
    /**
     * The value 0 makes the cache age huge, but the NaN temperature already fails the freshness
     * test before any fetch has stored data.
     */
    public volatile static long cachedTime = 0;

    // Extended weather fields
    public volatile static String wind = null;
    /**
     * These extended values are stored as already-formatted display strings and stay null until
     * set; saveCache writes them out unchanged.
     */
    public volatile static String windGusts = null;
    public volatile static String humidity = null;
    public volatile static String apparentTemperature = null;
    public volatile static String pressure = null;
    public volatile static String visibility = null;
    public volatile static String uvIndex = null;
    public volatile static String precipitation = null;
    public volatile static String clouds = null;
    public volatile static String sunrise = null;
    public volatile static String sunset = null;
    public volatile static String high = null;
    public volatile static String low = null;

    /**
     * The providers' addresses. When the system property "lucid.weather.server" is set (for
     * example http://127.0.0.1:8642), every provider request goes to that server instead.
     */
    public static String providerBase(String realBase) {
        // The empty default means an unset property yields realBase unchanged, so callers can
        // always append their path to the returned value.
        String server = System.getProperty("lucid.weather.server", "");
        return server.isEmpty() ? realBase : server;
    }

    /**
     * Never does network or location work on the calling thread. Either a result runnable is
     * posted to mainHandler, or a task is queued on executor, and labels is handed to whichever is
     * created.
     */
    public static void fetchWeather(Context ctx, LabelProvider labels, boolean forceRefresh) {
        android.content.SharedPreferences sp =
            android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        // Read provider fresh every time
        String provider = sp.getString("weather_provider", "nws");
        // An explicitly stored empty or null provider is treated the same as an absent one, so
        // unknown setups default to the "nws" branch.
        if (provider == null || provider.isEmpty()) provider = "nws";

        Log.d("LL2", "[Weather] fetchWeather: provider=" + provider + ", forceRefresh=" + forceRefresh);

        // Both branches use the same city key and freshness rule; they differ only in the integer
        // passed to the result runnable and in which task is queued.
        if ("nws".equals(provider)) {
            boolean useCustom = sp.getBoolean("weather_custom_location", false);
            String city   = sp.getString("weather_custom_city", "");
            boolean effectiveCustom = useCustom && city != null && !city.trim().isEmpty();
            // The key is the trimmed custom city or the literal "gps", so " Paris " and "Paris"
            // share a cache entry. Because the key is never null, a null cityKey never counts as a
            // hit.
            String currentCityKey = effectiveCustom ? city.trim() : "gps";

            // Example: temperature 12.0, cityKey "gps", custom city off and data saved 5 minutes
            // ago gives a hit. At exactly 600000 ms the strict less-than makes it stale, as does
            // any forceRefresh.
            boolean hasFreshData = !forceRefresh
                    && !Double.isNaN(temperature)
                    && (System.currentTimeMillis() - cachedTime) < 10 * 60 * 1000
                    && (cityKey == null ? currentCityKey == null : cityKey.equals(currentCityKey));

            if (hasFreshData) {
                Log.d("WeatherApi", "NWS cache hit: age=" + (System.currentTimeMillis() - cachedTime) + "ms");
                // The result is posted rather than run inline, so label updates happen on the main
                // thread even when fetchWeather is called from another thread.
                mainHandler.post(new WeatherResultRunnable(labels, 0));
                return;
            }

            Log.d("WeatherApi", "NWS cache miss, fetching fresh (age=" + (System.currentTimeMillis() - cachedTime) + "ms, cityKey=" + currentCityKey + ")");
            Log.d("LL2", "[Weather] fetchNWSWeather: starting");
            // Runs after any fetch already queued on the single worker thread.
            executor.execute(new WeatherFetchTask(ctx, labels));
        } else {
            boolean useCustom = sp.getBoolean("weather_custom_location", false);
            String city   = sp.getString("weather_custom_city", "");
            boolean effectiveCustom = useCustom && city != null && !city.trim().isEmpty();
            // Only this branch logs the custom-location decision; the key logic that follows
            // matches the NWS branch.
            Log.d("WeatherApi", "fetchWeather: useCustom=" + useCustom + " city=" + city + " effective=" + effectiveCustom);
            String currentCityKey = effectiveCustom ? city.trim() : "gps";

            boolean hasFreshData = !forceRefresh
                    && !Double.isNaN(temperature)
                    && (System.currentTimeMillis() - cachedTime) < 10 * 60 * 1000
                    && (cityKey == null ? currentCityKey == null : cityKey.equals(currentCityKey));

            if (hasFreshData) {
                // Cache is valid — post result back to main thread (no background call)
                mainHandler.post(new WeatherResultRunnable(labels, 1));
                return;
            }

            // Cache expired, city changed or refresh forced — fetch new data
            executor.execute(new WeatherFetchTask2(effectiveCustom, sp, labels, ctx, city, currentCityKey));
        }
    }

    /**
     * raw is parsed as metres per second. A null or unparseable value throws inside the try and
     * returns null. Example: "5" gives round(11.18) = 11 mph or round(18.0) = 18 kph. Unlike
     * formatWindSpeed, "0" still yields "0 mph".
     */
    public static String formatWindSpeedText(String raw, boolean useFahrenheit) {
        try {
            double val = Double.parseDouble(raw);
            return useFahrenheit
                ? (int)Math.round(val * 2.23694) + " mph"
                : (int)Math.round(val * 3.6) + " kph";
        } catch (Exception e) { return null; }
    }

    /**
     * The flag doubles as the imperial-units switch. Example: 20.0 gives 68°F; Math.round rounds
     * halves up, so 20.5 gives 21°C.
     */
    public static String formatTemperature(double celsius, boolean useFahrenheit) {
        if (useFahrenheit) {
            return (int) Math.round(celsius * 1.8 + 32) + "\u00B0F";
        } else {
            return (int) Math.round(celsius) + "\u00B0C";
        }
    }

    /**
     * The input is already Fahrenheit and is only converted for Celsius output. Example: 50 gives
     * 10°C and 0 gives round(-17.78) = -18°C.
     */
    public static String formatTemperatureInt(int fahrenheit, boolean useFahrenheit) {
        if (useFahrenheit) {
            return fahrenheit + "\u00B0F";
        } else {
            return (int) Math.round((fahrenheit - 32) / 1.8) + "\u00B0C";
        }
    }

    /**
     * Zero or negative distances return null, so callers can hide the field. Example: 1609 m gives
     * "1.0 mi" and 2500 m gives "2.5 km"; String.format uses the default locale, so the decimal
     * mark may be a comma.
     */
    public static String formatDistance(double meters, boolean useFahrenheit) {
        if (meters <= 0) return null;
        if (useFahrenheit) {
            return String.format("%.1f mi", meters * 0.000621371);
        } else {
            return String.format("%.1f km", meters / 1000.0);
        }
    }

    /**
     * Calm or negative speeds return null. Example: 10 m/s gives 22 mph or 36 kph.
     */
    public static String formatWindSpeed(double metersPerSecond, boolean useFahrenheit) {
        if (metersPerSecond <= 0) return null;
        if (useFahrenheit) {
            return (int) Math.round(metersPerSecond * 2.23694) + " mph";
        } else {
            return (int) Math.round(metersPerSecond * 3.6) + " kph";
        }
    }

    /**
     * Returns {lat, lon, display name, place id} for the first match only, or null when the
     * request fails, the array is empty or parsing throws. Coordinates pass through
     * parseCoordinate, so hemisphere suffixes become signed numbers and a missing value becomes
     * 0.0.
     */
    public static String[] forwardGeocode(String query) {
        try {
            // Encoding keeps spaces, commas and non-ASCII city names intact inside the query
            // string.
            String encoded = java.net.URLEncoder.encode(query, "UTF-8");
            String urlString = providerBase("https://www.meteosource.com") + "/api/v1/free/find_places?text=" + encoded + "&language=en&key=YOUR_METEOSOURCE_API_KEY";
            String body = httpGet(urlString);
            if (body == null) return null;
            JSONArray results = new JSONArray(body);
            // An empty match list is reported as null, the same as a failed request.
            if (results.length() == 0) return null;
            JSONObject loc = results.getJSONObject(0);
            String lat = loc.optString("lat", "");
            String lon = loc.optString("lon", "");
            double latD = parseCoordinate(lat);
            double lonD = parseCoordinate(lon);
            String placeId = loc.optString("place_id", "");
            StringBuilder displayName = new StringBuilder();
            // Each part is appended only when its key is present and not JSON null; the ", "
            // separators are added unconditionally for the second and third parts.
            if (loc.has("name") && !loc.isNull("name")) displayName.append(loc.getString("name"));
            if (loc.has("adm_area1") && !loc.isNull("adm_area1")) displayName.append(", ").append(loc.getString("adm_area1"));
            if (loc.has("country") && !loc.isNull("country")) displayName.append(", ").append(loc.getString("country"));
            return new String[]{String.valueOf(latD), String.valueOf(lonD), displayName.toString(), placeId};
        } catch (Exception e) {
            Log.w("WeatherApi", "Forward geocode failed for: " + query, e);
            return null;
        }
    }

    /**
     * Blocks for up to 30 seconds when no last-known fix exists. The update is delivered on the
     * main looper, so calling this on the main thread would stall that delivery until the latch
     * times out. Returns null when there is no permission, on an error or when the wait times out.
     */
    public static android.location.Location getLastLocation(Context ctx) {
        Log.d("LL2", "[Weather] getLastLocation: checking providers");
        try {
            android.location.LocationManager lm = (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                Log.e("LL2", "[Weather] getLastLocation: LocationManager is null");
                return null;
            }

            Log.d("LL2", "[Weather] getLastLocation: GPS enabled=" + lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                + ", NETWORK enabled=" + lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                + ", PASSIVE enabled=" + lm.isProviderEnabled(android.location.LocationManager.PASSIVE_PROVIDER));

            // Try GPS first, then NETWORK, then PASSIVE for cached result
            android.location.Location loc = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            // Providers are tried in the order GPS, network, passive, and the first non-null fix
            // wins whatever its age.
            if (loc != null) {
                Log.d("LL2", "[Weather] getLastLocation: GPS returned " + loc.getLatitude() + "," + loc.getLongitude() + " (age=" + (System.currentTimeMillis() - loc.getTime()) + "ms)");
                return loc;
            }
            loc = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                Log.d("LL2", "[Weather] getLastLocation: NETWORK returned " + loc.getLatitude() + "," + loc.getLongitude() + " (age=" + (System.currentTimeMillis() - loc.getTime()) + "ms)");
                return loc;
            }
            loc = lm.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);
            if (loc != null) {
                Log.d("LL2", "[Weather] getLastLocation: PASSIVE returned " + loc.getLatitude() + "," + loc.getLongitude() + " (age=" + (System.currentTimeMillis() - loc.getTime()) + "ms)");
                return loc;
            }

            // Fallback: request a single fresh fix, waiting up to 30 seconds
            Log.d("LL2", "[Weather] getLastLocation: no cached location, requesting fresh GPS fix");
            // await at the wait below returns true only if the count reaches zero within 30
            // seconds and false on timeout.
            CountDownLatch latch = new CountDownLatch(1);
            // A one-element array gives the listener a slot to write the fix into, since a local
            // variable can't be reassigned from another object.
            android.location.Location[] result = {null};
            SingleLocationListener listener = new SingleLocationListener(result, latch);
            // A fresh request uses GPS when enabled and passive otherwise; the network provider is
            // never asked for a new fix here.
            String provider = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                ? android.location.LocationManager.GPS_PROVIDER
                : android.location.LocationManager.PASSIVE_PROVIDER;
            // The listener is called on the main looper while this thread waits on the latch.
            lm.requestSingleUpdate(provider, listener, android.os.Looper.getMainLooper());
            boolean success = latch.await(30, java.util.concurrent.TimeUnit.SECONDS);
            // Removing the listener after the wait, whether or not it timed out, stops a request
            // that never delivered.
            lm.removeUpdates(listener);
            // result is tested instead of success, so a fix written just after the timeout but
            // before this check is still returned.
            if (result[0] != null) {
                Log.d("LL2", "[Weather] getLastLocation: fresh GPS fix " + result[0].getLatitude() + "," + result[0].getLongitude() + " (awaited=" + success + ")");
                return result[0];
            }
            Log.e("LL2", "[Weather] getLastLocation: fresh GPS fix timeout");
        } catch (SecurityException se) {
            Log.e("LL2", "[Weather] getLastLocation: SecurityException - " + se.getMessage());
            Log.w("WeatherApi", "No location permission", se);
        } catch (Exception e) {
            Log.e("LL2", "[Weather] getLastLocation: Exception - " + e.getMessage());
            Log.w("WeatherApi", "Location error", e);
        }
        return null;
    }

    /**
     * Returns a {lat, lon} pair of strings or null. A live GPS fix is saved under
     * weather_gps_lat_lon, so later calls return that saved pair instead of asking for a new fix.
     */
    public static String[] getNwsCoords(Context ctx, android.content.SharedPreferences sp) {
        Log.d("LL2", "[Weather] getNWSCoords: checking location sources");

        // 1. Custom location
        boolean useCustom = sp.getBoolean("weather_custom_location", false);
        String city   = sp.getString("weather_custom_city", "");
        boolean effectiveCustom = useCustom && city != null && !city.trim().isEmpty();
        Log.d("LL2", "[Weather] getNWSCoords: useCustom=" + useCustom + ", customCity='" + city + "', effective=" + effectiveCustom);
        // Custom coordinates apply only when the custom switch is on, the city is not blank, and
        // the saved value splits into exactly two parts; otherwise lookup falls through to GPS.
        if (effectiveCustom) {
            String savedCoords = sp.getString("weather_custom_coords", "");
            Log.d("LL2", "[Weather] getNWSCoords: custom savedCoords='" + savedCoords + "'");
            if (savedCoords != null && !savedCoords.trim().isEmpty()) {
                // Example: "48.85, 2.35" gives {"48.85", "2.35"} after trimming; "1,2,3" fails the
                // length check.
                String[] parts = savedCoords.split(",");
                if (parts.length == 2) {
                    Log.d("LL2", "[Weather] getNWSCoords: returning custom coords " + parts[0] + "," + parts[1]);
                    return new String[]{parts[0].trim(), parts[1].trim()};
                }
            }
        }

        // 2. Cached GPS coords from a previous call
        String savedGps = sp.getString("weather_gps_lat_lon", "");
        Log.d("LL2", "[Weather] getNWSCoords: savedGps='" + savedGps + "'");
        // Once saved, this pair keeps being returned on every call. Only a custom location
        // bypasses it, so a later device move is not picked up here.
        if (savedGps != null && !savedGps.trim().isEmpty()) {
            String[] parts = savedGps.split(",");
            if (parts.length == 2) {
                Log.d("LL2", "[Weather] getNWSCoords: returning cached GPS coords " + parts[0] + "," + parts[1]);
                return new String[]{parts[0].trim(), parts[1].trim()};
            }
        }

        // 3. Fresh GPS location
        Log.d("LL2", "[Weather] getNWSCoords: no cached coords, trying getLastLocation()");
        // Check permission before attempting GPS fallback
        int finePerm = androidx.core.content.ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePerm = androidx.core.content.ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Log.d("LL2", "[Weather] getNWSCoords: permission check FINE=" + (finePerm == android.content.pm.PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED")
            + ", COARSE=" + (coarsePerm == android.content.pm.PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED"));
        // Either fine or coarse permission is enough to try a location fix; with neither, null is
        // returned without calling getLastLocation.
        if (finePerm != android.content.pm.PackageManager.PERMISSION_GRANTED
                && coarsePerm != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.w("LL2", "[Weather] getNWSCoords: location permission NOT granted, skipping GPS");
            return null;
        }
        android.location.Location loc = getLastLocation(ctx);
        if (loc != null) {
            String[] coords = new String[]{String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude())};
            // Saved in the same "lat,lon" form that the cached-GPS branch splits, and apply writes
            // it in the background.
            sp.edit().putString("weather_gps_lat_lon", coords[0] + "," + coords[1]).apply();
            Log.d("LL2", "[Weather] getNWSCoords: fresh GPS coords " + coords[0] + "," + coords[1]);
            return coords;
        }

        Log.e("LL2", "[Weather] getNWSCoords: all sources failed, returning null");
        return null;
    }

    /**
     * Looks up a static int field named weather_icon_N on WeatherIconDrawables by reflection,
     * passing null to getInt because the field is static. Numbers outside 1 to 36, or a missing
     * field, give weather_icon_1.
     */
    public static int weatherIconDrawable(int iconNumber) {
        if (iconNumber < 1 || iconNumber > 36) return R.drawable.weather_icon_1;
        try {
            java.lang.reflect.Field f = WeatherIconDrawables.class.getDeclaredField("weather_icon_" + iconNumber);
            return f.getInt(null);
        } catch (Exception e) {
            return R.drawable.weather_icon_1;
        }
    }

    /**
     * Same reflective lookup as weatherIconDrawable, but on StringResources3, with weather_icon_1
     * as the fallback string resource.
     */
    public static int weatherIconLabelRes(int iconNumber) {
        if (iconNumber < 1 || iconNumber > 36) return R.string.weather_icon_1;
        try {
            java.lang.reflect.Field f = StringResources3.class.getDeclaredField("weather_icon_" + iconNumber);
            return f.getInt(null);
        } catch (Exception e) {
            return R.string.weather_icon_1;
        }
    }

    /**
     * Only status 200 counts as success. With redirects disabled, a 3xx reply also returns null,
     * as does any IOException. Timeouts are 8 seconds each, and lines are joined without
     * separators, which keeps JSON bodies intact.
     */
    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestMethod("GET");
            // Because gzip is requested explicitly, the body is decompressed by hand below
            // whenever the response declares gzip encoding.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setInstanceFollowRedirects(false);

            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                return null;
            }

            String contentEncoding = conn.getContentEncoding();
            InputStream is = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                is = new java.util.zip.GZIPInputStream(is);
            }

            // Closing the reader closes the gzip and connection streams too, and the finally block
            // then disconnects.
            try (BufferedReader reader = new BufferedReader(new java.io.InputStreamReader(is, "UTF-8"))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (IOException e) {
            Log.e("WeatherApi", "HTTP GET failed", e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Differs from httpGet in that it uses 15 second timeouts, sends a User-Agent header, follows
     * redirects and accepts any 2xx status.
     */
    public static String nwsHttpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("User-Agent", "LucidLauncher/2.0 (weather-client)");
            conn.setInstanceFollowRedirects(true);

            int responseCode = conn.getResponseCode();
            // The URL is cut to 120 characters in this debug line; the failure warning below logs
            // it in full.
            Log.d("WeatherApi", "NWS HTTP: " + url.substring(0, Math.min(url.length(), 120)) + " -> " + responseCode);
            if (responseCode < 200 || responseCode > 299) {
                Log.w("WeatherApi", "NWS HTTP failed with code " + responseCode + " for " + url);
                return null;
            }

            String contentEncoding = conn.getContentEncoding();
            InputStream is = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                is = new java.util.zip.GZIPInputStream(is);
            }

            try (BufferedReader reader = new BufferedReader(new java.io.InputStreamReader(is, "UTF-8"))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (IOException e) {
            Log.e("WeatherApi", "NWS HTTP GET failed", e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Groups icon codes 2 to 36 into a few emoji. Any other code, including 1 and values out of
     * range, gets the default.
     */
    public static String weatherEmoji(int code) {
        switch (code) {
            case 2: case 3: case 26: case 27: return "\u2600\ufe0f";
            case 4: case 5: case 6: case 7: case 8: case 28: case 29: case 30: case 31: return "\u2601\ufe0f";
            case 9: return "\ud83c\udf2b\ufe0f";
            case 10: case 11: case 12: return "\ud83c\udf26\ufe0f";
            case 13: case 32: return "\ud83c\udf27\ufe0f";
            case 14: case 15: case 33: return "\u26c8\ufe0f";
            case 16: case 17: case 18: case 19: case 34: return "\u2744\ufe0f";
            case 20: case 21: case 22: case 35: return "\ud83c\udf28\ufe0f";
            case 23: case 24: case 25: case 36: return "\u2744\ufe0f";
            default: return "\ud83c\udf21\ufe0f";
        }
    }

    /**
     * Checks rules in a fixed order and the first match wins. The condition is the third path
     * segment after the last "icons/". Example: ".../icons/land/night/rain,40?size=medium" splits
     * into land, night, rain,40, so the condition is "rain,40"; the URL contains "night", so the
     * result is 10.
     */
    public static int mapNwsIconToCode(String icon, String shortForecast, double precipProbability) {
        String fc = shortForecast != null ? shortForecast.toLowerCase() : "";
        String iconLower = icon != null ? icon.toLowerCase() : "";
        boolean night = iconLower.contains("night");

        String condition = "";
        if (iconLower.contains("icons/") ) {
            try {
                int idx = iconLower.lastIndexOf("icons/");
                String rest = iconLower.substring(idx + 6);
                String[] parts = rest.split("[/?]");
                if (parts.length >= 3) condition = parts[2];
            } catch (Exception ignored) {}
        }

        // Thunder is checked first because combined codes such as "tsra" also contain "ra" and
        // would otherwise map to plain rain.
        if (fc.contains("thunder") || fc.contains("tstorm") || condition.contains("ts")) return night ? 33 : 14;
        if (condition.contains("fzra") || condition.contains("fzdz") || fc.contains("freezing rain") || fc.contains("freezing drizzle")) return night ? 36 : 23;
        if (condition.contains("gr") || condition.contains("pl") || fc.contains("hail") || fc.contains("sleet") || fc.contains("ice pellets")) return night ? 35 : 20;
        if (condition.contains("sn") || fc.contains("snow") || fc.contains("blizzard") || fc.contains("flurries")) return night ? 16 : 17;
        if (condition.contains("ra") || fc.contains("rain") || fc.contains("shower") || fc.contains("drizzle")) return night ? 10 : 11;
        if (condition.contains("fg") || condition.contains("hazy") || condition.contains("ds") || fc.contains("fog") || fc.contains("mist") || fc.contains("haze")) return 9;
        // Matching the exact code or the code plus a comma accepts forms like "ovc,20" where a
        // percentage follows.
        if (condition.equals("ovc") || condition.startsWith("ovc,") || fc.contains("overcast")) return night ? 31 : 7;
        if (condition.equals("bkn") || condition.startsWith("bkn,") || fc.contains("mostly cloud")) return night ? 29 : 5;
        if (condition.equals("sct") || condition.startsWith("sct,") || fc.contains("partly cloud")) return night ? 28 : 4;
        if (condition.equals("few") || condition.startsWith("few,") || fc.contains("mostly clear") || fc.contains("partly clear")) return night ? 27 : 3;
        if (condition.equals("skc") || condition.startsWith("skc,") || fc.contains("clear") || fc.contains("fair")) return night ? 26 : 2;
        if (precipProbability != Double.NaN && precipProbability <= 0) return night ? 30 : 6;
        // Reached when nothing matched; gives the clear-sky code for day or night.
        return night ? 26 : 2;
    }

    /**
     * Matching is exact and case-sensitive after trimming. Example: "Fair skies" becomes "Clear"
     * and "Cloudy" becomes "Overcast". Any other text is returned trimmed, and null or empty
     * returns "Unknown".
     */
    public static String normalizeDescription(String desc) {
        if (desc == null || desc.isEmpty()) return "Unknown";
        String trimmed = desc.trim();
        if (trimmed.equals("Fair") || trimmed.equals("Clear") || trimmed.equals("Clear skies") || trimmed.equals("Fair skies")) return "Clear";
        if (trimmed.equals("Mostly clear") || trimmed.equals("Mostly clear skies")) return "Mostly clear";
        if (trimmed.equals("Partly cloudy") || trimmed.equals("Partly cloudy skies")) return "Partly cloudy";
        if (trimmed.equals("Mostly cloudy") || trimmed.equals("Mostly cloudy skies")) return "Mostly cloudy";
        if (trimmed.equals("Cloudy") || trimmed.equals("Cloudy skies") || trimmed.equals("Overcast")) return "Overcast";
        return trimmed;
    }

    /**
     * Turns hemisphere-suffixed text into a signed degree. Example: "40.7N" gives 40.7 and "74.0W"
     * gives -74.0. Null, empty or unparseable input gives 0.0.
     */
    public static double parseCoordinate(String coord) {
        if (coord == null || coord.isEmpty()) return 0.0;
        boolean isSouthOrWest = false;
        String num = coord;
        // When S or W is present, N and E are not stripped, so a string holding both kinds fails
        // to parse and returns 0.0.
        if (num.contains("S") || num.contains("W")) {
            isSouthOrWest = true;
            num = num.replace("S", "").replace("W", "");
        } else {
            num = num.replace("N", "").replace("E", "");
        }
        try {
            double d = Double.parseDouble(num);
            return isSouthOrWest ? -d : d;
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Writes every static field and the current provider in one editor batch, committed in the
     * background by apply. The temperature is stored as text, so an unset value is saved as "NaN",
     * and putString with null removes that key.
     */
    public static void saveCache(Context ctx) {
        android.content.SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        String curProvider = sp.getString("weather_provider", "nws");
        sp.edit()
            .putString("weather_cached_provider", curProvider)
            .putString("weather_cached_temp", String.valueOf(temperature))
            .putString("weather_cached_desc", description)
            .putString("weather_cached_emoji", emoji)
            .putInt("weather_cached_iconnum", iconNumber)
            .putString("weather_cached_location", location)
            .putString("weather_cached_citykey", cityKey)
            .putLong("weather_cached_time", cachedTime)
            .putString("weather_cached_wind", wind)
            .putString("weather_cached_wind_gusts", windGusts)
            .putString("weather_cached_humidity", humidity)
            .putString("weather_cached_apparent", apparentTemperature)
            .putString("weather_cached_pressure", pressure)
            .putString("weather_cached_visibility", visibility)
            .putString("weather_cached_uv", uvIndex)
            .putString("weather_cached_precip", precipitation)
            .putString("weather_cached_clouds", clouds)
            .putString("weather_cached_sunrise", sunrise)
            .putString("weather_cached_sunset", sunset)
            .putString("weather_cached_high", high)
            .putString("weather_cached_low", low)
            .apply();
    }

    /**
     * Returns "name, region", either part alone, or null when neither is present or the request or
     * parsing fails. lat and lon are put into the query string without encoding.
     */
    public static String reverseGeocode(String lat, String lon) {
        try {
            String urlString = providerBase("https://www.meteosource.com") + "/api/v1/free/nearest_place?lat=" + lat + "&lon=" + lon + "&language=en&key=YOUR_METEOSOURCE_API_KEY";
            String body = httpGet(urlString);
            if (body == null) return null;
            JSONObject loc = new JSONObject(body);
            StringBuilder sb = new StringBuilder();
            if (loc.has("name") && !loc.isNull("name")) sb.append(loc.getString("name"));
            if (loc.has("adm_area1") && !loc.isNull("adm_area1")) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(loc.getString("adm_area1"));
            }
            return sb.length() > 0 ? sb.toString() : null;
        } catch (Exception e) {
            Log.w("WeatherApi", "Reverse geocode failed", e);
            return null;
        }
    }
}
