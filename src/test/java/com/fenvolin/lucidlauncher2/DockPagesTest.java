package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;

import unnamed.AppEntry2;
import unnamed.AppEntry3;
import unnamed.ArrangerItem;
import unnamed.HomeMenuListener;
import unnamed.LauncherItem;
import unnamed.LauncherUtils2;
import unnamed.ShortcutMenuClickListener;
import unnamed.ShortcutActionListener;
import unnamed.SplitAppAdapter;

/** The dock (J14), the page manager (J15) and the split-screen picker (J21), started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class DockPagesTest {
    private MainActivity launcher;

    @Before
    public void startLauncher() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        launcher = LauncherRunnerTest.startHome(null).get();
    }

    /** With the dock in recent mode, launches Notes and reloads the dock. */
    private void launchNotesWithTheRecentDock() {
        MainActivity.prefs.edit().putString("dock_mode", "recent").apply();
        LauncherHandler.launchAppEntry("com.example.notes", "com.example.notes.NotesActivity",
                Process.myUserHandle().hashCode(), null, launcher);
        shadowOf(Looper.getMainLooper()).idle();
        launcher.dockAdapter.reloadItems();
    }

    @Test
    public void aLaunchedAppShowsInTheRecentDock() {
        launchNotesWithTheRecentDock();
        boolean shown = false;
        for (Object item : launcher.dockAdapter.items) {
            shown |= "com.example.notes".equals(((LauncherItem) item).packageName);
        }
        assertTrue(shown);
    }

    // J14: an app added to the favourites from its menu shows in the favourites sidebar, and a tap
    // on it there launches the app.
    @Test
    public void aFavouriteShowsInTheSidebarAndATapLaunchesIt() {
        for (Object app : MainActivity.visibleApps) {
            if ("com.example.notes".equals(((AppEntry2) app).packageName)) MainActivity.selectedApp = (AppEntry2) app;
        }
        launcher.onAppMenuAction(null, R.id.addToFavorites);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter sidebar = launcher.dragList.getAdapter();
        assertEquals(1, sidebar.getCount());
        View row = sidebar.getView(0, null, launcher.dragList);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.favorites_text)).getText().toString());
        launcher.dragList.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.notes", started.getComponent().getPackageName());
    }

    // J14: in the home menu's "Add apps" picker, ticking an app puts it on the shown home page and
    // unticking takes it off again.
    @Test
    public void theAddAppsPickerPutsTheTickedAppOnTheHomePage() {
        new HomeMenuListener(4, launcher).onMenuItemAction(R.id.add_apps, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picker = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.add_apps_recycler);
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
        notes.performClick();
        assertTrue(homeHasNotes());
        notes.performClick();
        assertFalse(homeHasNotes());
    }

    private boolean homeHasNotes() {
        HomeSerializable home = SerializerTools.loadHomeSerializable(launcher.verticalPager.getCurrentItem(), launcher.getCurrentGroupName(true), launcher);
        boolean found = false;
        for (int i = 0; home != null && home.apps != null && i < home.apps.size(); i++) {
            found |= "com.example.notes".equals(((HomeSerializableApp) home.apps.get(i)).appName);
        }
        return found;
    }

    // J14: "Remove" in the long-press menu of a recent app in the dock takes it out of the dock.
    @Test
    public void removingARecentAppFromItsDockMenuTakesItOutOfTheDock() {
        launchNotesWithTheRecentDock();
        launcher.dockRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        launcher.dockRecycler.layout(0, 0, 1080, 200);
        View notes = null;
        for (int i = 0; i < launcher.dockRecycler.getChildCount(); i++) {
            View child = launcher.dockRecycler.getChildAt(i);
            if ("Notes".equals(String.valueOf(child.getContentDescription()))) notes = child;
        }
        assertNotNull(notes);
        assertTrue(notes.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.dock_remove_app_extra));
        shadowOf(Looper.getMainLooper()).idle();
        launcher.dockAdapter.reloadItems();
        for (Object item : launcher.dockAdapter.items) {
            assertFalse("com.example.notes".equals(((LauncherItem) item).packageName));
        }
    }

    @Test
    public void theArrangerSavesTheOrderThePagesWereDraggedInto() {
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class).setup().get();
        ArrayList<ArrangerItem> rows = arranger.adapter.items;
        assertTrue(rows.size() >= 2);
        ArrangerItem last = rows.get(rows.size() - 1);
        rows.remove(last);
        rows.add(0, last);
        arranger.saveLocations();
        int first = last.kind == 2 ? LauncherUtils2.homeLocation : last.kind == 1 ? LauncherUtils2.drawerLocation
                : LauncherUtils2.widgetPagePositions[last.widgetIndex];
        assertEquals(0, first);
    }

    // J15: "Go to page" in a page's menu in the page manager closes it, and the launcher ends its
    // arrange mode and shows that page.
    @Test
    public void thePageManagersGoToPageShowsThatPage() {
        LauncherHandler.openLayoutArranger(launcher);
        Intent open = shadowOf(launcher).getNextStartedActivityForResult().intent;
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class, open).setup().get();
        ArrayList<ArrangerItem> rows = arranger.adapter.items;
        ArrangerItem drawer = null;
        for (ArrangerItem row : rows) {
            if (row.kind == 1) drawer = row;
        }
        assertTrue(launcher.horizontalPager.getCurrentItem() != drawer.position);
        new ShortcutActionListener(arranger, rows.indexOf(drawer), drawer).onMenuItemAction(4, null);
        assertTrue(arranger.isFinishing());
        shadowOf(launcher).receiveResult(open, shadowOf(arranger).getResultCode(), shadowOf(arranger).getResultIntent());
        assertEquals(LauncherUtils2.drawerLocation, launcher.horizontalPager.getCurrentItem());
        assertFalse(MainActivity.clockFlagOne);
    }

    // J15: the action sheet of a page's gesture in the page manager is titled with that gesture.
    @Test
    public void aPageGesturesActionSheetNamesTheGesture() {
        LayoutArrangerActivity arranger = Robolectric.buildActivity(LayoutArrangerActivity.class).setup().get();
        new ShortcutMenuClickListener(arranger, "pos_1_gestureup", 1, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(sheet, arranger.getString(R.string.gestureuptitle)));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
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
        for (int i = 0; i < 100 && apps.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(apps.getItemCount() > 0);
        for (AppEntry3 app : apps.apps) {
            assertTrue(!app.packageName.equals("com.example.mail"));
        }
        AppEntry3 second = apps.apps.get(0);
        picker.recyclerView.measure(0, 0);
        picker.recyclerView.layout(0, 0, 1000, 1000);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent primary = shadowOf(picker).getNextStartedActivity();
        assertNotNull(primary);
        assertEquals("com.example.mail", primary.getComponent().getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent secondary = shadowOf(picker).getNextStartedActivity();
        if (secondary == null) {
            secondary = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(secondary);
        assertEquals(second.packageName, secondary.getComponent().getPackageName());
    }
}
