/*
 * Robolectric tests for work the launcher posts to run later and for its menus and dialogs:
 * renaming and reordering apps in an open folder window, unlocking a locked folder through a
 * biometric prompt, the clock settings' place search against a local weather stub server, adding a
 * drawer folder from the drawer page's long-press menu, and deleting a backup only after
 * confirmation. Most tests act through views or dialogs, then drain the main looper with idle() or
 * advance its clock with idleFor so posted callbacks have run before anything is asserted.
 * startWithAFolder is the shared setup for the folder tests: it saves one folder to home page 0 of
 * the current group and redraws the pages.
 */
package com.fenvolin.lucidlauncher2;

import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findText;
import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;
import unnamed.AlertDialog2;
import unnamed.AppLockHelper;
import unnamed.FolderGridAdapter;
import unnamed.HomeItemEditor;
import unnamed.LauncherUtils2;
import unnamed.SettingsFragment;
import weatherstub.WeatherStubServer;

/** Work the launcher hands on to run later, the drawer page's menu and deleting a backup. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndMenusTest {
    /**
     * Runs only the main-looper tasks already due; work posted with a delay needs idleFor, which
     * also moves the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves home folder 0 "Games" holding Notes and shows it on the home page. */
    private static MainActivity startWithAFolder() throws Exception {
        LauncherRunnerTest.installApp(HomeTest.PACKAGE, HomeTest.ACTIVITY, "Notes");
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        FolderSerializableApp notes = new FolderSerializableApp();
        notes.appName = HomeTest.PACKAGE;
        notes.cpAppName = HomeTest.ACTIVITY;
        notes.appLabel = "Notes";
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        folder.apps = new ArrayList<>();
        folder.apps.add(notes);
        // Places the folder in the first cell of page 0.
        folder.setLocation(0, 0, launcher);
        FolderSerializable saved = new FolderSerializable();
        saved.folders = new ArrayList<>();
        saved.folders.add(folder);
        // The folder is saved for page 0 of the current group; refreshPages then rebuilds the home
        // views, which tag it "folder0".
        SerializerTools.serializeFolder(0, saved, launcher.getCurrentGroupName(true), launcher);
        launcher.refreshPages();
        idle();
        return launcher;
    }

    // Notes in an open folder, More, Edit, a new name: the folder shows the new name once the dialog closes.
    @Test
    public void anAppRenamedInAnOpenFolderShowsItsNewName() throws Exception {
        MainActivity launcher = startWithAFolder();
        launcher.getHomeView(0).findViewWithTag("folder0").findViewById(R.id.home_item_icon).performClick();
        // Opening the folder is started after a delay, so the clock is moved 500 ms before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The folder window is built from the intent the launcher started, so it gets the
        // launcher's extras.
        FolderActivity window = Robolectric.buildActivity(FolderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView grid = window.findViewById(R.id.folder_holder_grid);
        FolderGridAdapter folder = (FolderGridAdapter) grid.getAdapter();
        // A long-press picks Notes up and shows the folder bar; its More button opens the app's menu.
        folder.touchListener.onSelectedChanged(grid.findViewHolderForAdapterPosition(0), ItemTouchHelper.ACTION_STATE_DRAG);
        window.findViewById(R.id.folder_bar_menu).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), window.getString(R.string.edit)).performClick();
        idle();
        // The edit dialog is read from the launcher's activeDialog, not from the latest shown
        // dialog.
        AlertDialog2 edit = (AlertDialog2) launcher.activeDialog;
        ((EditText) edit.findViewById(R.id.app_edit_edittext)).setText("Jotter");
        // Closing the dialog applies the new name; idle() lets the grid rebind.
        edit.dismiss();
        idle();
        assertNotNull(findText(grid, "Jotter"));
    }

    // An app dragged two places on in an open folder keeps the order that the grid shows.
    @Test
    public void anAppDraggedInAnOpenFolderKeepsTheShownOrder() throws Exception {
        MainActivity launcher = startWithAFolder();
        String group = launcher.getCurrentGroupName(true);
        FolderSerializable saved = SerializerTools.loadFolderSerializable(0, group, launcher);
        // Mail and Maps are added after Notes, so the stored order is Notes, Mail, Maps.
        for (String label : new String[]{"Mail", "Maps"}) {
            FolderSerializableApp app = new FolderSerializableApp();
            app.appName = "com.example." + label.toLowerCase();
            app.cpAppName = app.appName + ".Main";
            app.appLabel = label;
            saved.folders.get(0).apps.add(app);
        }
        SerializerTools.serializeFolder(0, saved, group, launcher);
        launcher.refreshPages();
        idle();
        launcher.getHomeView(0).findViewWithTag("folder0").findViewById(R.id.home_item_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FolderActivity window = Robolectric.buildActivity(FolderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView grid = window.findViewById(R.id.folder_holder_grid);
        FolderGridAdapter folder = (FolderGridAdapter) grid.getAdapter();
        RecyclerView.ViewHolder notes = grid.findViewHolderForAdapterPosition(0);
        // Moving Notes from position 0 onto position 2 and then ending the drag with clearView
        // stores the new order, reloaded below as Mail, Maps, Notes.
        folder.touchListener.onMove(grid, notes, grid.findViewHolderForAdapterPosition(2));
        folder.touchListener.clearView(grid, notes);
        ArrayList<String> order = new ArrayList<>();
        for (Object app : SerializerTools.loadFolderSerializable(0, group, launcher).folders.get(0).apps) {
            order.add(((FolderSerializableApp) app).appLabel);
        }
        assertEquals(Arrays.asList("Mail", "Maps", "Notes"), order);
    }

    // Folder lock: "Remove screen lock" of a locked folder asks to authenticate, then removes the lock.
    @Test
    public void aLockedFolderIsUnlockedOnceTheUserAuthenticates() throws Exception {
        MainActivity launcher = startWithAFolder();
        // The lock flag is keyed by "folder_" plus the folder's label.
        AppLockHelper.setFlag(MainActivity.prefs, "folder_Games", true);
        ((ShadowBiometricManager) Shadow.extract(launcher.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // A long-press on the folder shows its edit popup.
        launcher.getHomeView(0).findViewWithTag("folder0").findViewById(R.id.home_item_icon).performLongClick();
        // editPopup is a static field holding the popup the long-press opened.
        HomeItemEditor.editPopup.getContentView().findViewById(R.id.homeScreenLock).performClick();
        idle();
        // Completing the pending biometric session lets the lock be removed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertFalse(AppLockHelper.isLocked(MainActivity.prefs, "folder_Games"));
        assertEquals(launcher.getString(R.string.screen_lock_disabled), ShadowToast.getTextOfLatestToast());
    }

    // The clock settings' place search lists the places found for the typed name.
    @Test
    public void thePlaceSearchListsThePlacesFound() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports it, and the system property
        // points the launcher at the stub until the finally block clears it.
        WeatherStubServer stub = new WeatherStubServer(0);
        stub.start();
        System.setProperty("lucid.weather.server", stub.baseUrl());
        try {
            WeatherBadgesTest.useCity("nws");
            MainActivity launcher = LauncherRunnerTest.startHome(null).get();
            // A long-press on the home page opens the dialog with the clock settings entry.
            launcher.getHomeView(0).performLongClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.clock_settings)).performClick();
            idle();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(android.R.string.search_go)).performClick();
            idle();
            View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            findView(search, EditText.class).setText("Springfield");
            ListView places = findView(search, ListView.class);
            // After moving the clock 500 ms, waitFor is given the condition that the list has at
            // least one place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            WeatherBadgesTest.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
            assertTrue(String.valueOf(places.getAdapter().getItem(0)).startsWith("Springfield"));
        } finally {
            stub.stop();
            System.clearProperty("lucid.weather.server");
        }
    }

    // Drawer folders: a long-press on the drawer page's empty area opens the menu; Add folder adds a drawer folder.
    @Test
    public void aLongPressOnTheDrawerPageAddsADrawerFolder() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        // Jumps to the drawer page without a smooth scroll, so no animation has to run.
        launcher.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation, false);
        idle();
        // The suggested row shows once: a second one would take the page's empty area.
        assertNull(findText(launcher.appList.getChildAt(1), launcher.getString(R.string.suggested_frequent)));
        long now = SystemClock.uptimeMillis();
        // The press lands 5 pixels above the list's bottom at its centre, in the empty area below
        // the rows; no up event follows, so holding past the long-press timeout fires the
        // long-press.
        launcher.appList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                launcher.appList.getWidth() / 2f, launcher.appList.getHeight() - 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.add_folder)).performClick();
        idle();
        // The new drawer folder shows the blank-folder label.
        assertNotNull(findText(launcher.appList, launcher.getString(R.string.folder_label_blank)));
    }

    // A long-press on a backup asks first; the backup is deleted only once that is confirmed.
    @Test
    public void aBackupIsDeletedOnlyOnceConfirmed() throws Exception {
        // The backup is an empty file in the LucidLauncher folder of external storage.
        File zip = new File(Environment.getExternalStorageDirectory(), "LucidLauncher/old.zip");
        zip.getParentFile().mkdirs();
        assertTrue(zip.createNewFile());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = SettingsTest.settingsOf(settings);
        fragment.findPreference("restore").performClick();
        // The backups list is the view held by the dialog's controller.
        ListView backups = (ListView) ((AlertDialog2) ShadowDialog.getLatestDialog()).controller.view;
        // The row at position 1 is long-pressed; the list has one row left once the file is
        // deleted.
        backups.getOnItemLongClickListener().onItemLongClick(backups, null, 1, 1);
        idle();
        AlertDialog2 confirm = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), settings.getString(R.string.backup_delete)));
        // Until the confirmation is accepted, the file is still there.
        assertTrue(zip.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(zip.exists());
        assertEquals(1, backups.getCount());
    }
}
