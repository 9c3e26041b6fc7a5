/*
 * Robolectric tests that start the launcher's home activity with LauncherRunnerTest.startHome and
 * check what it builds from saved preferences and installed apps: pager layout and page order,
 * settings copied into the static AppSettings2 and LauncherSettings2 fields, first-run grid sizing
 * and default pages, the bottom-sheet menu, drawer refresh after rotation, the taskbar gesture and
 * the diagnostics disclaimer. Each test writes its preferences before the activity starts, because
 * the launcher reads them while starting. The package-private static helpers at the end turn touch
 * input, saved pages and view positions into values the assertions can compare.
 */
package com.fenvolin.lucidlauncher2;

import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.content.DialogInterface;
import android.view.MotionEvent;
import androidx.preference.CheckBoxPreference;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;
import unnamed.AlertDialog2;
import unnamed.AppSettings2;
import unnamed.DrawerGridAdapter;
import unnamed.LauncherSettings2;
import unnamed.LauncherUtils2;
import unnamed.SettingsFragment;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeIntentShowsTheMainPager() {
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        assertNotNull(activity.horizontalPager);
        assertEquals(activity.horizontalPager, activity.findViewById(R.id.horizontal_pager));
        assertNotNull(activity.horizontalPager.getAdapter());
    }

    @Test
    public void bottomSheetMenuReportsTheTappedItemsId() {
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        // The PopupMenu only supplies a real Menu instance to fill; it is never shown.
        Menu menu = new PopupMenu(activity, activity.toolbar).getMenu();
        menu.add(0, 41, 0, "first");
        // The hidden item must be skipped, so three added items give two rows plus the title row.
        menu.add(0, 42, 1, "hidden").setVisible(false);
        menu.add(0, 43, 2, "second");
        // A one-element array lets the lambda write the chosen id back to the test, because
        // captured locals must be effectively final.
        final int[] picked = {-1};
        MainActivity.showBottomSheetMenu(activity, "Title", menu, (id, item) -> picked[0] = id, null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The rows container is reached as the parent of a known item's text, so the title's row
        // is counted in the same group.
        ViewGroup rows = (ViewGroup) findText(sheet, "second").getParent();
        // Title, then the visible items only
        assertEquals(3, rows.getChildCount());
        findText(rows, "second").performClick();
        assertEquals(43, picked[0]);
    }



    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedSettingsAreLoadedIntoTheStaticConfig() {
        // apply() writes to disk later, but the in-memory values are visible at once through the
        // same default SharedPreferences, so the activity started next reads them.
        defaultPrefs().edit().putInt("homenumpages", 2).putInt("homeiconsize", 60).putBoolean("gridsnap", false)
                .putBoolean("unreadsupport", true).putString("orientation", "x").apply();
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(2, AppSettings2.homePageCount);
        // The icon size is saved in dp and converted to pixels: 60 at density 2.0 gives 120, and
        // the cast drops any fraction.
        assertEquals((int) (60 * density), AppSettings2.iconSize);
        assertEquals(false, AppSettings2.snapToGrid);
        assertTrue(LauncherSettings2.showBadges);
        // An unparsable orientation keeps the default
        assertEquals(0, LauncherSettings2.orientation);
        // The vertical pager's page count follows "homenumpages".
        assertEquals(2, activity.verticalPager.getAdapter().getCount());
    }

    @Test
    public void pagesComeInTheSavedOrder() {
        // With home at 0 and drawer at 1, the pager holds the vertical home pager tagged "page0"
        // and the drawer container tagged "page1", and the primary page is the home location.
        defaultPrefs().edit().putInt("homeLocation", 0).putInt("drawerLocation", 1).apply();
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        assertEquals(2, activity.horizontalPager.getAdapter().getCount());
        assertSame(activity.verticalPager, activity.horizontalPager.findViewWithTag("page0"));
        assertSame(activity.container2, activity.horizontalPager.findViewWithTag("page1"));
        assertEquals(0, LauncherUtils2.primaryPageIndex);
    }

    @Test
    public void firstRunSizesTheGridAndFillsTheDefaultPagesByCategory() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        SharedPreferences prefs = defaultPrefs();
        // "grid_int" marks that the first-run grid sizing has run.
        assertTrue(prefs.getBoolean("grid_int", false));
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Columns are the display width over the icon size in pixels, by integer division: a
        // 720-pixel width and 120-pixel icons give 6.
        assertEquals(width / AppSettings2.iconSize, prefs.getInt("homeportcols", -1));
        // Communication apps land on page 0, media on page 1 and utilities on page 2; other apps stay in the drawer.
        String group = activity.getCurrentGroupName(true);
        assertEquals("[Messages, Phone]", labels(SerializerTools.loadHomeSerializable(0, group, activity)));
        assertEquals("[Gallery]", labels(SerializerTools.loadHomeSerializable(1, group, activity)));
        assertEquals("[Calculator, Clock]", labels(SerializerTools.loadHomeSerializable(2, group, activity)));
    }

    // After the screen turns, the drawer is refreshed once the pages have settled (a drawer folder saved
    // meanwhile shows).
    @Test
    public void theDrawerIsRefreshedAfterARotation() {
        // The controller is kept so configurationChange can rotate the same activity.
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        MainActivity activity = controller.get();
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        // The folder is saved after startup, so it can only be counted if the drawer reloads
        // later.
        FoldersWidgetsTest.saveFolder(activity, "DRAWER", folder);
        // "+land" adds the landscape qualifier to the current ones; configurationChange then
        // applies it to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Running the main looper lets the refresh posted after the rotation happen before the
        // count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((DrawerGridAdapter) activity.folderAdapter).folderCount);
    }

    // The "toggletaskbar" gesture restores the dock only as the "Show the taskbar" switch has it.
    @Test
    public void taskbarGestureKeepsTheDockOffWhenTheTaskbarIsSwitchedOff() {
        // commit() is used so both values are stored before the activity starts.
        defaultPrefs().edit().putBoolean("show_recent_dock", false).putString("gesturedown", "toggletaskbar").commit();
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        swipeDown(activity.getHomeView(0));
        assertEquals(View.GONE, activity.dockContainer.getVisibility());
    }

    /**
     * A straight downward drag at x 200: down at y 60, move to 180 after 50 ms, up at 300 after
     * 100 ms, 240 pixels in all.
     */
    static void swipeDown(CustomHomeView home) {
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 60, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 180, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    // "Send diagnostics" is ticked only once its disclaimer is accepted.
    @Test
    public void sendDiagnosticsAsksForTheDisclaimerFirst() {
        LauncherRunnerTest.startHome(null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = SettingsTest.settingsOf(settings);
        CheckBoxPreference diagnostics = fragment.findPreference("senddiagnostics");
        diagnostics.performClick();
        ShadowLooper.idleMainLooper();
        // The click alone leaves the box unticked and shows the disclaimer instead.
        assertTrue(!diagnostics.isChecked());
        AlertDialog2 disclaimer = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertNotNull(findText(disclaimer.getWindow().getDecorView(), settings.getString(R.string.diagnostics_disclaimer_message)));
        // Accepting the disclaimer is what ticks the box.
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(diagnostics.isChecked());
    }

    /**
     * Joins a saved page's app labels in stored order, for example "[Messages, Phone]".
     */
    static String labels(HomeSerializable page) {
        List<String> labels = new ArrayList<>();
        for (HomeSerializableApp app : page.apps) labels.add(app.appLabel);
        return labels.toString();
    }


    // The home grid ends above the shown dock; the "toggletaskbar" gesture collapses the dock, and the grid
    // takes the full height, and the next one brings the dock back, with the grid above it again.
    @Test
    public void taskbarGestureCollapsesTheDockAndBringsItBack() {
        defaultPrefs().edit().putString("gesturedown", "toggletaskbar").commit();
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        // Advancing the clock one second lets layout and any delayed work finish before positions
        // are measured.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(onScreenTop(activity.dockContainer), gridBottom(activity));
        swipeDown(activity.getHomeView(0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.dockContainer.getVisibility());
        // The collapsed state is also stored as "dock_collapsed".
        assertTrue(defaultPrefs().getBoolean("dock_collapsed", false));
        View root = activity.findViewById(R.id.root_layout);
        // With the dock gone, the grid reaches the bottom of the root layout.
        assertEquals(onScreenTop(root) + root.getHeight(), gridBottom(activity));
        swipeDown(activity.getHomeView(0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.dockContainer.getVisibility());
        assertEquals(onScreenTop(activity.dockContainer), gridBottom(activity));
    }

    /**
     * getLocationOnScreen fills x then y; only the y value is returned.
     */
    static int onScreenTop(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * updateGridBounds is called first so the grid rectangles are current; the last row's bottom
     * is relative to the home view, so the view's own screen top is added.
     */
    static int gridBottom(MainActivity activity) {
        CustomHomeView home = activity.getHomeView(0);
        home.updateGridBounds(-1, -1);
        return onScreenTop(home) + CustomHomeView.getGridRect(0, CustomHomeView.numRows - 1).bottom;
    }
}
