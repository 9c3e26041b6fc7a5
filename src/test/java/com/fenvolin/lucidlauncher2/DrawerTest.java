package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import fenrafen.FavoritesList;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

import unnamed.AppEntry2;
import unnamed.ChartLabelFormatter;
import unnamed.DrawerGridAdapter;
import unnamed.DrawerListAdapter;
import unnamed.HiddenAppsAdapter;
import unnamed.LauncherUtils2;
import unnamed.SearchEditorActionListener;
import unnamed.SettingsFragment;

/** Drawer, search, app menu, hidden apps, and the search and sort rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private static final String APPS = "com.example.maps\tcom.example.maps.MapActivity\tMaps\n"
            + "com.example.gmail\tcom.example.gmail.InboxActivity\tGmail\n"
            + "com.example.calendar\tcom.example.calendar.MonthActivity\tCalendar\n"
            + "com.example.music\tcom.example.music.PlayerActivity\tMusic\n";

    @Before
    public void installApps() throws Exception {
        File file = File.createTempFile("drawer-apps", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(APPS);
        }
        LauncherRunnerTest.installApps(file.getPath());
        // The drawer's search state is static; each test starts from the plain drawer.
        MainActivity.drawerMode = 0;
        MainActivity.hiddenApps2 = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The drawer filter runs on the Filter worker thread and publishes on the main looper.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> labels(List apps) {
        List<String> labels = new ArrayList<>();
        if (apps != null) {
            for (Object app : apps) labels.add(((AppEntry2) app).getLabel());
        }
        return labels;
    }

    private static AppEntry2 app(String label) {
        for (Object app : MainActivity.visibleApps) {
            if (label.equals(((AppEntry2) app).getLabel())) return (AppEntry2) app;
        }
        throw new AssertionError("no app " + label);
    }

    // Home started and the app list loaded (the load runs off the main thread).
    private static MainActivity startHome() throws InterruptedException {
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        waitFor(() -> !MainActivity.appListPending);
        // The drawer refresh task started with the home load may still be finishing.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    private static MainActivity startOnDrawer() throws InterruptedException {
        MainActivity activity = startHome();
        activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation, false);
        idle();
        return activity;
    }

    private static View findText(View view, String text) {
        return findText(view, text, View.NO_ID);
    }

    private static View findText(View view, String text, int id) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (id == View.NO_ID || view.getId() == id)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    // The drawer cell (a direct child of the drawer list) showing the label.
    static View cellOf(MainActivity activity, String label) {
        activity.appList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.appList.layout(0, 0, 1080, 1920);
        View cell = findText(activity.appList, label, R.id.icon_text);
        assertNotNull("no drawer cell " + label, cell);
        while (cell.getParent() != activity.appList) cell = (View) cell.getParent();
        return cell;
    }

    // The drawer page lists the installed apps A-Z in its grid, each cell with its label.
    @Test
    public void drawerGridListsInstalledAppsAToZ() throws Exception {
        MainActivity activity = startOnDrawer();
        assertTrue(activity.folderAdapter instanceof DrawerGridAdapter);
        List<String> labels = labels(MainActivity.visibleApps);
        assertTrue(labels.indexOf("Calendar") < labels.indexOf("Gmail"));
        assertTrue(labels.indexOf("Gmail") < labels.indexOf("Maps"));
        assertTrue(labels.indexOf("Maps") < labels.indexOf("Music"));
        assertNotNull(cellOf(activity, "Maps"));
    }

    // In list mode the drawer is a DrawerListAdapter list, and its search (MultiFilter kind 2)
    // shows the same ranking.
    @Test
    public void listModeListsAppsAndSearchesThem() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("drawerstyle", "l").commit();
        MainActivity activity = startOnDrawer();
        assertTrue(activity.folderAdapter instanceof DrawerListAdapter);
        activity.handleText("ma");
        waitFor(() -> MainActivity.drawerMode == 2 && MainActivity.hiddenApps2 != null && !MainActivity.hiddenApps2.isEmpty());
        assertEquals(List.of("Maps", "Gmail"), labels(MainActivity.hiddenApps2));
        activity.appList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.appList.layout(0, 0, 1080, 1920);
        assertNotNull(findText(activity.appList, "Gmail", R.id.favorites_text));
        assertNull(findText(activity.appList, "Music", R.id.favorites_text));
    }

    // Typing on home jumps to the drawer page, ranks label-prefix hits before substring hits,
    // and Enter launches the first hit.
    @Test
    public void typingOnHomeSearchesTheDrawerAndEnterLaunchesTheFirstHit() throws Exception {
        MainActivity activity = startHome();
        activity.searchBox.requestFocus();
        activity.searchBox.setText("ma");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LauncherUtils2.drawerLocation, activity.horizontalPager.getCurrentItem());
        waitFor(() -> MainActivity.drawerMode == 2 && MainActivity.hiddenApps2 != null && !MainActivity.hiddenApps2.isEmpty());
        assertEquals(List.of("Maps", "Gmail"), labels(MainActivity.hiddenApps2));

        assertTrue(new SearchEditorActionListener(activity, 0).onEditorAction(activity.searchBox, EditorInfo.IME_ACTION_SEARCH, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.maps", started.getComponent().getPackageName());
        assertEquals(0, MainActivity.drawerMode);
    }

    // Once the apps have loaded, the drawer's suggested row has the saved favourites on its
    // Favourites tab and the most used apps on its Frequent tab.
    @Test
    public void suggestedRowLoadsTheFavouritesAndTheMostUsedApps() throws Exception {
        FavoritesSerializableApp maps = new FavoritesSerializableApp();
        maps.appName = "com.example.maps";
        maps.cpAppName = "com.example.maps.MapActivity";
        FavoritesSerializable favorites = new FavoritesSerializable();
        favorites.apps = new FavoritesList();
        favorites.apps.add(maps);
        SerializerTools.serializeFavorites(favorites, RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("appusage", 0).edit()
                .putInt("com.example.musiccom.example.music.PlayerActivity", 3).commit();
        MainActivity activity = startOnDrawer();
        assertEquals(List.of("Maps"), labels(activity.appsAdapter.favorites));
        assertEquals(List.of("Music"), labels(activity.appsAdapter.frequentApps));
    }

    // As the side drawer slides open, the home pager shrinks by the "sidebarscale" setting
    // (percent).
    @Test
    public void openingTheSideDrawerShrinksThePagerByTheSidebarScale() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("sidebarscale", 20).commit();
        MainActivity activity = startHome();
        activity.drawerLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.drawerLayout.layout(0, 0, 1080, 1920);
        activity.drawerLayout.openDrawer(activity.drawerView, false);
        assertEquals(0.8f, activity.horizontalPager.getScaleX(), 0.001f);
    }

    // A long press on a drawer app opens its menu; "Hide" moves the app to the hidden apps.
    @Test
    public void appMenuHidesTheLongPressedApp() throws Exception {
        MainActivity activity = startOnDrawer();
        assertTrue(cellOf(activity, "Music").performLongClick());
        idle();
        assertEquals("Music", MainActivity.selectedApp.getLabel());
        Dialog menu = ShadowDialog.getLatestDialog();
        View hide = findText(menu.getWindow().getDecorView(), activity.getString(R.string.hide_app));
        assertNotNull(hide);
        assertTrue(hide.performClick());
        idle();
        assertTrue(labels(MainActivity.hiddenApps).contains("Music"));
        assertFalse(labels(MainActivity.visibleApps).contains("Music"));
    }

    // After "Hide" on a search hit the drawer lists all apps again, and a tap starts the app that a cell shows.
    @Test
    public void aCellTappedAfterHidingASearchHitStartsItsOwnApp() throws Exception {
        MainActivity activity = startOnDrawer();
        activity.handleText("ma");
        waitFor(() -> MainActivity.drawerMode == 2 && MainActivity.hiddenApps2 != null && !MainActivity.hiddenApps2.isEmpty());
        assertTrue(cellOf(activity, "Maps").performLongClick());
        idle();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.hide_app)).performClick());
        idle();
        assertTrue(cellOf(activity, "Calendar").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.example.calendar", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    // "Screen lock" in a drawer app's menu locks the app: a tap no longer starts it unasked.
    @Test
    public void appMenuScreenLockLocksTheApp() throws Exception {
        MainActivity activity = startOnDrawer();
        assertTrue(cellOf(activity, "Music").performLongClick());
        idle();
        View lock = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.screen_lock));
        assertNotNull(lock);
        assertTrue(lock.performClick());
        idle();
        assertTrue(cellOf(activity, "Music").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    // A hidden app that search still finds offers "Unhide" in its menu, which brings it back.
    @Test
    public void aHiddenAppFoundBySearchCanBeUnhiddenFromItsMenu() throws Exception {
        MainActivity activity = startOnDrawer();
        LauncherUtils2.searchHiddenApps = true;
        activity.setAppHidden(app("Music"), true);
        activity.handleText("mu");
        waitFor(() -> MainActivity.drawerMode == 2 && labels(MainActivity.hiddenApps2).contains("Music"));
        assertTrue(cellOf(activity, "Music").performLongClick());
        idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(findText(menu, activity.getString(R.string.hide_app)));
        View unhide = findText(menu, activity.getString(R.string.unhide_app));
        assertNotNull(unhide);
        assertTrue(unhide.performClick());
        idle();
        assertTrue(labels(MainActivity.visibleApps).contains("Music"));
    }

    // The hidden-apps picker lists the apps and filters them by label as the user types.
    @Test
    public void hiddenAppsPickerFiltersBySearch() throws Exception {
        MainActivity activity = startHome();
        HiddenAppsAdapter adapter = new HiddenAppsAdapter(new ArrayList(MainActivity.visibleApps), activity, new FastScrollRecyclerView(activity));
        ChartLabelFormatter search = new ChartLabelFormatter(adapter, 2);
        search.onQueryTextChange("CAL");
        assertEquals(List.of("Calendar"), labels(adapter.filteredItems));
        search.onQueryTextChange("");
        assertEquals(MainActivity.visibleApps.size(), adapter.getItemCount());
    }

    // A package-name match ranks after every label match, and hidden apps come after all visible
    // ones.
    @Test
    public void searchRanksPackageMatchesThenHiddenApps() throws Exception {
        MainActivity activity = startOnDrawer();
        LauncherUtils2.searchPackages = true;
        LauncherUtils2.searchHiddenApps = true;
        activity.setAppHidden(app("Gmail"), true);
        activity.handleText("m");
        waitFor(() -> MainActivity.drawerMode == 2);
        // Maps and Music by label prefix, Calendar by its package name (example), Gmail hidden.
        List<String> hits = labels(MainActivity.hiddenApps2);
        assertEquals(List.of("Maps", "Music"), hits.subList(0, 2));
        assertTrue(hits.indexOf("Calendar") > 1);
        assertEquals("Gmail", hits.get(hits.size() - 1));
    }

    // In first-letter mode a label must start with the query: "ma" no longer finds Gmail.
    @Test
    public void firstLetterSearchSkipsSubstringMatches() throws Exception {
        MainActivity activity = startOnDrawer();
        LauncherUtils2.firstLetterSearch = true;
        LauncherUtils2.searchPackages = false;
        activity.handleText("ma");
        waitFor(() -> MainActivity.drawerMode == 2);
        assertEquals(List.of("Maps"), labels(MainActivity.hiddenApps2));
    }

    // Sorted newest-install first, the results follow the install dates rather than the match
    // ranking; sorted by usage, the ranking stays.
    @Test
    public void searchResultsFollowTheInstallDateSort() throws Exception {
        MainActivity activity = startOnDrawer();
        LauncherUtils2.searchPackages = false;
        app("Gmail").flags = 3000;
        app("Maps").flags = 2000;
        app("Music").flags = 1000;
        LauncherUtils2.sortMethod = 2;
        activity.handleText("m");
        waitFor(() -> MainActivity.drawerMode == 2);
        assertEquals(List.of("Gmail", "Maps", "Music"), labels(MainActivity.hiddenApps2));

        activity.clearDrawerMode();
        LauncherUtils2.sortMethod = 4;
        activity.handleText("m");
        waitFor(() -> MainActivity.drawerMode == 2);
        assertEquals("Gmail", labels(MainActivity.hiddenApps2).get(2));
    }

    // Sorted by date, the fast-scroll bubble shows the install date of the app under the thumb; the
    // drawer's folders come first in the list, so the thumb at the end is on the last app.
    @Test
    public void fastScrollBubbleDatesTheAppUnderTheThumbPastTheFolders() throws Exception {
        MainActivity activity = startOnDrawer();
        FolderSerializable folders = new FolderSerializable();
        folders.folders = new ArrayList<>();
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Tools";
        folder.apps = new ArrayList<>();
        folders.folders.add(folder);
        SerializerTools.serializeFolder(0, folders, "DRAWER", activity);
        DrawerGridAdapter grid = (DrawerGridAdapter) activity.folderAdapter;
        grid.loadFolders();
        grid.refresh();
        LauncherUtils2.sortMethod = 2;
        AppEntry2 last = (AppEntry2) MainActivity.visibleApps.get(MainActivity.visibleApps.size() - 1);
        last.flags = 86400 * 365;
        FastScrollRecyclerView list = (FastScrollRecyclerView) activity.appList;
        list.getFastScrollDelegate().labelFormatter.formatLabel(list.getFastScrollDelegate(), 1f);
        assertEquals(new SimpleDateFormat("MM/dd/yy").format(last.flags * 1000L), list.getFastScrollDelegate().sectionText);
        // Over the folder there is no date.
        list.getFastScrollDelegate().labelFormatter.formatLabel(list.getFastScrollDelegate(), 0f);
        assertNull(list.getFastScrollDelegate().sectionText);
    }

    // The keyboard's own action key on the search box launches the first hit.
    @Test
    public void keyboardActionKeyLaunchesTheFirstHit() throws Exception {
        MainActivity activity = startOnDrawer();
        activity.searchBox.requestFocus();
        activity.searchBox.setText("ma");
        waitFor(() -> MainActivity.drawerMode == 2 && labels(MainActivity.hiddenApps2).contains("Maps"));
        EditorInfo info = new EditorInfo();
        activity.searchBox.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.maps", started.getComponent().getPackageName());
    }

    // Typing on home slides to the drawer; once the pager settles its cells show the hits.
    @Test
    public void drawerCellsShowTheHitsOnceTheSlideSettles() throws Exception {
        MainActivity activity = startHome();
        // The drawer's cells are bound with every app.
        cellOf(activity, "Calendar");
        activity.searchBox.requestFocus();
        activity.searchBox.setText("ma");
        waitFor(() -> MainActivity.drawerMode == 2 && labels(MainActivity.hiddenApps2).contains("Maps"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two frames after the slide's time (Robolectric draws none): the last scroll step, then the pager settles.
        activity.horizontalPager.computeScroll();
        activity.horizontalPager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(cellOf(activity, "Maps"));
        assertNotNull(cellOf(activity, "Gmail"));
        assertNull(findText(activity.appList, "Calendar", R.id.icon_text));
        assertNull(findText(activity.appList, "Music", R.id.icon_text));
    }

    // An app launched from the drawer shows on the suggested row's Frequent tab, and an app added
    // to the favourites on its Favourites tab, in the same run.
    @Test
    public void suggestedRowShowsLaunchedAndFavouritedApps() throws Exception {
        MainActivity activity = startOnDrawer();
        assertTrue(cellOf(activity, "Maps").performClick());
        idle();
        assertTrue(cellOf(activity, "Music").performLongClick());
        idle();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.addToFavorites)).performClick());
        idle();
        activity.appList.findViewById(R.id.tab_frequently_used).performClick();
        idle();
        cellOf(activity, "Maps"); // lays the drawer out again
        assertNotNull(findText(activity.appList, "Maps", R.id.suggested_label));
        activity.appList.findViewById(R.id.tab_favorites).performClick();
        idle();
        cellOf(activity, "Maps");
        assertNotNull(findText(activity.appList, "Music", R.id.suggested_label));
    }

    // The hidden-apps picker in the settings ticks the hidden apps, and a tap ticks the tapped row.
    @Test
    public void hiddenAppsPickerTicksHiddenAppsAndTheTappedRow() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hiddenappcom.example.maps", true).putBoolean("hiddenappcom.example.maps.MapActivity", true).commit();
        IconsThemesWallpaperTest.openSettings().findPreference("hideapps").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.add_apps_recycler) != null);
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.add_apps_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View maps = (View) findText(list, "Maps").getParent();
        View music = (View) findText(list, "Music").getParent();
        assertTrue(maps.findViewById(R.id.hidden_app_check).isShown());
        assertTrue(((CheckBox) maps.findViewById(R.id.hidden_app_check)).isChecked());
        assertFalse(((CheckBox) music.findViewById(R.id.hidden_app_check)).isChecked());
        assertTrue(music.performClick());
        assertTrue(((CheckBox) music.findViewById(R.id.hidden_app_check)).isChecked());
    }
}
