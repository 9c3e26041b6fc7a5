/*
 * Drives the launcher through its own views and listeners under Robolectric. Each test starts from
 * a home activity with the example apps installed, then clicks rows, menus and dialogs or calls
 * listeners directly. It idles the main looper so posted work runs before it checks adapters,
 * saved serializables, preferences or the intents the shadows recorded. Helpers lay out the dock
 * and pickers at fixed sizes so that their rows exist as children. A LauncherApps shadow supplies
 * one app shortcut for the test that needs it. Launcher state is also read through static fields
 * such as MainActivity.prefs, visibleApps and the page positions in LauncherUtils2.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowPopupMenu;

import fenrafen.FavoritesList;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;

import unnamed.AlertDialog2;
import unnamed.AppEntry2;
import unnamed.AppEntry3;
import unnamed.ArrangerItem;
import unnamed.HomeMenuListener;
import unnamed.LabeledList;
import unnamed.LauncherItem;
import unnamed.LauncherUtils2;
import unnamed.SettingsFragment;
import unnamed.ShortcutMenuClickListener;
import unnamed.ShortcutActionListener;
import unnamed.SplitAppAdapter;

/** The dock, the page manager and the split-screen picker, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class DockPagesTest {
    /**
     * Kept so tests can drive the lifecycle; pause().resume() mimics returning to the launcher.
     */
    private ActivityController<MainActivity> home;
    private MainActivity launcher;

    @Before
    public void startLauncher() throws Exception {
        // Installed before startHome, so the example apps are already present when the launcher
        // starts.
        LauncherRunnerTest.installApps("examples/apps.txt");
        home = LauncherRunnerTest.startHome(null);
        launcher = home.get();
    }

    /** With the dock in recent mode, launches Notes and reloads the dock. */
    private void launchNotesWithTheRecentDock() {
        MainActivity.prefs.edit().putString("dock_mode", "recent").apply();
        // The current user's handle is passed by its hashCode, with a null view.
        LauncherHandler.launchAppEntry("com.example.notes", "com.example.notes.NotesActivity",
                Process.myUserHandle().hashCode(), null, launcher);
        // Runs the work the launch posted to the main looper before the dock is reloaded to read
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        launcher.dockAdapter.reloadItems();
    }

    @Test
    public void aLaunchedAppShowsInTheRecentDock() {
        launchNotesWithTheRecentDock();
        boolean shown = false;
        for (Object item : launcher.dockAdapter.items) {
            // |= keeps shown true once any item matches, so every item is checked without an early
            // exit.
            shown |= "com.example.notes".equals(((LauncherItem) item).packageName);
        }
        assertTrue(shown);
    }

    // An app added to the favourites from its menu shows in the favourites sidebar, and a tap
    // on it there launches the app.
    @Test
    public void aFavouriteShowsInTheSidebarAndATapLaunchesIt() {
        for (Object app : MainActivity.visibleApps) {
            // onAppMenuAction acts on the static selectedApp, so the Notes entry is stored there
            // first.
            if ("com.example.notes".equals(((AppEntry2) app).packageName)) MainActivity.selectedApp = (AppEntry2) app;
        }
        launcher.onAppMenuAction(null, R.id.addToFavorites);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter sidebar = launcher.dragList.getAdapter();
        // The fresh launcher's sidebar is expected to hold only the new favourite.
        assertEquals(1, sidebar.getCount());
        View row = sidebar.getView(0, null, launcher.dragList);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.favorites_text)).getText().toString());
        launcher.dragList.performItemClick(row, 0, 0);
        // Idles a full second so delayed work from the tap also runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.notes", started.getComponent().getPackageName());
    }

    // In the home menu's "Add apps" picker, ticking an app puts it on the shown home page and
    // unticking takes it off again.
    @Test
    public void theAddAppsPickerPutsTheTickedAppOnTheHomePage() {
        new HomeMenuListener(4, launcher).onMenuItemAction(R.id.add_apps, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picker = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.add_apps_recycler);
        // A tall, exact layout makes the RecyclerView bind its rows as children, so the loop can
        // find Notes among them.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 10000);
        CheckBox notes = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View row = picker.getChildAt(i);
            if ("Notes".equals(((TextView) row.findViewById(R.id.fav_app_text)).getText().toString())) {
                notes = row.findViewById(R.id.fav_add_checkbox);
            }
        }
        assertNotNull(notes);
        // No looper idle follows either click, so the tick and the untick must each save the home
        // page at once for homeHasNotes to see the change.
        notes.performClick();
        assertTrue(homeHasNotes());
        notes.performClick();
        assertFalse(homeHasNotes());
    }

    /** The dock's icon described as label, or null. */
    private View dockIcon(String label) {
        launcher.dockRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Lays the dock out at 1080 by 200 px so its icons exist as children to search.
        launcher.dockRecycler.layout(0, 0, 1080, 200);
        for (int i = 0; i < launcher.dockRecycler.getChildCount(); i++) {
            View child = launcher.dockRecycler.getChildAt(i);
            // String.valueOf turns a missing description into "null" instead of throwing.
            if (label.equals(String.valueOf(child.getContentDescription()))) return child;
        }
        return null;
    }

    private boolean homeHasNotes() {
        // Reads the saved home layout for the shown vertical page and group. A missing layout or
        // app list yields false.
        HomeSerializable home = SerializerTools.loadHomeSerializable(launcher.verticalPager.getCurrentItem(), launcher.getCurrentGroupName(true), launcher);
        boolean found = false;
        for (int i = 0; home != null && home.apps != null && i < home.apps.size(); i++) {
            found |= "com.example.notes".equals(((HomeSerializableApp) home.apps.get(i)).appName);
        }
        return found;
    }

    // "Remove" in the long-press menu of a recent app in the dock takes it out of the dock.
    @Test
    public void removingARecentAppFromItsDockMenuTakesItOutOfTheDock() {
        launchNotesWithTheRecentDock();
        View notes = dockIcon("Notes");
        assertNotNull(notes);
        // A true return means the long press was handled, here by opening the popup.
        assertTrue(notes.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the remove item, as a tap on that
        // item would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.dock_remove_app_extra));
        shadowOf(Looper.getMainLooper()).idle();
        // The dock is reloaded so items reflect the removal before the check that no entry is
        // Notes.
        launcher.dockAdapter.reloadItems();
        for (Object item : launcher.dockAdapter.items) {
            assertFalse("com.example.notes".equals(((LauncherItem) item).packageName));
        }
    }

    @Test
    public void theArrangerSavesTheOrderThePagesWereDraggedInto() {
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class).setup().get();
        ArrayList<ArrangerItem> rows = arranger.adapter.items;
        // At least two rows are needed for moving the last row to the top to change the order.
        assertTrue(rows.size() >= 2);
        ArrangerItem last = rows.get(rows.size() - 1);
        rows.remove(last);
        // Moving the last row to index 0 leaves the adapter's list as a drag to the top would.
        rows.add(0, last);
        arranger.saveLocations();
        // kind 2 is read as the home page, 1 as the drawer, and any other value as a widget page
        // found by its widgetIndex. The moved row's saved position must be 0.
        int first = last.kind == 2 ? LauncherUtils2.homeLocation : last.kind == 1 ? LauncherUtils2.drawerLocation
                : LauncherUtils2.widgetPagePositions[last.widgetIndex];
        assertEquals(0, first);
    }

    // "Go to page" in a page's menu in the page manager closes it, and the launcher ends its
    // arrange mode and shows that page.
    @Test
    public void thePageManagersGoToPageShowsThatPage() {
        LauncherHandler.openLayoutArranger(launcher);
        // The same intent opens the arranger and later carries its result back through
        // receiveResult.
        Intent open = shadowOf(launcher).getNextStartedActivityForResult().intent;
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class, open).setup().get();
        ArrayList<ArrangerItem> rows = arranger.adapter.items;
        ArrangerItem drawer = null;
        for (ArrangerItem row : rows) {
            if (row.kind == 1) drawer = row;
        }
        // Checks that the pager is not already on the drawer, so the final check shows a real
        // move.
        assertTrue(launcher.horizontalPager.getCurrentItem() != drawer.position);
        new ShortcutActionListener(arranger, rows.indexOf(drawer), drawer).onMenuItemAction(4, null);
        assertTrue(arranger.isFinishing());
        // The two activities are built separately, so the arranger's result code and intent are
        // handed to the launcher by hand.
        shadowOf(launcher).receiveResult(open, shadowOf(arranger).getResultCode(), shadowOf(arranger).getResultIntent());
        assertEquals(LauncherUtils2.drawerLocation, launcher.horizontalPager.getCurrentItem());
        assertFalse(MainActivity.clockFlagOne);
    }

    // The action sheet of a page's gesture in the page manager is titled with that gesture.
    @Test
    public void aPageGesturesActionSheetNamesTheGesture() {
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class).setup().get();
        // The arranger's gesture row listener is fired directly; the action sheet it opens is then
        // the latest dialog.
        new ShortcutMenuClickListener(arranger, "pos_1_gestureup", 1, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(sheet, arranger.getString(R.string.gestureuptitle)));
    }

    private static boolean hasText(View view, String text) {
        // Searches depth first and stops at the first TextView whose text equals the string
        // exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theSplitPickerOffersTheOtherAppsAndLaunchesThePair() throws Exception {
        Intent intent = new Intent(launcher, SplitScreenPickerActivity.class)
                .putExtra("primaryPackage", "com.example.mail").putExtra("primaryLabel", "Mail");
        SplitScreenPickerActivity picker = Robolectric.buildActivity(SplitScreenPickerActivity.class, intent).setup().get();
        SplitAppAdapter apps = (SplitAppAdapter) picker.recyclerView.getAdapter();
        // The adapter fills later, so the test polls up to 100 times, 20 ms apart (about two
        // seconds). It idles the looper each time so posted results are delivered.
        for (int i = 0; i < 100 && apps.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(apps.getItemCount() > 0);
        // The primary app must not be offered as its own partner.
        for (AppEntry3 app : apps.apps) {
            assertTrue(!app.packageName.equals("com.example.mail"));
        }
        // The first offered app is the one the tap below picks, so it is the expected second
        // launch.
        AppEntry3 second = apps.apps.get(0);
        // measure(0, 0) passes unspecified specs. The layout then gives the list a 1000 px square
        // so that position 0 gets a holder.
        picker.recyclerView.measure(0, 0);
        picker.recyclerView.layout(0, 0, 1000, 1000);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The primary app is started first, from the picker.
        Intent primary = shadowOf(picker).getNextStartedActivity();
        assertNotNull(primary);
        assertEquals("com.example.mail", primary.getComponent().getPackageName());
        // Idles 600 ms so the delayed start of the second app runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent secondary = shadowOf(picker).getNextStartedActivity();
        // The second start may be recorded on the picker or on the launcher, so both are checked.
        if (secondary == null) {
            secondary = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(secondary);
        assertEquals(second.packageName, secondary.getComponent().getPackageName());
    }

    // An app launched while twelve launch times are kept, its own the oldest, keeps its new launch time for the
    // split picker's recent list.
    @Test
    public void aLaunchKeepsItsTimeWhenTheOldestTimeWasItsOwn() {
        SharedPreferences.Editor times = launcher.getSharedPreferences("app_launch_times", 0).edit();
        // Notes gets time 1, the oldest of the twelve kept. The loop adds app2 to app12 with times
        // 2 to 12.
        times.putLong("com.example.notes/com.example.notes.NotesActivity", 1);
        for (int i = 2; i <= 12; i++) {
            times.putLong("com.example.app" + i + "/com.example.app" + i + ".Main", i);
        }
        // commit writes at once, before the launch reads the times.
        times.commit();
        LauncherHandler.launchApp("com.example.notes", "com.example.notes.NotesActivity", 0, null, launcher);
        // Any value above the seeded 12 shows the new time was kept. The default 0 would mean the
        // entry was dropped.
        assertTrue(launcher.getSharedPreferences("app_launch_times", 0).getLong("com.example.notes/com.example.notes.NotesActivity", 0) > 12);
    }

    /** Long-presses the app on the drawer page and returns its menu. */
    private View drawerAppMenu(String label) {
        // Switches straight to the drawer page without animation, then idles so the page is ready
        // before the long press.
        launcher.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DrawerTest.cellOf(launcher, label).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The app menu is the latest dialog, searched from its window's decor view.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String startedPackage() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null when nothing was started.
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getPackageName();
    }

    /** LauncherApps that offers every app one shortcut, Compose, and records the shortcut started. */
    @Implements(LauncherApps.class)
    public static class ComposeShortcutLauncherApps extends ShadowLauncherApps {
        /**
         * Static so the test can read it after the shadow has handled the call. In this class only
         * startShortcut sets it.
         */
        static String started;

        @Implementation
        protected boolean hasShortcutHostPermission() {
            // Reports the launcher as allowed to query shortcuts.
            return true;
        }

        @Implementation
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            // Whatever the query, returns one shortcut with id "compose" and label Compose, tied
            // to the mail app's main activity.
            return List.of(new ShortcutInfo.Builder(RuntimeEnvironment.getApplication(), "compose").setShortLabel("Compose")
                    .setActivity(new ComponentName("com.example.mail", "com.example.mail.MainActivity")).build());
        }

        @Implementation
        protected Drawable getShortcutIconDrawable(ShortcutInfo shortcut, int density) {
            // A blank 8 by 8 bitmap is enough to give the shortcut an icon.
            return new BitmapDrawable(null, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }

        @Implementation
        protected Drawable getShortcutBadgedIconDrawable(ShortcutInfo shortcut, int density) {
            return getShortcutIconDrawable(shortcut, density);
        }

        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect bounds, Bundle options, UserHandle user) {
            // Records "package/id", for example "com.example.mail/compose".
            started = packageName + "/" + shortcutId;
        }
    }

    // An app shortcut picked in a drawer app's menu starts that shortcut of that app.
    @Test
    @Config(shadows = ComposeShortcutLauncherApps.class)
    public void anAppShortcutPickedInTheDrawerMenuStartsThatShortcut() {
        // Tapping Compose in Mail's menu must reach startShortcut with Mail's package and the
        // compose id.
        LauncherRunnerTest.findText(drawerAppMenu("Mail"), "Compose").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.mail/compose", ComposeShortcutLauncherApps.started);
    }

    // An app pinned to the dock from its drawer menu shows in the dock, and a tap on it starts the app.
    @Test
    public void anAppPinnedFromItsDrawerMenuShowsInTheDockAndStarts() {
        LauncherRunnerTest.findText(drawerAppMenu("Notes"), launcher.getString(R.string.dock_pin_app)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View notes = dockIcon("Notes");
        assertNotNull(notes);
        // A tap on the pinned icon must start Notes, which startedPackage reads a second later.
        notes.performClick();
        assertEquals("com.example.notes", startedPackage());
    }

    // An app launched from the drawer shows in the recent dock when the launcher is back.
    @Test
    public void anAppLaunchedFromTheDrawerShowsInTheRecentDockOnReturn() {
        launcher.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation, false);
        DrawerTest.cellOf(launcher, "Notes").performClick();
        assertEquals("com.example.notes", startedPackage());
        // Pausing and resuming mimics coming back to the launcher after the app started.
        home.pause().resume();
        assertNotNull(dockIcon("Notes"));
    }

    // The swipe-up action picked in the taskbar settings' gesture row runs when the dock's drawer button
    // is swiped up (here: hide the status bar).
    @Test
    public void theDrawerButtonRunsTheSwipeUpActionPickedInTheTaskbarSettings() {
        SettingsFragment fragment = IconsThemesWallpaperTest.openSettings();
        fragment.findPreference("dock_grid_button_swipe_up").performClick();
        // Picks the entry at position 1 in the list of the dialog the preference opened.
        LauncherRunnerTest.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        // The pause and resume come between changing the setting and the swipe, as when returning
        // from settings.
        home.pause().resume();
        View button = dockIcon(launcher.getString(R.string.dock_grid_button_title));
        // A down at y 150, a move to y 0 at 50 ms and an up at 60 ms make a quick 150 px upward
        // swipe on the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 150, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 20, 0, 0));
        // A hidden status bar shows as FLAG_FULLSCREEN on the launcher window.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /** A favourite shortcut, "Route home", that opens Maps by its intent. */
    private static FavoritesSerializableApp routeHome() {
        FavoritesSerializableApp route = new FavoritesSerializableApp();
        route.shortcut = true;
        route.appLabel = "Route home";
        // The intent is stored as a URI string naming the Maps activity; no appName is set.
        route.intent = new Intent().setClassName("com.example.maps", "com.example.maps.MapActivity").toUri(0);
        return route;
    }

    // A shortcut kept in a sidebar category shows when the category is picked, and a tap starts it.
    @Test
    public void aShortcutKeptInASidebarCategoryShowsAndATapStartsIt() {
        LabeledList travel = new LabeledList("1", "Travel");
        travel.entries.add(routeHome());
        launcher.categories.add(travel);
        // The spinner is rebuilt so it includes the Travel category just added.
        launcher.setupSidebarSpinner();
        ((Spinner) launcher.drawerView.findViewById(R.id.sidebar_mode_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the sidebar is the category's only entry.
        View row = launcher.dragList.getAdapter().getView(0, null, launcher.dragList);
        assertEquals("Route home", ((TextView) row.findViewById(R.id.favorites_text)).getText().toString());
        launcher.dragList.performItemClick(row, 0, 0);
        assertEquals("com.example.maps", startedPackage());
    }

    // A shortcut kept in the favourites shows on the drawer's suggested row (Favourites tab); a tap starts it
    // and a long press opens no app menu.
    @Test
    public void aFavouriteShortcutOnTheSuggestedRowStartsAndHasNoAppMenu() {
        FavoritesSerializable favorites = new FavoritesSerializable();
        favorites.apps = new FavoritesList();
        favorites.apps.add(routeHome());
        // The favourites are saved first, and onFavoritesChanged makes the launcher reload them.
        SerializerTools.serializeFavorites(favorites, launcher);
        launcher.onFavoritesChanged();
        launcher.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation, false);
        DrawerTest.cellOf(launcher, "Mail");
        launcher.appList.findViewById(R.id.tab_favorites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerTest.cellOf(launcher, "Mail");
        View route = (View) LauncherRunnerTest.findText(launcher.appList, "Route home").getParent();
        // A false return shows that no long-press handler took the press, so no app menu opened.
        assertFalse(route.performLongClick());
        route.performClick();
        assertEquals("com.example.maps", startedPackage());
    }

    // A long press on a saved favourite in the sidebar edits it; the new label shows in the list.
    @Test
    public void aFavouriteIsRenamedFromItsEditDialog() {
        FavoritesSerializableApp maps = new FavoritesSerializableApp();
        maps.appName = "com.example.maps";
        maps.cpAppName = "com.example.maps.MapActivity";
        maps.appLabel = "Maps";
        FavoritesSerializable favorites = new FavoritesSerializable();
        favorites.apps = new FavoritesList();
        favorites.apps.add(maps);
        SerializerTools.serializeFavorites(favorites, launcher);
        // refreshShortcuts reloads the sidebar from the favourites just saved.
        launcher.refreshShortcuts();
        View row = launcher.dragList.getAdapter().getView(0, null, launcher.dragList);
        // The long-click listener is called directly. Its true return, together with activeDialog,
        // shows that the edit dialog opened.
        assertTrue(launcher.dragList.getOnItemLongClickListener().onItemLongClick(launcher.dragList, row, 0, 0));
        ((TextView) launcher.activeDialog.findViewById(R.id.app_edit_edittext)).setText("Directions");
        // No button is pressed, so dismissing the dialog alone must save the new label.
        launcher.activeDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // A new row view is taken from the adapter to read the saved label.
        row = launcher.dragList.getAdapter().getView(0, null, launcher.dragList);
        assertEquals("Directions", ((TextView) row.findViewById(R.id.favorites_text)).getText().toString());
    }

    // After Cancel in the New category dialog the sidebar spinner is back on the mode shown.
    @Test
    public void afterCancellingANewCategoryTheSpinnerShowsTheModeShown() {
        Spinner spinner = launcher.drawerView.findViewById(R.id.sidebar_mode_spinner);
        // Shows the sidebar mode at index 1 first, which is the one expected back after the
        // cancel.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's last item opens the New category dialog.
        spinner.setSelection(spinner.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(1, launcher.pageCount);
    }

    // A shortcut sent to the favourites while a new sidebar category is shown appears in that category's list.
    @Test
    public void aShortcutSentToTheFavouritesShowsInTheShownCategory() {
        Spinner spinner = launcher.drawerView.findViewById(R.id.sidebar_mode_spinner);
        spinner.setSelection(spinner.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
        LauncherRunnerTest.findView(dialog.getWindow().getDecorView(), android.widget.EditText.class).setText("Trips");
        // OK creates the Trips category and shows it, still empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, launcher.dragList.getAdapter().getCount());
        // handlePendingShortcut acts on this static pending shortcut, which has only a label.
        MainActivity.pendingShortcut = new fenrafen.HomeSerializableShortcut();
        MainActivity.pendingShortcut.label = "Route home";
        launcher.handlePendingShortcut();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks the favourites step in the sheet the pending shortcut opened.
        LauncherRunnerTest.findText(sheet, launcher.getString(R.string.step_favorite_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shortcut must land in the shown Trips category as its one entry.
        assertEquals(1, launcher.dragList.getAdapter().getCount());
    }
}
