/*
 * Fetches current weather for one place from Meteosource's free point endpoint and posts the
 * outcome through WeatherApi.mainHandler. In custom mode the coordinates come from saved custom
 * coords or from forward geocoding of the query. Otherwise they come from cached GPS coords or the
 * last known location, and when no location is available the task hands off to a FreshLocationTask
 * and returns. The JSON is turned into formatted strings stored in WeatherApi's static fields and
 * cache, then a WeatherResultTask is posted. Each failure posts a WeatherFetchTask with its own
 * code or an ErrorNotifyTask.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherFetchTask2 implements Runnable {

    public final Context context;
    public final StringValueCallback callback;
    public final String query;
    public final SharedPreferences prefs;
    public final String placeName;
    /**
     * Chooses between a saved or geocoded custom place and the device's location.
     */
    public final boolean useCustomLocation;

    public WeatherFetchTask2(boolean useCustomLocation, SharedPreferences prefs,
                      StringValueCallback callback, Context context, String query, String placeName) {
        this.useCustomLocation = useCustomLocation;
        this.prefs = prefs;
        this.callback = callback;
        this.context = context;
        this.query = query;
        this.placeName = placeName;
    }

    @Override
    public final void run() {
        boolean customLoc = this.useCustomLocation;
        SharedPreferences prefs = this.prefs;
        StringValueCallback callback = this.callback;
        Context context = this.context;
        String query = this.query;
        String placeName = this.placeName;
        try {
            String[] coords;
            String feelsLikeStr;
            String gustStr;
            String precipStr;
            String placeId;
            if (customLoc) {
                String saved = prefs.getString("weather_custom_coords", "");
                if (saved != null && !saved.trim().isEmpty()) {
                    String[] parts = saved.split(",");
                    // Exactly two comma-separated parts are needed, e.g. "51.5, -0.1" gives "51.5"
                    // and "-0.1"; anything else posts code 21 without trying the query.
                    if (parts.length == 2) {
                        coords = new String[]{parts[0].trim(), parts[1].trim()};
                        // Saved coords carry no place id or city name, so the request uses lat/lon
                        // and the city is reverse geocoded.
                        placeId = null;
                    } else {
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 21));
                        return;
                    }
                } else {
                    coords = WeatherApi.forwardGeocode(query.trim());
                    if (coords == null) {
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 23));
                        return;
                    }
                    // Geocode results use index 0 and 1 as coordinates, index 2 as the city name
                    // read below, and index 3, when present, as the place id.
                    placeId = coords.length > 3 ? coords[3] : null;
                    // Only lat,lon is saved, so later runs take the saved branch and lose the
                    // place id and name.
                    prefs.edit().putString("weather_custom_coords", coords[0] + "," + coords[1]).apply();
                }
            } else {
                Log.d("LL2", "[Weather] Meteosource branch: resolving GPS location");
                String savedGps = prefs.getString("weather_gps_lat_lon", "");
                Log.d("LL2", "[Weather] Meteosource branch: savedGps='" + savedGps + "'");
                placeId = null;
                // A cached "lat,lon" pair is used as-is, without a new location lookup.
                if (savedGps != null && !savedGps.trim().isEmpty()) {
                    String[] gpsParts = savedGps.split(",");
                    if (gpsParts.length == 2) {
                        coords = new String[]{gpsParts[0].trim(), gpsParts[1].trim()};
                        Log.d("LL2", "[Weather] Meteosource branch: using cached GPS " + coords[0] + "," + coords[1]);
                    } else {
                        Log.e("LL2", "[Weather] Meteosource branch: savedGps malformed, falling back to getLastLocation");
                        // A malformed cache falls back to the last known location.
                        Location lastLoc = WeatherApi.getLastLocation(context);
                        if (lastLoc != null) {
                            coords = new String[]{String.valueOf(lastLoc.getLatitude()), String.valueOf(lastLoc.getLongitude())};
                        } else {
                            Log.e("LL2", "[Weather] Meteosource branch: getLastLocation null, requesting fresh fix");
                            // Without any location, two LocationCallbacks (modes 1 and 2 here, 3
                            // and 0 in the branch below) go to a FreshLocationTask on
                            // WeatherApi.executor, and this run ends without fetching.
                            LocationCallback cb = new LocationCallback(context, callback, 1);
                            LocationCallback cb2 = new LocationCallback(callback, context, 2);
                            Log.d("LL2", "[Weather] requestFreshLocation: requesting GPS fix");
                            WeatherApi.executor.execute(new FreshLocationTask(context, cb2, cb, 0));
                            return;
                        }
                    }
                } else {
                    Log.d("LL2", "[Weather] Meteosource branch: no cached GPS, calling getLastLocation");
                    Location lastLoc = WeatherApi.getLastLocation(context);
                    if (lastLoc != null) {
                        coords = new String[]{String.valueOf(lastLoc.getLatitude()), String.valueOf(lastLoc.getLongitude())};
                        Log.d("LL2", "[Weather] Meteosource branch: using GPS from getLastLocation " + coords[0] + "," + coords[1]);
                    } else {
                        Log.e("LL2", "[Weather] Meteosource branch: getLastLocation null, requesting fresh fix");
                        LocationCallback cb = new LocationCallback(context, callback, 3);
                        LocationCallback cb2 = new LocationCallback(callback, context, 0);
                        Log.d("LL2", "[Weather] requestFreshLocation: requesting GPS fix");
                        WeatherApi.executor.execute(new FreshLocationTask(context, cb2, cb, 0));
                        return;
                    }
                }
            }
            // From here savedGps holds coords[0], the latitude, and savedPrecip holds coords[1],
            // the longitude.
            String savedGps = coords[0];
            String savedPrecip = coords[1];
            // Read once, so every value below is formatted with the same unit setting.
            boolean imperial = AppSettings2.useFahrenheit;
            StringBuilder sb = new StringBuilder(WeatherApi.providerBase("https://www.meteosource.com") + "/api/v1/free/point?");
            // A place id, when known, is sent instead of lat/lon. Units are always metric, and the
            // imperial flag is passed to the WeatherApi formatters instead.
            if (placeId != null && !placeId.isEmpty()) {
                sb.append("place_id=").append(placeId);
            } else {
                sb.append("lat=").append(savedGps).append("&lon=").append(savedPrecip);
            }
            sb.append("&sections=current,hourly,daily&timezone=auto&language=en&units=metric&key=YOUR_METEOSOURCE_API_KEY");
            String json = WeatherApi.httpGet(sb.toString());
            // Failure codes: 0 for no response body, 1 for no current section, 2 for a missing
            // temperature.
            if (json == null) {
                WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 0));
                return;
            }
            JSONObject root = new JSONObject(json);
            JSONObject current = root.optJSONObject("current");
            if (current == null) {
                WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 1));
                return;
            }
            // NaN marks a missing temperature and is checked before anything is stored.
            double tempC = current.optDouble("temperature", Double.NaN);
            int iconNum = current.optInt("icon_num", 1);
            String precipType = current.optString("summary", "Unknown");
            double windSpeed = 0.0;
            double gusts = 0.0;
            if (current.has("wind")) {
                // Wind and precipitation are nested objects read only when present; missing ones
                // leave speed, gusts and total at 0.
                JSONObject wind = current.getJSONObject("wind");
                windSpeed = wind.optDouble("speed", 0.0);
                gusts = wind.optDouble("gusts", 0.0);
                wind.optString("dir", "");
            }
            int humidity = current.optInt("humidity", 0);
            double feelsLikeC = current.optDouble("feels_like", Double.NaN);
            int pressure = current.optInt("pressure", 0);
            double visibilityKm = current.optDouble("visibility", 0.0);
            double uvIndex = current.optDouble("uv_index", -1.0);
            int cloudCover = current.optInt("cloud_cover", 0);
            double precipValue = 0.0;
            if (current.has("precipitation")) {
                JSONObject precip = current.getJSONObject("precipitation");
                precipValue = precip.optDouble("total", 0.0);
                precip.optString("type", "none");
            }
            String sunrise = null;
            String sunset = null;
            if (current.has("astro")) {
                JSONObject astro = current.getJSONObject("astro");
                if (astro.has("sun")) {
                    JSONObject sun = astro.getJSONObject("sun");
                    sunrise = sun.optString("rise", null);
                    sunset = sun.optString("set", null);
                }
            }
            String conditionLabel = WeatherApi.weatherEmoji(iconNum);
            String windStr = WeatherApi.formatWindSpeed(windSpeed, imperial);
            if (gusts > 0.0) {
                gustStr = WeatherApi.formatWindSpeed(gusts, imperial);
            } else {
                gustStr = null;
            }
            // Zero or missing values become null rather than text: humidity 0 gives null and 64
            // gives "64%". A uv_index of 2.6 gives "3", and the -1 default gives null.
            String humidityStr = humidity > 0 ? humidity + "%" : null;
            if (!Double.isNaN(feelsLikeC)) {
                feelsLikeStr = WeatherApi.formatTemperature(feelsLikeC, imperial);
            } else {
                feelsLikeStr = null;
            }
            String pressureStr = pressure > 0 ? pressure + " hPa" : null;
            // Visibility arrives in kilometres and is passed in metres, so 10 km becomes 10000.0.
            String visibilityStr = visibilityKm > 0.0 ? WeatherApi.formatDistance(visibilityKm * 1000.0, imperial) : null;
            String uvStr = uvIndex >= 0.0 ? String.valueOf((int) Math.round(uvIndex)) : null;
            if (precipValue > 0.0) {
                // Precipitation of 2 gives "2.0 mm" and is never converted for imperial units.
                precipStr = String.format("%.1f mm", precipValue);
            } else {
                precipStr = null;
            }
            String cloudStr = cloudCover > 0 ? cloudCover + "%" : null;
            String highStr = null;
            String lowStr = null;
            // The daily forecast is optional; a failure here keeps the current conditions.
            try {
                JSONArray daily = root.optJSONArray("daily");
                if (daily != null && daily.length() > 0) {
                    JSONObject dayOne = daily.getJSONObject(0);
                    JSONObject dayTemp = dayOne.optJSONObject("temperature");
                    if (dayTemp != null) {
                        double maxC = dayTemp.optDouble("max", Double.NaN);
                        double minC = dayTemp.optDouble("min", Double.NaN);
                        if (!Double.isNaN(maxC)) {
                            highStr = WeatherApi.formatTemperature(maxC, imperial);
                        }
                        if (!Double.isNaN(minC)) {
                            lowStr = WeatherApi.formatTemperature(minC, imperial);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            String resolvedCity;
            // Only custom mode with a non-empty third geocode element uses that name; otherwise
            // reverse geocoding runs. If that also gives nothing, the coordinates are shown to two
            // decimals, e.g. "51.5074" and "-0.1278" give "51.51, -0.13". A coordinate that does
            // not parse as a number throws and ends in the outer catch.
            if (customLoc && coords.length > 2 && !coords[2].isEmpty()) {
                resolvedCity = coords[2];
            } else {
                resolvedCity = WeatherApi.reverseGeocode(savedGps, savedPrecip);
            }
            if (resolvedCity == null || resolvedCity.isEmpty()) {
                resolvedCity = String.format("%.2f, %.2f", Double.parseDouble(savedGps), Double.parseDouble(savedPrecip));
            }
            // The shared fields change only when a temperature was read, so a response without one
            // leaves the previous values in place.
            if (!Double.isNaN(tempC)) {
                String tempStr = WeatherApi.formatTemperature(tempC, imperial);
                WeatherApi.temperature = tempC;
                WeatherApi.description = precipType;
                WeatherApi.emoji = conditionLabel;
                WeatherApi.iconNumber = iconNum;
                WeatherApi.location = resolvedCity;
                WeatherApi.cityKey = placeName;
                WeatherApi.wind = windStr;
                WeatherApi.windGusts = gustStr;
                WeatherApi.humidity = humidityStr;
                WeatherApi.apparentTemperature = feelsLikeStr;
                WeatherApi.pressure = pressureStr;
                WeatherApi.visibility = visibilityStr;
                WeatherApi.uvIndex = uvStr;
                WeatherApi.precipitation = precipStr;
                WeatherApi.clouds = cloudStr;
                WeatherApi.sunrise = sunrise;
                WeatherApi.sunset = sunset;
                WeatherApi.high = highStr;
                WeatherApi.low = lowStr;
                WeatherApi.cachedTime = System.currentTimeMillis();
                // Device coordinates are cached only in GPS mode, letting the next run skip the
                // location lookup; custom coords were saved earlier.
                if (!customLoc) {
                    prefs.edit().putString("weather_gps_lat_lon", savedGps + "," + savedPrecip).apply();
                }
                WeatherApi.saveCache(context);
                // The formatted temperature, summary, icon label and city are posted with mode 0.
                WeatherApi.mainHandler.post(new WeatherResultTask(callback, tempStr, precipType, conditionLabel, resolvedCity, 0));
                return;
            }
            WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 2));
        } catch (Exception e) {
            Log.e("WeatherApi", "Weather fetch failed", e);
            WeatherApi.mainHandler.post(new ErrorNotifyTask(callback, e, 2));
        }
    }
}
