package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppEntry3;
import unnamed.ArrangerItem;
import unnamed.LauncherItem;
import unnamed.LauncherUtils2;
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

    @Test
    public void aLaunchedAppShowsInTheRecentDock() {
        MainActivity.prefs.edit().putString("dock_mode", "recent").apply();
        LauncherHandler.launchAppEntry("com.example.notes", "com.example.notes.NotesActivity",
                Process.myUserHandle().hashCode(), null, launcher);
        shadowOf(Looper.getMainLooper()).idle();
        launcher.dockAdapter.reloadItems();
        boolean shown = false;
        for (Object item : launcher.dockAdapter.items) {
            shown |= "com.example.notes".equals(((LauncherItem) item).packageName);
        }
        assertTrue(shown);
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
