/*
 * Runs the launcher's weather fetching and its notification badges under Robolectric against a
 * local HTTP weather server that the whole class shares. The server starts once before all tests,
 * and its address goes into the lucid.weather.server system property; before each test the static
 * weather cache and unit switches are reset. Weather tests write the weather preferences, fetch
 * through WeatherApi with a recording callback, and pump the main looper until the callback fires.
 * They read the server's request counter to tell a cache hit from a network call. Badge tests feed
 * active notifications to the listener service and check the broadcast counts and the badge views
 * on the home screen.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.provider.Settings;
import androidx.preference.TwoStatePreference;
import unnamed.AlertDialog2;
import unnamed.SettingsFragment;
import android.content.Context;
import android.view.View;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings2;
import unnamed.ConsentCallback;
import unnamed.LabelProvider;
import unnamed.WeatherApi;
import weatherstub.WeatherStubServer;
import org.robolectric.android.controller.ActivityController;

/** Weather and clock, badges; the weather providers are the local stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WeatherBadgesTest {
    /**
     * Shared by every test in the class; its request counter only grows, so tests compare a before
     * and an after value rather than absolute numbers.
     */
    static WeatherStubServer stub;

    // Springfield, Illinois: inside the NWS area.
    static final double LAT = 39.78;
    static final double LON = -89.65;

    /**
     * Port 0 lets the system pick a free port, so the address is only known once the server
     * exists; it is published as a system property before any test fetches.
     */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = new WeatherStubServer(0);
        stub.start();
        System.setProperty("lucid.weather.server", stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
        // The property is cleared so that later code in the same JVM does not reach a server that
        // has been stopped.
        System.clearProperty("lucid.weather.server");
    }

    @Before
    public void clearWeatherCache() {
        // These fields are static and outlive a single test, so without this reset one test's
        // cached temperature, city key, cache time and unit switches would still be set in the
        // next.
        WeatherApi.temperature = Double.NaN;
        WeatherApi.cityKey = null;
        WeatherApi.cachedTime = 0;
        AppSettings2.useFahrenheit = false;
        AppSettings2.clockShowWeather = false;
    }

    /**
     * Default shared preferences of the Robolectric application; every preference write and check
     * in this class goes through this store.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Turns weather on with consent given and a custom city, its coordinates stored as "lat,lon"
     * text, here "39.78,-89.65".
     */
    static void useCity(String provider) {
        prefs().edit().putBoolean("clock_show_weather", true).putBoolean("weather_consent", true)
                .putString("weather_provider", provider).putBoolean("weather_custom_location", true)
                .putString("weather_custom_city", "Springfield").putString("weather_custom_coords", LAT + "," + LON)
                .commit();
    }

    /** Runs the main looper until the weather executor's result has been posted and handled. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, roughly five seconds in
        // all, while the fetch runs elsewhere; the last idle handles a result posted during the
        // final sleep, and the assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("weather fetch did not finish", done.getAsBoolean());
    }

    /** A weather callback that records what it is handed. */
    static class Recorder implements LabelProvider {
        /**
         * Only the temperature string is kept, e.g. "14°C"; description and location are dropped.
         */
        final List<String> shown = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onValuesChanged(String temperature, String description, String location) {
            shown.add(temperature);
        }

        @Override
        public void onValueRemoved(String error) {
            errors.add(error);
        }
    }

    /**
     * A fresh Recorder per call, so shown.get(0) is always this fetch's answer; the wait ends on
     * the first value or error, whichever comes. force goes to fetchWeather unchanged, and the
     * tests that must reach the server pass true.
     */
    static Recorder fetch(boolean force) throws InterruptedException {
        Recorder recorder = new Recorder();
        WeatherApi.fetchWeather(RuntimeEnvironment.getApplication(), recorder, force);
        waitFor(() -> recorder.shown.size() + recorder.errors.size() > 0);
        return recorder;
    }

    static String celsius(double lat, double lon) {
        // Rounds the stub's one-decimal model value to whole degrees: for LAT and LON, 30 -
        // 0.45·39.78 + 0.02·89.65 = 13.892, kept as 13.9, which gives "14°C".
        return Math.round(WeatherStubServer.temperatureC(lat, lon)) + "\u00B0C";
    }

    @Test
    public void allowingWeatherFetchesItOntoTheClockAndTheCacheHolds() throws Exception {
        useCity("nws");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget id is kept so that the widget's views can be read back through the shadow
        // once the fetch is done.
        int clockWidget = widgets.createWidget(ClockWidgetProvider.class, R.layout.clock_widget);
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        String expected = celsius(LAT, LON);

        // "Allow" in the weather consent dialog of the clock settings turns the weather on and fetches it.
        Button refresh = new Button(activity);
        // Only the last Button array holds a real view; the other slots are empty arrays, nulls
        // and plain numbers passed to run() as they are. The refresh button becoming enabled is
        // what the test waits on as the sign that the fetch has finished.
        new ConsentCallback(activity, new boolean[1], new boolean[1], null, null, null, new Spinner[1],
                new CheckBox[]{null}, new EditText[]{null}, new boolean[1], new Button[1], new Button[1],
                new Button[]{refresh}, 1f, 0).run();
        assertTrue(prefs().getBoolean("weather_consent", false));
        waitFor(() -> refresh.isEnabled());
        // The toast must begin with the weather prefix string followed directly by the
        // temperature, e.g. the prefix then "14°C".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
                .startsWith(activity.getString(R.string.weather_prefix) + expected));
        TextView weather = widgets.getViewFor(clockWidget).findViewById(R.id.clock_widget_weather);
        assertTrue(weather.getText().toString(), weather.getText().toString().contains(expected));

        // Within ten minutes the next fetch is answered from the cache, without the network.
        int requests = stub.requests.get();
        // The second fetch must give the same "14°C" while the request counter stays put, which
        // shows that no request reached the server.
        assertEquals(expected, fetch(false).shown.get(0));
        assertEquals(requests, stub.requests.get());
    }

    // Toasts: in the clock settings, a tap on today's high tells it, a tap on the place copies it.
    @Test
    public void todaysHighAndPlaceInTheClockSettingsAreToldAndCopied() throws Exception {
        useCity("nws");
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        // The fetch comes first so that WeatherApi.high and WeatherApi.location hold the texts the
        // dialog is then searched for.
        fetch(false);
        activity.showClockSettings();
        // Idling lets the dialog be shown before its decor view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LauncherRunnerTest.findText(root, WeatherApi.high).performClick();
        assertEquals(activity.getString(R.string.a11y_weather_high, WeatherApi.high), ShadowToast.getTextOfLatestToast());
        LauncherRunnerTest.findText(root, WeatherApi.location).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WeatherApi.location, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // A city typed in the clock settings' custom city field is saved in place of the looked-up place.
    @Test
    public void aCityTypedInTheClockSettingsIsSaved() throws Exception {
        useCity("nws");
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        activity.showClockSettings();
        shadowOf(Looper.getMainLooper()).idle();
        EditText city = LauncherRunnerTest.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        // The preference is read right after setText with no looper idle, so the save has to
        // happen within the text change itself.
        city.setText("Chicago");
        assertEquals("Chicago", prefs().getString("weather_custom_city", null));
        // The stored coordinates belonged to the old city, so they must be gone rather than kept
        // beside the new name.
        assertTrue(!prefs().contains("weather_custom_coords"));
    }

    @Test
    public void cacheExpiresAfterTenMinutes() throws Exception {
        useCity("nws");
        fetch(false);
        int requests = stub.requests.get();
        // Nine minutes back is still inside the ten-minute window, so the counter must not move.
        WeatherApi.cachedTime = System.currentTimeMillis() - 9 * 60 * 1000;
        fetch(false);
        assertEquals(requests, stub.requests.get());
        // Ten minutes and 1 ms back is just past the window, so this fetch must reach the server;
        // the case of exactly ten minutes is not tested.
        WeatherApi.cachedTime = System.currentTimeMillis() - 10 * 60 * 1000 - 1;
        fetch(false);
        assertTrue(stub.requests.get() > requests);
    }

    @Test
    public void nwsCacheHoldsWithCustomLocationOnButNoCityNamed() throws Exception {
        useCity("nws");
        // No city named: the saved GPS position is used, and the cache is kept under "gps".
        prefs().edit().putString("weather_custom_city", "  ").putString("weather_gps_lat_lon", LAT + "," + LON).commit();
        // The blank city "  " is treated as no city, so the position saved under
        // weather_gps_lat_lon is used; the second fetch must leave the counter unchanged.
        fetch(false);
        int requests = stub.requests.get();
        fetch(false);
        assertEquals(requests, stub.requests.get());
    }

    @Test
    public void meteosourceResultIsCachedUnderTheSameCity() throws Exception {
        useCity("meteosource");
        Recorder first = fetch(false);
        assertEquals(celsius(LAT, LON), first.shown.get(0));
        int requests = stub.requests.get();
        Recorder second = fetch(false);
        // Comparing the whole lists checks that the second answer equals the first, not only that
        // one arrived.
        assertEquals(first.shown, second.shown);
        assertEquals(requests, stub.requests.get());
    }

    @Test
    public void fahrenheitSwitchConvertsBothProviders() throws Exception {
        AppSettings2.useFahrenheit = true;
        // With the stub's 13.9 °C: 13.9·1.8 + 32 = 57.02, rounded to "57°F". Both fetches pass
        // force because the city stays the same between them.
        String fahrenheit = Math.round(WeatherStubServer.temperatureC(LAT, LON) * 1.8 + 32) + "\u00B0F";
        useCity("nws");
        assertEquals(fahrenheit, fetch(true).shown.get(0));
        useCity("meteosource");
        assertEquals(fahrenheit, fetch(true).shown.get(0));
    }

    @Test
    public void placeOutsideTheNwsAreaReportsANetworkError() throws Exception {
        useCity("nws");
        // A positive longitude lies outside the stub's US box (longitudes -180 to -60), so its
        // /points request is answered with 404.
        prefs().edit().putString("weather_custom_coords", "52.52,13.40").commit();
        Recorder recorder = fetch(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weather_network_error), recorder.errors.get(0));
        // After the failed fetch the temperature is still the NaN set by the reset, so no value
        // was stored.
        assertTrue(Double.isNaN(WeatherApi.temperature));
    }

    @Test
    public void nwsWithoutCityPositionOrPermissionReportsNoLocation() throws Exception {
        // Only the provider is written, so there is no consent, no city, no saved position and no
        // location permission; the error must come before any request, as the unchanged counter
        // shows.
        prefs().edit().putString("weather_provider", "nws").commit();
        int requests = stub.requests.get();
        Recorder recorder = fetch(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weather_no_location), recorder.errors.get(0));
        assertEquals(requests, stub.requests.get());
    }

    // ---- badges ----

    static Notification notification(int number, String infoText) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "default")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setNumber(number).build();
        // "android.infoText" is the key behind Notification.EXTRA_INFO_TEXT; a null infoText
        // leaves the extra out, so only the number remains.
        if (infoText != null) notification.extras.putString("android.infoText", infoText);
        return notification;
    }

    static int broadcastCount(String packageName) {
        // Scans every broadcast sent so far; a later match overwrites an earlier one, so the
        // result is the most recent count for the package, or -1 when none was sent.
        int count = -1;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE".equals(intent.getAction())
                    && packageName.equals(intent.getStringExtra("badge_count_package_name"))) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void notificationListenerCountsAndBroadcastsBadges() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        ShadowNotificationListenerService shadow = shadowOf(listener);
        // Without a number, infoText counts; several notifications of one app add up.
        shadow.addActiveNotification("com.example.mail", 1, notification(0, "7"));
        shadow.addActiveNotification("com.example.mail", 2, notification(0, "3"));
        // A number is the app's count.
        shadow.addActiveNotification("com.example.music", 3, notification(4, null));
        // Text that is no number counts as one.
        shadow.addActiveNotification("com.example.notes", 4, notification(0, "new"));
        listener.onListenerConnected();
        // mail: the two infoText values 7 + 3 = 10; music: setNumber(4) gives 4; notes: "new" is
        // no number and counts as 1.
        assertEquals(10, broadcastCount("com.example.mail"));
        assertEquals(4, broadcastCount("com.example.music"));
        assertEquals(1, broadcastCount("com.example.notes"));

        // Recounting starts from zero: the same notifications give the same counts.
        listener.onNotificationPosted(null);
        assertEquals(10, broadcastCount("com.example.mail"));
    }

    /**
     * Depth-first search of the view tree for a visible TextView with id badge showing exactly the
     * given text; contentEquals compares the CharSequence as it is, without turning it into a
     * String.
     */
    static boolean showsBadge(android.view.View view, String text) {
        if (view.getId() == R.id.badge && view instanceof TextView && view.getVisibility() == android.view.View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (showsBadge(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void notificationCountShowsOnTheAppsIcon() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        prefs().edit().putBoolean("unreadsupport", true).commit();
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        shadowOf(listener).addActiveNotification("com.example.mail", 1, notification(3, null));
        listener.onNotificationPosted(null);
        // The count must first reach badgeManager for the mail app's main activity; only then does
        // the second wait look for a visible "3" in the home window.
        waitFor(() -> MainActivity.badgeManager.getAppBadgeCount("com.example.mail", "com.example.mail.MainActivity") == 3);
        waitFor(() -> showsBadge(activity.getWindow().getDecorView(), "3"));
    }

    // The settings' badge switch asks before it opens the notification access screen; Cancel turns it off.
    @Test
    public void badgeSwitchAsksBeforeOpeningNotificationAccess() {
        LauncherRunnerTest.startHome(null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = SettingsTest.settingsOf(settings);
        TwoStatePreference badges = fragment.findPreference("unreadsupport");
        badges.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap alone starts nothing; the access screen opens only after the dialog's positive
        // button.
        assertNull(shadowOf(settings).getNextStartedActivity());
        AlertDialog2 consent = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertNotNull(LauncherRunnerTest.findText(consent.getWindow().getDecorView(), settings.getString(R.string.unread_count_popup)));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // Two more taps bring the consent dialog up again; Cancel in it must leave the switch
        // unchecked and the preference stored as false, since the lookup below defaults to true.
        badges.performClick();
        badges.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!badges.isChecked());
        assertTrue(!prefs().getBoolean("unreadsupport", true));
    }

    // A badge broadcast for an app on the home page shows its count on the home icon at once.
    @Test
    public void aBadgeBroadcastShowsOnTheHomeIcon() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("unreadsupport", true).commit();
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        // The home page is saved and the activity restarted so that the app the broadcast names
        // sits at home item 0, the view checked below.
        HomeTest.saveNotesOnFirstPage(controller.get());
        MainActivity home = HomeTest.restart(controller).get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE")
                .putExtra("badge_count_package_name", HomeTest.PACKAGE).putExtra("badge_count_class_name", HomeTest.ACTIVITY)
                .putExtra("badge_count", 4));
        // Robolectric delivers the broadcast on the main looper, so the looper has to be idled
        // before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = HomeTest.homeItem(home, 0).findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
    }
}
