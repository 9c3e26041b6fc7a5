/*
 * Robolectric tests that save a home page through SerializerTools, recreate the launcher and check
 * what it reads back: the item placement, tap launches, locked items, unreadable page files and
 * accepting a pinned shortcut. Before each test, installApps registers two apps (Notes and Maps)
 * through LauncherRunnerTest. Most tests follow the same order: start the launcher, save page 0
 * with saveNotesOnFirstPage, then call restart so that the new activity builds its page from
 * storage. The helpers are static and are shared with other tests in the package.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.io.FileWriter;

import fenrafen.HomeAppList;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;
import unnamed.AppLockHelper;

/** Home items and launching from the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Notes component, used in saved items and combined as PACKAGE + ACTIVITY for the
     * launch-count preference key.
     */
    static final String PACKAGE = "com.example.notes";
    static final String ACTIVITY = "com.example.notes.MainActivity";

    @Before
    public void installApps() throws Exception {
        // Each line of the temporary file is package, activity class and label, separated by tabs
        // and ended by a newline.
        File apps = File.createTempFile("apps", ".txt");
        try (FileWriter writer = new FileWriter(apps)) {
            writer.write(PACKAGE + "\t" + ACTIVITY + "\tNotes\n");
            writer.write("com.example.maps\tcom.example.maps.MapActivity\tMaps\n");
        }
        LauncherRunnerTest.installApps(apps.getPath());
    }

    /** Saves page 0 holding the Notes app in grid cell (0, 0). */
    static void saveNotesOnFirstPage(MainActivity activity) {
        // The page holds only the apps list; its shortcuts field is left as the new object has it.
        HomeSerializable home = new HomeSerializable();
        home.apps = new HomeAppList();
        HomeSerializableApp app = new HomeSerializableApp();
        app.appName = PACKAGE;
        app.cpAppName = ACTIVITY;
        app.appLabel = "Notes";
        app.setGridLocation(0, 0);
        home.apps.add(app);
        // Page index 0 is stored under the current group's name, so the test and the launcher must
        // use the same group when they read it back.
        SerializerTools.serializeHome(0, home, activity.getCurrentGroupName(true), activity);
    }

    /** Recreates the launcher and waits until it has loaded the app list. */
    static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) throws InterruptedException {
        // The old activity goes through pause, stop and destroy before a new one starts, so the
        // page the next instance shows has to come from the saved file.
        controller.pause().stop().destroy();
        // Callers must use the returned controller, because the one passed in has already been
        // destroyed.
        return LauncherRunnerTest.startHome(null);
    }

    static View homeItem(MainActivity activity, int index) {
        // Only page 0 is searched. Items are tagged with their index in the page's app list, so
        // the autoboxed Integer index matches through equals, and the method returns null when no
        // item has that tag.
        CustomHomeView page = activity.getHomeView(0);
        assertNotNull(page);
        return page.findViewWithTag(index);
    }

    @Test
    public void savedPageSurvivesARestartAndANewItemLandsOnAFreeCell() throws Exception {
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        saveNotesOnFirstPage(controller.get());
        MainActivity activity = restart(controller).get();

        View item = homeItem(activity, 0);
        assertNotNull("the saved app is on page 0", item);
        assertEquals("Notes", ((TextView) item.findViewById(R.id.home_item_label)).getText().toString());

        // Cell (0, 0) is taken, so the new item goes to the next cell of the first row.
        Point placed = LauncherHandler.findPlacement(0, activity);
        Rect nextCell = CustomHomeView.getGridRect(1, 0);
        assertNotNull(nextCell);
        // The placement is the icon's top-left corner, centred in cell (1, 0). For example, a cell
        // spanning 100 to 200 px with an iconSize of 48 gives x = 150 - 24 = 126.
        assertEquals(nextCell.centerX() - unnamed.AppSettings2.iconSize / 2, placed.x);
        assertEquals(nextCell.top + nextCell.height() / 2 - unnamed.AppSettings2.iconSize / 2, placed.y);
    }

    @Test
    public void tapOnAHomeAppStartsItAndCountsItsUse() throws Exception {
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        saveNotesOnFirstPage(controller.get());
        MainActivity activity = restart(controller).get();
        // Clears the activities started during startup, so the next check sees only the one
        // started by the tap.
        shadowOf(activity).clearNextStartedActivities();

        homeItem(activity, 0).findViewById(R.id.home_item_icon).performClick();
        // Runs the work that the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PACKAGE, started.getComponent().getPackageName());
        assertEquals(ACTIVITY, started.getComponent().getClassName());
        // One tap raises the count stored under package + activity from 0 to 1.
        assertEquals(1, activity.appPreferences.getInt(PACKAGE + ACTIVITY, 0));
        // Favourites are kept as one string whose entries put the activity before the package,
        // joined by "##".
        assertTrue(activity.favoritesPrefs.getString("list", "").startsWith(ACTIVITY + "##" + PACKAGE));
    }

    @Test
    public void aLockedAppOrShortcutDoesNotStartWithoutUnlocking() throws Exception {
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        saveNotesOnFirstPage(controller.get());
        // The page just written is read back, so the shortcut is added next to Notes rather than
        // replacing it.
        HomeSerializable home = SerializerTools.loadHomeSerializable(0, controller.get().getCurrentGroupName(true), controller.get());
        home.shortcuts = new fenrafen.HomeShortcutList();
        fenrafen.HomeSerializableShortcut shortcut = new fenrafen.HomeSerializableShortcut();
        shortcut.label = "Maps";
        // The shortcut stores its intent as a URI string made by toUri(0).
        shortcut.intent = new android.content.Intent().setClassName("com.example.maps", "com.example.maps.MapActivity").toUri(0);
        home.shortcuts.add(shortcut);
        SerializerTools.serializeHome(0, home, controller.get().getCurrentGroupName(true), controller.get());
        // Apps are locked by their activity class name; the shortcut at index 0 is locked under
        // the key "sc__0".
        AppLockHelper.setFlag(MainActivity.prefs, ACTIVITY, true);
        AppLockHelper.setFlag(MainActivity.prefs, "sc__0", true);
        MainActivity activity = restart(controller).get();
        shadowOf(activity).clearNextStartedActivities();

        homeItem(activity, 0).findViewById(R.id.home_item_icon).performClick();
        // Shortcut views are tagged "shortcut" plus their index, separately from the Integer tags
        // that app items use.
        activity.getHomeView(0).findViewWithTag("shortcut0").findViewById(R.id.home_item_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither tap starts anything, and the launch count stays at 0, so a locked launch does
        // not count as a use.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.appPreferences.getInt(PACKAGE + ACTIVITY, 0));
    }

    @Test
    public void anUnreadableSavedPageLoadsAsEmpty() throws Exception {
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        saveNotesOnFirstPage(activity);
        String group = activity.getCurrentGroupName(true);
        // Each saved page lives in the files directory as home_<group>_<page>.ser.
        File saved = new File(activity.getFilesDir(), "home_" + group + "_0.ser");
        assertTrue(saved.exists());
        // Replacing the bytes with plain text makes the stored page unreadable.
        try (FileWriter writer = new FileWriter(saved)) {
            writer.write("not a saved page");
        }
        // A corrupt file loads as null, and so does page 5, which was never saved.
        assertNull(SerializerTools.loadHomeSerializable(0, group, activity));
        assertNull(SerializerTools.loadHomeSerializable(5, group, activity));
    }

    // A shortcut an app asks to pin is accepted, goes to the home page picked in the sheet, and its pin is kept.
    @Test
    public void aPinnedShortcutGoesToThePagePickedInTheSheet() throws Exception {
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        MainActivity activity = controller.get();
        ShortcutInfo info = new ShortcutInfo.Builder(activity, "compose").setShortLabel("Compose")
                .setIntent(new Intent(Intent.ACTION_VIEW)).build();
        // The request's binder interface is loaded by name. The proxy answers accept with true,
        // getShortcutInfo with the shortcut, and every other call with null.
        Class<?> inner = Class.forName("android.content.pm.IPinItemRequest");
        Object answer = Proxy.newProxyInstance(inner.getClassLoader(), new Class<?>[]{inner},
                (proxy, method, args) -> method.getName().equals("accept") ? Boolean.TRUE
                        : method.getName().equals("getShortcutInfo") ? info : null);
        // PinItemRequest has no public constructor, so reflection builds one around the proxy as a
        // shortcut request.
        LauncherApps.PinItemRequest request = ReflectionHelpers.callConstructor(LauncherApps.PinItemRequest.class,
                ClassParameter.from(inner, answer), ClassParameter.from(int.class, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT));
        // The request arrives as a new intent to the running launcher, which answers by showing
        // the page-choice sheet.
        controller.newIntent(new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The row text has to match exactly: the home_screen string, " 1", two spaces and a check
        // mark. The row labelled 1 is page index 0.
        LauncherRunnerTest.findText(sheet, activity.getString(R.string.home_screen) + " 1  \u2713").performClick();
        // Advancing the clock 400 ms lets the delayed saving work run before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Compose", SerializerTools.loadHomeSerializable(0, activity.getCurrentGroupName(true), activity).shortcuts.get(0).label);
        // The accepted pin is recorded under "pin_accepted_" + package + "_" + shortcut label.
        assertTrue(MainActivity.prefs.getBoolean("pin_accepted_" + activity.getPackageName() + "_Compose", false));
    }
}
