/*
 * Drives the launcher's settings screens, the accessibility disclosure, package broadcasts and
 * backup/restore in Robolectric. Most checks run against a home activity started through
 * `LauncherRunnerTest.startHome`. Tests change the default shared preferences, press rows and
 * dialog buttons, and read back the launcher's static `visibleApps` and `hiddenApps` lists, its
 * window, prefs and saved pages. Dialogs are reached through `ShadowDialog.getLatestDialog()`.
 * Much of the work finishes on background threads, so tests poll with 20 ms sleeps and looper
 * idles, up to 250 passes.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import fenrafen.HomeSerializable;
import fenrafen.SerializerTools;
import unnamed.AlertDialog2;
import unnamed.AppEntry2;
import unnamed.ColorPickerDialog;
import unnamed.CornerTreatment;
import unnamed.LauncherUtils2;
import unnamed.LauncherSettings2;
import unnamed.SettingsFragment;
import android.content.res.Configuration;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import android.app.Dialog;
import android.widget.EditText;
import androidx.preference.PreferenceScreen;
import org.robolectric.shadows.ShadowActivity;
import java.time.Duration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // The disclosure comes first; accepting it opens the system accessibility settings.
    @Test
    public void acceptingTheDisclosureOpensAccessibilitySettings() {
        Activity activity = Robolectric.buildActivity(AccessibilityDisclosureActivity.class, new Intent()).setup().get();
        // The disclosure is shown as a dialog once setup finishes, so its accept button is reached
        // through the latest dialog.
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.disclosure_accept);
        content.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", started.getAction());
        assertTrue(activity.isFinishing());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningTheDisclosureOpensNothing() {
        Activity activity = Robolectric.buildActivity(AccessibilityDisclosureActivity.class, new Intent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disclosure_decline).performClick();
        // Declining still finishes the activity, but no intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * The application's default preferences, the store the settings tests write to change launcher
     * settings.
     */
    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // A setting changed while SettingsActivity is open is applied to the running launcher, also after the
    // settings screen was paused (another screen over it) and resumed.
    @Test
    public void orientationSettingIsAppliedToTheRunningLauncher() {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // `commit()` writes synchronously; the idle that follows delivers the change. As the
        // checks show, "2" means landscape and "1" means portrait.
        defaultPrefs().edit().putString("orientation", "2").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        // Pausing and resuming the settings screen checks that the change still reaches the
        // launcher after the screen returns.
        settings.pause().resume();
        defaultPrefs().edit().putString("orientation", "1").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    // An app installed while the launcher runs appears in the drawer's list.
    @Test
    public void installedAppIsAddedToTheDrawer() throws Exception {
        LauncherRunnerTest.startHome(null);
        // The app is installed only after the launcher has loaded its list, so only the broadcast
        // below can add it.
        LauncherRunnerTest.installApp("com.example.notes", "com.example.notes.Main", "Notes");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listed(MainActivity.visibleApps, "com.example.notes"));
    }

    /**
     * Matches on package name alone, so any activity of the package counts. Entries must be
     * AppEntry2, or the cast throws.
     */
    private static boolean listed(java.util.List apps, String packageName) {
        for (Object entry : apps) {
            if (packageName.equals(((AppEntry2) entry).packageName)) return true;
        }
        return false;
    }

    // A freshly installed app wears the drawer's "new" badge until it is launched from the drawer.
    @Test
    public void installedAppIsMarkedNewUntilLaunched() throws Exception {
        // The apps are installed before start, so the broadcast concerns an app already listed and
        // only sets its badge.
        LauncherRunnerTest.installApps("examples/apps.txt");
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        AppEntry2 notes = MainActivity.findApp("com.example.notes.NotesActivity", "com.example.notes");
        assertTrue(notes.badged);
        // A bare View carrying the entry under `tag_item_object` is all the drawer's click
        // listener reads.
        View icon = new View(home);
        icon.setTag(R.id.tag_item_object, notes);
        ((unnamed.DrawerGridAdapter) home.folderAdapter).onClickListener.onClick(icon);
        assertTrue(!notes.badged);
    }

    // An update of a hidden app (added again with "replacing") leaves it hidden.
    @Test
    public void updatedHiddenAppStaysHidden() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        // Both keys are written: one with the package name and one with the full activity name.
        defaultPrefs().edit().putBoolean("hiddenappcom.example.maps", true)
                .putBoolean("hiddenappcom.example.maps.MapActivity", true).commit();
        LauncherRunnerTest.startHome(null);
        assertTrue(listed(MainActivity.hiddenApps, "com.example.maps"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps"))
                        .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listed(MainActivity.hiddenApps, "com.example.maps"));
        assertTrue(!listed(MainActivity.visibleApps, "com.example.maps"));
    }

    // An app removed while the launcher runs leaves the recent apps list it was launched into.
    @Test
    public void removedAppLeavesTheRecentList() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        // Launching both apps puts them in the recent list, which is stored in `favoritesPrefs`
        // under "list" with each package wrapped in `##`.
        LauncherHandler.launchApp("com.example.mail", "com.example.mail.MainActivity", 0, null, home);
        LauncherHandler.launchApp("com.example.notes", "com.example.notes.NotesActivity", 0, null, home);
        assertTrue(home.favoritesPrefs.getString("list", "").contains("##com.example.mail##"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        shadowOf(Looper.getMainLooper()).idle();
        String recent = home.favoritesPrefs.getString("list", "");
        // Checks for the bare package name, so no form of the removed entry may remain.
        assertTrue(!recent.contains("com.example.mail"));
        assertTrue(recent.contains("##com.example.notes##"));
    }

    // Full screen turned on in the settings hides the running launcher's status bar, and SystemBarTinter
    // paints the bar in the launcher's tint.
    @Test
    public void fullScreenSettingReachesTheLauncherWindow() {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        // The settings activity only needs to be running; changing the preference alone carries
        // the setting to the launcher.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        defaultPrefs().edit().putBoolean("fullscreen", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        int flags = home.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(LauncherSettings2.systemBarTint, home.getWindow().getStatusBarColor());
    }

    // On the settings' sidebar screen, a colour picked in the colour row's dialog and a moved slider reach
    // the running launcher's sidebar.
    @Test
    public void colourRowAndSliderRowReachTheRunningLauncher() {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        SettingsFragment fragment = IconsThemesWallpaperTest.openSettings();
        fragment.findPreference("sidebar").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getListView();
        // A 4000 px tall layout binds every row of the sidebar screen, so
        // `findViewHolderForAdapterPosition` finds the colour row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        // Colour row: the picker opens with the stored colour; OK keeps the colour picked.
        list.findViewHolderForAdapterPosition(((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition("sidebarcolor")).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = (ColorPickerDialog) fragment.getParentFragmentManager().findFragmentByTag("ColorPickerDialog");
        // 0x80FF0000 is half-transparent red; the check below proves the alpha survives the trip
        // to the sidebar.
        picker.colorPicker.setColor(0x80FF0000, true);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x80FF0000, ((ColorDrawable) home.sidebar.getBackground()).getColor());

        // Slider row (sidebar icon size, 20 to 150 dp): moved to 90 dp.
        SeekBar slider = list.findViewById(R.id.seekBarPrefSeekBar);
        // The bar's progress counts from the 20 dp minimum, so 70 means 90 dp.
        slider.setProgress(90 - 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherUtils2.dpToPx(home, 90), CornerTreatment.sidebarIconSize);
    }

    /** Idles the main looper until the background work has asked for an activity (at most 5 s). */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Peek leaves the intent queued; the final get takes it off the queue and returns null if
        // nothing was started in time.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    // A backup made from the settings screen, restored into a fresh install, brings back the saved pages.
    @Test
    public void backupRestoredIntoAFreshInstallBringsBackTheSavedPages() throws Exception {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        HomeTest.saveNotesOnFirstPage(home);
        String group = home.getCurrentGroupName(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        File zip = backUp(settings, fragment);

        // A fresh install: the saved pages are gone.
        SettingsFragment.deleteRecursively(settings.getFilesDir());
        assertNull(SerializerTools.loadHomeSerializable(0, group, home));

        // Restore row, then the backup in the list; the launcher restarts.
        restore(fragment, zip);
        // A successful restore starts MainActivity again; the restored first page must list the
        // saved app.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        HomeSerializable page = SerializerTools.loadHomeSerializable(0, group, home);
        assertEquals(HomeTest.PACKAGE, page.apps.get(0).appName);
    }

    // A backup that can't be read whole restores nothing and leaves the saved pages as they are.
    @Test
    public void aDamagedBackupLeavesTheSavedPages() throws Exception {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        HomeTest.saveNotesOnFirstPage(home);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = settingsOf(settings);
        File zip = backUp(settings, fragment);
        try (RandomAccessFile damaged = new RandomAccessFile(zip, "rw")) {
            // Cutting the archive to 64 bytes removes the zip central directory, which sits at the
            // end of the file, so the archive cannot be read whole.
            damaged.setLength(64);
        }
        restore(fragment, zip);
        HomeSerializable page = SerializerTools.loadHomeSerializable(0, home.getCurrentGroupName(true), home);
        assertEquals(HomeTest.PACKAGE, page.apps.get(0).appName);
    }

    /** Backup row, OK in the name dialog; the "save as" picker saves it in the storage's LucidLauncher folder. */
    private static File backUp(SettingsActivity settings, SettingsFragment fragment) throws Exception {
        fragment.findPreference("backup").performClick();
        ((AlertDialog2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent saveAs = awaitStarted(settings);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, saveAs.getAction());
        // The file takes the name the fragment proposed as the picker's title.
        File zip = new File(Environment.getExternalStorageDirectory(), "LucidLauncher/" + saveAs.getStringExtra(Intent.EXTRA_TITLE));
        zip.getParentFile().mkdirs();
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary:LucidLauncher");
        // Writes to the picked content URI land in the local zip file, and the result delivers
        // that URI as the user's choice.
        shadowOf(settings.getContentResolver()).registerOutputStream(picked, new FileOutputStream(zip));
        shadowOf(settings).receiveResult(saveAs, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits for the fragment to clear `pendingBackupFile` after writing, for up to 5 s. If the
        // wait runs out, the zip is returned even if still incomplete.
        for (int i = 0; i < 250 && fragment.pendingBackupFile != null; i++) {
            Thread.sleep(20);
        }
        return zip;
    }

    /** Restore row, then the backup in the list. */
    private static void restore(SettingsFragment fragment, File zip) {
        fragment.findPreference("restore").performClick();
        ListView backups = (ListView) ((AlertDialog2) ShadowDialog.getLatestDialog()).controller.view;
        // The backup must appear at list position 1; clicking that row starts the restore.
        assertEquals(zip.getName(), backups.getItemAtPosition(1));
        backups.performItemClick(null, 1, 1);
    }


    // Apps that come with storage (installed without a package broadcast) appear once the media scan ends.
    @Test
    public void appsOnStorageAppearWhenTheMediaScanEnds() throws Exception {
        LauncherRunnerTest.startHome(null);
        // Installed without a package broadcast, so only the media-scan broadcast can make the
        // launcher list it.
        LauncherRunnerTest.installApp("com.example.atlas", "com.example.atlas.Main", "Atlas");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///storage/emulated/0")));
        for (int i = 0; i < 250 && !listed(MainActivity.visibleApps, "com.example.atlas"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(listed(MainActivity.visibleApps, "com.example.atlas"));
    }

    /** The settings' fragment, once the activity has settled. */
    static SettingsFragment settingsOf(SettingsActivity settings) {
        // Idling first lets the fragment transaction finish, so the container holds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    // Back in a settings sub-screen goes back to the main list; Back there closes the settings.
    @Test
    public void backInASubScreenReturnsToTheMainList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = settingsOf(settings);
        PreferenceScreen main = fragment.getPreferenceScreen();
        fragment.findPreference("drawer").performClick();
        // The sub-screen replaces the fragment's preference screen rather than opening a new
        // activity.
        assertEquals("drawer", fragment.getPreferenceScreen().getKey());
        settings.getOnBackPressedDispatcher().onBackPressed();
        // Back restores the very same main screen object, and only a second Back finishes the
        // activity.
        assertEquals(main, fragment.getPreferenceScreen());
        assertTrue(!settings.isFinishing());
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
    }

    // Apps ticked in the settings' hidden-apps picker leave the launcher's drawer when the settings close.
    @Test
    public void appsHiddenInTheSettingsLeaveTheDrawerWhenTheSettingsClose() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        LauncherRunnerTest.startHome(null);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settingsOf(controller.get()).findPreference("hideapps").performClick();
        RecyclerView picker = null;
        for (int i = 0; i < 250 && picker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The picker's list arrives in the background; if it never appears, the measure below
            // fails with a NullPointerException.
            picker = ShadowDialog.getLatestDialog().findViewById(R.id.add_apps_recycler);
        }
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 480, 4000);
        // Only rows laid out within 4000 px are visited; each row's tag is its AppEntry2, and a
        // click ticks it.
        for (int i = 0; i < picker.getChildCount(); i++) {
            String label = ((AppEntry2) picker.getChildAt(i).getTag()).getLabel();
            if (label.equals("Maps") || label.equals("Music")) picker.getChildAt(i).performClick();
        }
        // The hidden set takes effect when the settings close, so the dialog is dismissed, Back
        // pressed and the activity paused before the wait.
        ShadowDialog.getLatestDialog().dismiss();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause();
        for (int i = 0; i < 250 && listed(MainActivity.visibleApps, "com.example.music"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!listed(MainActivity.visibleApps, "com.example.music"));
        assertTrue(!listed(MainActivity.visibleApps, "com.example.maps"));
        assertTrue(listed(MainActivity.visibleApps, "com.example.notes"));
    }

    // A tint typed into the live wallpaper's tint dialog (opened from the settings) is applied by Apply.
    @Test
    public void applyInTheLiveWallpaperTintDialogSetsTheTint() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settingsOf(settings).findPreference("lucid_live_wallpaper_settings").performClick();
        SolidColorWallpaperActivity wallpaper = Robolectric.buildActivity(SolidColorWallpaperActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Gives delayed posts from the activity's setup 200 ms of looper time before the tint row
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        wallpaper.tintColorRow.performClick();
        Dialog tint = ShadowDialog.getLatestDialog();
        ((EditText) tint.findViewById(R.id.color_hex_field)).setText("00FF00");
        tint.findViewById(R.id.apply_button).performClick();
        assertEquals(0xFF00FF00, wallpaper.tintColor);
        assertTrue(!tint.isShowing());
    }

    // An archive (zip) icon pack picked in the icon theme chooser goes the zip-theme way (to the icon-blending app).
    @Test
    public void zipIconPackIsAppliedAsAZipTheme() throws Exception {
        LauncherRunnerTest.startHome(null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = settingsOf(settings);
        // The icon-blending app that lists the archive packs
        ComponentName blender = new ComponentName("ind.fem.black.rayyan.blendicons", "ind.fem.black.rayyan.blendicons.api.IcondyActivity");
        // Registers an activity answering the icon-pack list action, so the chooser asks it for
        // archive packs.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(blender);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(blender, new IntentFilter("ind.fem.black.rayyan.blendicons.ACTION_ICONPACK_LIST"));
        File zip = new File(settings.getFilesDir(), "Flat.zip");
        // A minimal archive with one entry; its contents are never read by the checks.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("icon.png"));
            out.write(new byte[]{1, 2, 3});
        }
        fragment.findPreference("icontheme").performClick();
        ShadowActivity.IntentForResult list = shadowOf(settings).getNextStartedActivityForResult();
        HashMap<String, String> packs = new HashMap<>();
        packs.put("Flat", zip.getPath());
        // The reply maps the pack name to its archive path under "iconPackList", which fills the
        // chooser's list.
        shadowOf(settings).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("iconPackList", packs));
        shadowOf(Looper.getMainLooper()).idle();
        ((View) LauncherRunnerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Flat").getParent()).performClick();
        Intent apply = shadowOf(settings).getNextStartedActivity();
        // Choosing the pack sends its path to the icon-blending app and records `zipTheme` as
        // true.
        assertEquals("ind.fem.black.rayyan.blendicons.ACTION_ICONPACK", apply.getAction());
        assertEquals(zip.getAbsolutePath(), apply.getStringExtra("filePath"));
        assertTrue(defaultPrefs().getBoolean("zipTheme", false));
    }
}
