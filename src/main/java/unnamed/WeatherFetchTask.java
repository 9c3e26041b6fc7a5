/*
 * Fetches current conditions from the US National Weather Service API and reports either a result
 * or a localized error through a StringValueCallback. With mode 3, run chains four requests: a
 * points lookup turns coordinates into a forecast grid, the grid's station list supplies the first
 * station, that station's latest observation supplies the current readings, and the grid forecast
 * supplies the high and low. Parsed values are formatted, written into static WeatherApi fields
 * and persisted with saveCache. Each outcome is delivered by posting another Runnable to
 * WeatherApi.mainHandler: a WeatherResultTask on success, an ErrorNotifyTask for unexpected
 * exceptions, or a new WeatherFetchTask whose mode picks an error message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fenvolin.lucidlauncher2.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance does one job in run: mode 3 performs the fetch, and every other mode value maps to
 * a localized string passed to callback.onValueRemoved.
 */
public final class WeatherFetchTask implements Runnable {
    /**
     * Selects the branch taken in run. The two-argument constructor fixes it at 3, and the fetch
     * path creates copies carrying the error codes 7 to 17.
     */
    public final int mode;
    public final StringValueCallback callback;
    public final Context context;

    /**
     * Starts a fetch: mode 3 makes run perform the whole NWS request sequence with this context
     * and callback.
     */
    public WeatherFetchTask(Context context, StringValueCallback callback) {
        this.mode = 3;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Used by the fetch path to schedule an error report. The callback comes first here, unlike in
     * the fetch constructor, and the explicit mode picks the message.
     */
    public WeatherFetchTask(StringValueCallback callback, Context context, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        // Several modes share the same message string, so codes with the same text differ only in
        // which step of the fetch posted them.
        switch (this.mode) {
            // Modes 0, 1 and 2 are never posted by run in this class. Mode 2 shows the same text
            // as mode 22.
            case 0:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 1:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 2:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_invalid_temp_api));
                return;
            case 3: {
                Context context = this.context;
                StringValueCallback callback = this.callback;
                try {
                    // The default preferences are read once and serve two purposes: looking up
                    // coordinates and, after a successful fetch, deriving the cache city key.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String[] coords = WeatherApi.getNwsCoords(context, prefs);
                    String coordsText;
                    // coordsText exists only for the log line. Element 0 is used as latitude and
                    // element 1 as longitude further down.
                    if (coords == null) {
                        coordsText = "null";
                    } else {
                        coordsText = coords[0] + "," + coords[1];
                    }

                    Log.d("LL2", "[Weather] fetchNWSWeather: getNWSCoords returned " + coordsText);
                    if (coords == null) {
                        Log.e("WeatherApi", "NWS: no coordinates available");
                        // Errors are not reported on this thread. A new task with mode 7 is posted
                        // to mainHandler, so onValueRemoved runs wherever that handler dispatches.
                        // Each failure below follows the same pattern with its own mode.
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 7));
                        return;
                    }

                    String lat = coords[0];
                    String lon = coords[1];
                    Log.d("WeatherApi", "NWS: fetching weather for lat=" + lat + " lon=" + lon);
                    // providerBase receives the default host and returns the base actually used.
                    // For example, lat 40.7 and lon -74.0 yield base + "/points/40.7,-74.0".
                    String pointsUrl = WeatherApi.providerBase("https://api.weather.gov") + "/points/" + lat + "," + lon;
                    Log.d("WeatherApi", "NWS: points URL = " + pointsUrl);
                    // A null body is the only failure checked here, and it leads to mode 9.
                    // Exceptions from the call fall through to the outer catch instead.
                    String pointsJson = WeatherApi.nwsHttpGet(pointsUrl);
                    if (pointsJson == null) {
                        Log.e("WeatherApi", "NWS: points endpoint returned null (HTTP error or timeout)");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 9));
                        return;
                    }

                    Log.d("WeatherApi", "NWS: points response length=" + pointsJson.length());

                    JSONObject points;
                    try {
                        points = new JSONObject(pointsJson);
                    } catch (Exception e) {
                        Log.e("WeatherApi", "NWS: failed to parse points JSON", e);
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 10));
                        return;
                    }

                    JSONObject pointProperties;
                    // Accepts either a response wrapped in a "data" object or one with
                    // "properties" at the top level. Mode 11 is posted only when both lookups
                    // throw.
                    try {
                        pointProperties = points.getJSONObject("data").getJSONObject("properties");
                    } catch (Exception e) {
                        try {
                            pointProperties = points.getJSONObject("properties");
                        } catch (Exception e2) {
                            Log.e("WeatherApi", "NWS: could not find properties in points response");
                            WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 11));
                            return;
                        }
                    }

                    // Missing fields default to an empty id and 0. The check below rejects these
                    // together with any negative grid index.
                    String gridId = pointProperties.optString("gridId", "");
                    int gridX = pointProperties.optInt("gridX", 0);
                    int gridY = pointProperties.optInt("gridY", 0);
                    Log.d("WeatherApi", "NWS: gridId=" + gridId + " gridX=" + gridX + " gridY=" + gridY);
                    if (gridId.isEmpty() || gridX <= 0 || gridY <= 0) {
                        Log.e("WeatherApi", "NWS: invalid grid coordinates (outside US or parse error)");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 12));
                        return;
                    }

                    // Reuses the grid from the points step. For example, gridId "ABC", x 33 and y
                    // 35 give base + "/gridpoints/ABC/33,35/stations".
                    String stationsUrl = WeatherApi.providerBase("https://api.weather.gov") + "/gridpoints/" + gridId + "/" + gridX + "," + gridY + "/stations";
                    Log.d("WeatherApi", "NWS: stations URL = " + stationsUrl);
                    String stationsJson = WeatherApi.nwsHttpGet(stationsUrl);
                    if (stationsJson == null) {
                        Log.e("WeatherApi", "NWS: stations endpoint returned null");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 13));
                        return;
                    }

                    // stationUrl stays null when the features array is empty or when parsing
                    // throws. Both cases end in mode 14.
                    String stationUrl = null;
                    try {
                        // Only the first feature is used. Its "@id" is read at the top level
                        // first, then under "properties" if the first read is empty.
                        JSONArray features = new JSONObject(stationsJson).getJSONArray("features");
                        if (features.length() > 0) {
                            JSONObject firstStation = features.getJSONObject(0);
                            stationUrl = firstStation.optString("@id", "");
                            if (stationUrl.isEmpty()) {
                                stationUrl = firstStation.getJSONObject("properties").optString("@id", "");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("WeatherApi", "NWS: failed to parse stations", e);
                    }

                    if (stationUrl == null) {
                        Log.e("WeatherApi", "NWS: no stations found");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 14));
                        return;
                    }

                    Log.d("WeatherApi", "NWS: using station = " + stationUrl);
                    // The observation path is appended directly to the station id, without
                    // providerBase.
                    String observationsUrl = stationUrl + "/observations/latest";
                    Log.d("WeatherApi", "NWS: observations URL = " + observationsUrl);
                    String observationsJson = WeatherApi.nwsHttpGet(observationsUrl);
                    if (observationsJson == null) {
                        Log.e("WeatherApi", "NWS: observations endpoint returned null");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 15));
                        return;
                    }

                    Log.d("WeatherApi", "NWS: observations response length=" + observationsJson.length());

                    JSONObject observations;
                    try {
                        observations = new JSONObject(observationsJson);
                    } catch (Exception e) {
                        Log.e("WeatherApi", "NWS: failed to parse observations JSON", e);
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 16));
                        return;
                    }

                    JSONObject properties;
                    try {
                        properties = observations.getJSONObject("properties");
                    } catch (Exception e) {
                        Log.e("WeatherApi", "NWS: no properties in observations response");
                        WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 17));
                        return;
                    }

                    double tempRaw;
                    try {
                        // A missing temperature object or a non-numeric value yields NaN. NaN
                        // later skips the cache update and posts mode 8 instead of a result.
                        tempRaw = properties.getJSONObject("temperature").optDouble("value", Double.NaN);
                    } catch (Exception e) {
                        tempRaw = Double.NaN;
                    }

                    Log.d("WeatherApi", "NWS: tempRaw=" + tempRaw);

                    double windSpeed;
                    try {
                        // A missing windSpeed object gives 0.0. For example, 36 with a unit code
                        // containing "km_h" becomes 36 / 3.6 = 10 m/s, while any other unit code
                        // passes through unchanged.
                        JSONObject windSpeedJson = properties.getJSONObject("windSpeed");
                        double windRaw = windSpeedJson.optDouble("value", 0.0);
                        String windUnit = windSpeedJson.optString("unitCode", "");
                        // km/h values are converted to m/s
                        if (windUnit.contains("km_h")) {
                            windSpeed = windRaw / 3.6;
                        } else {
                            windSpeed = windRaw;
                        }

                        try {
                            Log.d("WeatherApi", "NWS: windSpeed raw=" + windRaw + " unit=" + windUnit + " \u2192 m/s=" + windSpeed);
                        } catch (Exception ignored) {
                        }
                    } catch (Exception e) {
                        windSpeed = 0.0;
                    }

                    double humidity;
                    try {
                        // Humidity defaults to 0.0 when missing. A value of zero or less is later
                        // stored as null rather than as "0%".
                        humidity = properties.getJSONObject("relativeHumidity").optDouble("value", 0.0);
                    } catch (Exception e) {
                        humidity = 0.0;
                    }

                    // Pressure, gust and visibility default to 0.0 and keep that value when their
                    // objects are absent. Each exception is swallowed.
                    double pressureValue = 0.0;
                    try {
                        pressureValue = properties.getJSONObject("barometricPressure").optDouble("value", 0.0);
                    } catch (Exception ignored) {
                    }

                    double windGust = 0.0;
                    try {
                        windGust = properties.getJSONObject("windGust").optDouble("value", 0.0);
                    } catch (Exception ignored) {
                    }

                    double visibilityValue = 0.0;
                    try {
                        visibilityValue = properties.getJSONObject("visibility").optDouble("value", 0.0);
                    } catch (Exception ignored) {
                    }

                    double feelsLike;
                    try {
                        // heatIndex is tried first. NaN marks "no feels-like value" so the wind
                        // chill fallback below can run.
                        feelsLike = properties.getJSONObject("heatIndex").optDouble("value", Double.NaN);
                    } catch (Exception e) {
                        feelsLike = Double.NaN;
                    }

                    // fall back to wind chill when there is no heat index
                    if (Double.isNaN(feelsLike)) {
                        try {
                            feelsLike = properties.getJSONObject("windChill").optDouble("value", Double.NaN);
                        } catch (Exception ignored) {
                        }
                    }

                    String iconUrl = properties.optString("icon", "");
                    String weatherString = properties.optString("textDescription", "");
                    Log.d("WeatherApi", "NWS: iconUrl=" + iconUrl + " weatherString=" + weatherString);
                    // The icon code is derived from the icon URL, the text description and the
                    // temperature together. The emoji is then chosen from that code, not from the
                    // text.
                    int iconCode = WeatherApi.mapNwsIconToCode(iconUrl, weatherString, tempRaw);
                    String description = WeatherApi.normalizeDescription(weatherString);
                    String emoji = WeatherApi.weatherEmoji(iconCode);
                    // One unit flag, read from AppSettings2.useFahrenheit, is passed to every
                    // formatter below, so all stored texts share the same units.
                    boolean metric = AppSettings2.useFahrenheit;
                    String temperatureText = WeatherApi.formatTemperature(tempRaw, metric);
                    String location = WeatherApi.reverseGeocode(lat, lon);
                    Log.d("WeatherApi", "NWS: location=" + location);

                    String high = null;
                    String low = null;
                    // Forecast failures are only logged as warnings. high and low then stay null,
                    // and the observation is still cached and reported.
                    try {
                        String forecastUrl = WeatherApi.providerBase("https://api.weather.gov") + "/gridpoints/" + gridId + "/" + gridX + "," + gridY + "/forecast";
                        Log.d("WeatherApi", "NWS: forecast URL = " + forecastUrl);
                        String forecastJson = WeatherApi.nwsHttpGet(forecastUrl);
                        if (forecastJson != null) {
                            JSONArray periods = new JSONObject(forecastJson).getJSONObject("properties").getJSONArray("periods");
                            boolean foundHigh = false;
                            boolean foundLow = false;
                            int highTemp = 0;
                            int lowTemp = 0;
                            // first daytime period gives the high, first night period the low
                            for (int i = 0; i < periods.length(); i++) {
                                JSONObject period = periods.getJSONObject(i);
                                // A missing isDaytime counts as daytime, and a missing temperature
                                // counts as 0.
                                boolean isDaytime = period.optBoolean("isDaytime", true);
                                int periodTemp = period.optInt("temperature", 0);
                                if (isDaytime && !foundHigh) {
                                    highTemp = periodTemp;
                                    foundHigh = true;
                                } else if (!isDaytime && !foundLow) {
                                    lowTemp = periodTemp;
                                    foundLow = true;
                                }

                                if (foundHigh && foundLow) {
                                    break;
                                }
                            }

                            // The forecast temperatures are integers, so they go through
                            // formatTemperatureInt rather than formatTemperature.
                            if (foundHigh) {
                                high = WeatherApi.formatTemperatureInt(highTemp, metric);
                            }

                            if (foundLow) {
                                low = WeatherApi.formatTemperatureInt(lowTemp, metric);
                            }

                            if (high == null && low == null && periods.length() > 0) {
                                int firstTemp = periods.getJSONObject(0).optInt("temperature", 0);
                                high = WeatherApi.formatTemperatureInt(firstTemp, metric);
                                low = WeatherApi.formatTemperatureInt(firstTemp, metric);
                            }

                            Log.d("WeatherApi", "NWS: high=" + high + " low=" + low);
                        }
                    } catch (Exception e) {
                        Log.w("WeatherApi", "NWS: forecast parse failed", e);
                    }

                    // The WeatherApi fields are written only when the temperature is a real
                    // number. A NaN reading leaves the existing values untouched.
                    if (!Double.isNaN(tempRaw)) {
                        WeatherApi.temperature = tempRaw;
                        WeatherApi.description = description;
                        WeatherApi.emoji = emoji;
                        WeatherApi.iconNumber = iconCode;
                        WeatherApi.location = location;
                        // The same key fetchWeather compares: the trimmed custom city when a custom
                        // location is enabled and named, else "gps".
                        String customCity = prefs.getString("weather_custom_city", "");
                        WeatherApi.cityKey = prefs.getBoolean("weather_custom_location", false) && customCity != null
                                && !customCity.trim().isEmpty() ? customCity.trim() : "gps";
                        // Wind speed is passed as a string in m/s after the km/h conversion above.
                        WeatherApi.wind = WeatherApi.formatWindSpeedText(String.valueOf(windSpeed), metric);
                        // For example, humidity 64.6 rounds to "65%".
                        WeatherApi.humidity = humidity > 0.0 ? (int) Math.round(humidity) + "%" : null;

                        // pressure is reported in Pa
                        String pressureText = null;
                        try {
                            // The value goes from Pa to hPa: 101325 / 100 = 1013.25, which rounds
                            // to "1013 hPa". A missing pressure stays 0.0 and produces "0 hPa",
                            // not null.
                            pressureText = (int) Math.round(Double.parseDouble(String.valueOf(pressureValue)) / 100.0) + " hPa";
                        } catch (Exception ignored) {
                        }

                        WeatherApi.pressure = pressureText;
                        // Gusts and visibility become null unless they are positive. A NaN
                        // feels-like value also becomes null.
                        WeatherApi.windGusts = windGust > 0.0 ? WeatherApi.formatWindSpeedText(String.valueOf(windGust), metric) : null;
                        WeatherApi.apparentTemperature = Double.isNaN(feelsLike) ? null : WeatherApi.formatTemperature(feelsLike, metric);
                        WeatherApi.visibility = visibilityValue > 0.0 ? WeatherApi.formatDistance(visibilityValue, metric) : null;
                        WeatherApi.high = high;
                        WeatherApi.low = low;
                        // cachedTime is assigned just before saveCache(context) is called.
                        WeatherApi.cachedTime = System.currentTimeMillis();
                        WeatherApi.saveCache(context);
                    }

                    if (!Double.isNaN(tempRaw)) {
                        // On success, the formatted temperature, description, emoji and location
                        // go to a WeatherResultTask with mode 1, posted to mainHandler.
                        WeatherApi.mainHandler.post(new WeatherResultTask(callback, temperatureText, description, emoji, location, 1));
                        return;
                    }

                    // Reached only when the temperature is NaN. It reports mode 8 even if the
                    // other readings parsed.
                    WeatherApi.mainHandler.post(new WeatherFetchTask(callback, context, 8));
                    return;
                } catch (Exception e) {
                    Log.e("WeatherApi", "NWS weather fetch failed", e);
                    WeatherApi.mainHandler.post(new ErrorNotifyTask(callback, e, 0));
                    return;
                }
            }
            // Modes 4 to 7 and mode 18 share the no-location message. Of these, only mode 7 is
            // posted by run.
            case 4:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_no_location));
                return;
            case 5:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_no_location));
                return;
            case 6:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_no_location));
                return;
            case 7:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_no_location));
                return;
            // Mode 8 is the only one using the NWS-specific invalid temperature message.
            case 8:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_invalid_temp_nws));
                return;
            // Modes 9 to 17 each stand for a different failed NWS step (request, parse,
            // properties, grid range, stations, observations), but all of them show the same
            // network-error text.
            case 9:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 10:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 11:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 12:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 13:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 14:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 15:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 16:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 17:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 18:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_no_location));
                return;
            // Modes 19 to 22 are never posted by run in this class.
            case 19:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 20:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_network_error));
                return;
            case 21:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_city_not_found));
                return;
            case 22:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_invalid_temp_api));
                return;
            // Any mode not listed, including a negative one, shows the city-not-found message.
            default:
                this.callback.onValueRemoved(this.context.getString(R.string.weather_city_not_found));
        }
    }
}
