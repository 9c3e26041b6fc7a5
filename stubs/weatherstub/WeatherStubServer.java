/*
 * Local stand-in for the launcher's outside weather servers: the US National Weather Service API
 * (api.weather.gov: /points, /gridpoints/.../stations, /stations/.../observations/latest,
 * /gridpoints/.../forecast), Meteosource (www.meteosource.com: /api/v1/free/point, find_places,
 * find_places_prefix, nearest_place) and the Nominatim place search (/search). It serves them on
 * loopback so that tests and the runner never call the real hosts. The launcher reaches it when the
 * system property "lucid.weather.server" holds its address (see WeatherApi.providerBase).
 *
 * Every answer is computed from the request: a place's coordinates come from its name, the grid
 * cell and station from the coordinates, and the weather from the coordinates (warmer towards the
 * equator, cooler with longitude's distance from 0; wind, humidity and pressure follow the same
 * numbers). Points outside the United States get 404 from the NWS paths, as the real service does.
 *
 * Start: java stubs/weatherstub/WeatherStubServer.java [port]   (0 or none picks a free port)
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class WeatherStubServer {
    private final HttpServer server;
    /** Requests answered so far (tests read it to see whether the launcher went to the network). */
    public final AtomicInteger requests = new AtomicInteger();

    public WeatherStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to put into the "lucid.weather.server" property, e.g. http://127.0.0.1:8642. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        WeatherStubServer stub = new WeatherStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.start();
        System.out.println("lucid.weather.server=" + stub.baseUrl());
    }

    // ---- the weather model: all values follow from the coordinates ----

    public static double temperatureC(double lat, double lon) {
        return Math.round((30.0 - 0.45 * Math.abs(lat) + 0.02 * Math.abs(lon)) * 10.0) / 10.0;
    }

    static double windMs(double lat, double lon) {
        return Math.round((1.0 + Math.abs(lat + lon) % 9.0) * 10.0) / 10.0;
    }

    static int humidity(double lat, double lon) {
        return 30 + (int) (Math.abs(lat * 7 + lon * 3) % 60);
    }

    /** Meteosource-style icon number 2..7: clearer where the humidity is low. */
    static int iconNum(double lat, double lon) {
        return 2 + humidity(lat, lon) * 6 / 100;
    }

    static String summary(int icon) {
        switch (icon) {
            case 2: return "Sunny";
            case 3: return "Mostly sunny";
            case 4: return "Partly sunny";
            case 5: return "Mostly cloudy";
            case 6: return "Cloudy";
            default: return "Overcast";
        }
    }

    /** NWS condition code for the same sky as iconNum. */
    static String nwsCondition(int icon) {
        switch (icon) {
            case 2: return "skc";
            case 3: return "few";
            case 4: return "sct";
            case 5: return "bkn";
            default: return "ovc";
        }
    }

    static String nwsText(int icon) {
        switch (icon) {
            case 2: return "Clear";
            case 3: return "Mostly Clear";
            case 4: return "Partly Cloudy";
            case 5: return "Mostly Cloudy";
            default: return "Overcast";
        }
    }

    /** A place's coordinates from its name, inside the contiguous United States. */
    static double[] placeCoordinates(String name) {
        int hash = name.trim().toLowerCase(Locale.ROOT).hashCode();
        double lat = 25.0 + Math.floorMod(hash, 2300) / 100.0;          // 25.00 .. 47.99
        double lon = -(70.0 + Math.floorMod(hash / 2300, 5200) / 100.0); // -70.00 .. -121.99
        return new double[]{lat, lon};
    }

    static boolean insideUnitedStates(double lat, double lon) {
        return lat >= 18.0 && lat <= 72.0 && lon >= -180.0 && lon <= -60.0;
    }

    static String titleCase(String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    /** Meteosource writes coordinates as "40.7128N" / "74.0060W". */
    static String hemisphere(double value, char positive, char negative) {
        return String.format(Locale.ROOT, "%.4f%c", Math.abs(value), value < 0 ? negative : positive);
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body;
        try {
            if (path.startsWith("/points/")) {
                body = points(path.substring("/points/".length()));
            } else if (path.startsWith("/gridpoints/") && path.endsWith("/stations")) {
                body = stations(base, path);
            } else if (path.startsWith("/gridpoints/") && path.endsWith("/forecast")) {
                body = forecast(path);
            } else if (path.startsWith("/stations/") && path.endsWith("/observations/latest")) {
                body = observation(base, path);
            } else if (path.startsWith("/api/v1/free/")) {
                if (query.getOrDefault("key", "").isEmpty()) {
                    send(exchange, 403, "{\"detail\":\"missing key\"}");
                    return;
                }
                body = meteosource(path.substring("/api/v1/free/".length()), query);
            } else if (path.equals("/search")) {
                body = nominatim(query);
            } else {
                body = null;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"detail\":\"" + e + "\"}");
            return;
        }
        if (body == null) {
            send(exchange, 404, "{\"detail\":\"not found\"}");
        } else {
            send(exchange, 200, body);
        }
    }

    /** /points/{lat},{lon}: the forecast office and grid cell; 404 outside the US. */
    static String points(String latLon) {
        String[] parts = latLon.split(",");
        double lat = Double.parseDouble(parts[0]);
        double lon = Double.parseDouble(parts[1]);
        if (!insideUnitedStates(lat, lon)) return null;
        int gridX = (int) Math.round((lon + 180.0) * 100.0);
        int gridY = (int) Math.round((lat + 90.0) * 100.0);
        String office = "W" + (char) ('A' + (int) ((lon + 180.0) / 10.0)) + (char) ('A' + (int) ((lat + 90.0) / 10.0));
        // The real /points answer also carries the forecast and observation-station URLs in its
        // properties; this one carries only the office and grid cell, and the office letters and
        // grid numbers are derived from the coordinates rather than being real NWS offices.
        return "{\"properties\":{\"gridId\":\"" + office + "\",\"gridX\":" + gridX + ",\"gridY\":" + gridY + "}}";
    }

    /** Grid cell back to coordinates: /gridpoints/{office}/{x},{y}/... */
    static double[] gridCoordinates(String path) {
        String[] segments = path.split("/");
        String[] xy = segments[3].split(",");
        double lon = Integer.parseInt(xy[0]) / 100.0 - 180.0;
        double lat = Integer.parseInt(xy[1]) / 100.0 - 90.0;
        return new double[]{lat, lon};
    }

    static String stations(String base, String path) {
        String[] xy = path.split("/")[3].split(",");
        String stationUrl = base + "/stations/S" + xy[0] + "N" + xy[1];
        return "{\"features\":[{\"id\":\"" + stationUrl + "\",\"properties\":{\"@id\":\"" + stationUrl + "\"}}]}";
    }

    static String observation(String base, String path) {
        // /stations/S{x}N{y}/observations/latest
        String station = path.split("/")[2];
        int split = station.indexOf('N');
        double lon = Integer.parseInt(station.substring(1, split)) / 100.0 - 180.0;
        double lat = Integer.parseInt(station.substring(split + 1)) / 100.0 - 90.0;
        int icon = iconNum(lat, lon);
        double temperature = temperatureC(lat, lon);
        double windKmh = Math.round(windMs(lat, lon) * 3.6 * 10.0) / 10.0;
        return "{\"properties\":{"
                + "\"textDescription\":\"" + nwsText(icon) + "\","
                + "\"icon\":\"" + base + "/icons/land/day/" + nwsCondition(icon) + "?size=medium\","
                + "\"temperature\":{\"unitCode\":\"wmoUnit:degC\",\"value\":" + temperature + "},"
                + "\"windSpeed\":{\"unitCode\":\"wmoUnit:km_h-1\",\"value\":" + windKmh + "},"
                + "\"windGust\":{\"unitCode\":\"wmoUnit:km_h-1\",\"value\":" + (windKmh * 1.5) + "},"
                + "\"relativeHumidity\":{\"unitCode\":\"wmoUnit:percent\",\"value\":" + humidity(lat, lon) + "},"
                + "\"barometricPressure\":{\"unitCode\":\"wmoUnit:Pa\",\"value\":" + (100000 + humidity(lat, lon) * 40) + "},"
                + "\"visibility\":{\"unitCode\":\"wmoUnit:m\",\"value\":" + (20000 - humidity(lat, lon) * 100) + "},"
                + "\"heatIndex\":{\"unitCode\":\"wmoUnit:degC\",\"value\":null},"
                + "\"windChill\":{\"unitCode\":\"wmoUnit:degC\",\"value\":" + (temperature - windMs(lat, lon) / 2.0) + "}"
                + "}}";
    }

    /** NWS forecast periods are in Fahrenheit: the day's high, then the night's low. */
    static String forecast(String path) {
        double[] coordinates = gridCoordinates(path);
        double temperature = temperatureC(coordinates[0], coordinates[1]);
        long highF = Math.round((temperature + 4.0) * 1.8 + 32.0);
        long lowF = Math.round((temperature - 6.0) * 1.8 + 32.0);
        // The real NWS forecast lists about a week of alternating day and night periods with wind
        // and text fields, and it starts with a night period late in the day; this one always
        // gives today's high, then tonight's low, with only these fields.
        return "{\"properties\":{\"periods\":["
                + "{\"number\":1,\"name\":\"Today\",\"isDaytime\":true,\"temperature\":" + highF + ",\"temperatureUnit\":\"F\"},"
                + "{\"number\":2,\"name\":\"Tonight\",\"isDaytime\":false,\"temperature\":" + lowF + ",\"temperatureUnit\":\"F\"}"
                + "]}}";
    }

    static String place(String name, double[] coordinates) {
        String placeId = String.format(Locale.ROOT, "p%.4f_%.4f", coordinates[0], coordinates[1]);
        return "{\"name\":\"" + name.replace("\"", "") + "\",\"place_id\":\"" + placeId + "\","
                + "\"adm_area1\":\"United States\",\"country\":\"US\","
                + "\"lat\":\"" + hemisphere(coordinates[0], 'N', 'S') + "\",\"lon\":\"" + hemisphere(coordinates[1], 'E', 'W') + "\"}";
    }

    static String meteosource(String endpoint, Map<String, String> query) {
        switch (endpoint) {
            case "find_places": {
                String text = query.getOrDefault("text", "").trim();
                if (text.isEmpty()) return "[]";
                return "[" + place(titleCase(text), placeCoordinates(text)) + "]";
            }
            case "find_places_prefix": {
                String text = query.getOrDefault("text", "").trim();
                if (text.isEmpty()) return "[]";
                StringBuilder out = new StringBuilder("[");
                String[] names = {titleCase(text), titleCase(text) + " Heights", "North " + titleCase(text)};
                for (int i = 0; i < names.length; i++) {
                    if (i > 0) out.append(',');
                    out.append(place(names[i], placeCoordinates(names[i])));
                }
                return out.append(']').toString();
            }
            case "nearest_place": {
                double lat = Double.parseDouble(query.get("lat"));
                double lon = Double.parseDouble(query.get("lon"));
                return "{\"name\":\"" + String.format(Locale.ROOT, "Near %.2f %.2f", lat, lon) + "\","
                        + "\"adm_area1\":\"" + (insideUnitedStates(lat, lon) ? "United States" : "Elsewhere") + "\"}";
            }
            case "point": {
                double lat;
                double lon;
                String placeId = query.get("place_id");
                if (placeId != null && placeId.startsWith("p")) {
                    String[] parts = placeId.substring(1).split("_");
                    lat = Double.parseDouble(parts[0]);
                    lon = Double.parseDouble(parts[1]);
                } else {
                    lat = Double.parseDouble(query.get("lat"));
                    lon = Double.parseDouble(query.get("lon"));
                }
                int icon = iconNum(lat, lon);
                double temperature = temperatureC(lat, lon);
                // units is copied into the answer, but the numbers stay in Celsius and metres per
                // second even for units=us, whereas Meteosource converts them; wind direction is
                // always NW and precipitation always none.
                return "{\"lat\":\"" + hemisphere(lat, 'N', 'S') + "\",\"lon\":\"" + hemisphere(lon, 'E', 'W') + "\","
                        + "\"units\":\"" + query.getOrDefault("units", "metric") + "\","
                        + "\"current\":{\"icon_num\":" + icon + ",\"summary\":\"" + summary(icon) + "\","
                        + "\"temperature\":" + temperature + ",\"feels_like\":" + (temperature - 1.0) + ","
                        + "\"wind\":{\"speed\":" + windMs(lat, lon) + ",\"gusts\":" + (windMs(lat, lon) * 1.5) + ",\"dir\":\"NW\"},"
                        + "\"humidity\":" + humidity(lat, lon) + ",\"pressure\":" + (1000 + humidity(lat, lon) / 2) + ","
                        + "\"visibility\":" + (20 - humidity(lat, lon) / 10) + ",\"uv_index\":" + (icon <= 3 ? 6 : 2) + ","
                        + "\"cloud_cover\":" + ((icon - 2) * 20) + ","
                        + "\"precipitation\":{\"total\":0,\"type\":\"none\"}},"
                        + "\"daily\":[{\"day\":\"today\",\"temperature\":{\"max\":" + (temperature + 4.0) + ",\"min\":" + (temperature - 6.0) + "}}]}";
            }
            default:
                return null;
        }
    }

    /** Nominatim search, as the launcher asks it: q, format=json, limit, countrycodes=us. */
    static String nominatim(Map<String, String> query) {
        String q = query.getOrDefault("q", "").trim();
        if (q.isEmpty()) return "[]";
        String name = q.replaceAll("(?i),\\s*United States$", "");
        // Nominatim returns as many matches as it finds, up to the limit asked; this stub returns
        // at most two invented places, whatever limit is requested.
        int limit = Math.min(Integer.parseInt(query.getOrDefault("limit", "10")), 2);
        StringBuilder out = new StringBuilder("[");
        String[] names = {titleCase(name), titleCase(name) + " Township"};
        for (int i = 0; i < limit; i++) {
            double[] coordinates = placeCoordinates(names[i]);
            if (i > 0) out.append(',');
            out.append("{\"place_id\":").append(Math.abs(names[i].hashCode()))
                    .append(",\"lat\":\"").append(String.format(Locale.ROOT, "%.7f", coordinates[0]))
                    .append("\",\"lon\":\"").append(String.format(Locale.ROOT, "%.7f", coordinates[1]))
                    .append("\",\"display_name\":\"").append(names[i].replace("\"", "")).append(", United States\"}");
        }
        return out.append(']').toString();
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
