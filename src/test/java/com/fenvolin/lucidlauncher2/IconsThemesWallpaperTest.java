/*
 * Robolectric tests, run in native graphics mode so that pixels can be read, that drive the
 * settings screens for icon packs, colour themes, wallpaper and wallpaper offset. They check the
 * results by reading pixels or saved values. installIconPack registers a fake package that
 * PackResources backs with an appfilter and two solid-colour PNGs, and StoredWallpaperManager
 * keeps the last wallpaper bitmap in a static field. Where results arrive asynchronously, tests
 * poll, alternating Thread.sleep with a main-looper idle for up to 500 rounds. Activities started
 * for a result are built by hand from the recorded intent, and their result is fed back with
 * receiveResult.
 */
package com.fenvolin.lucidlauncher2;

import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findText;
import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageActivity;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fenrafen.HomeAppList;
import unnamed.HomeMenuListener;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;
import unnamed.AlertDialog2;
import unnamed.AppEntry2;
import unnamed.HomeItemClickListener;
import unnamed.HomeItemEditor;
import unnamed.LauncherSettings2;
import unnamed.SettingsFragment;

/** Icon packs, colour themes and the wallpaper, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IconsThemesWallpaperTest.StoredWallpaperManager.class)
public class IconsThemesWallpaperTest {
    /**
     * getIdentifier resolves names only for this package name, so lookups for any other package
     * find nothing.
     */
    private static final String PACK = "com.example.iconpack";
    // The pack's appfilter: a back for the apps it has no icon for, their scale, and Mail's own icon.
    private static final String APPFILTER = "<resources>\n"
            + "  <iconback img1=\"pack_back\"/>\n"
            + "  <scale factor=\"0.5\"/>\n"
            + "  <item component=\"ComponentInfo{com.example.mail/com.example.mail.MainActivity}\" drawable=\"pack_mail\"/>\n"
            + "</resources>\n";

    /** Keeps what the system would write to the wallpaper file (the caller recycles its bitmap). */
    @Implements(WallpaperManager.class)
    public static class StoredWallpaperManager extends ShadowWallpaperManager {
        /**
         * The field is static, so it keeps the last bitmap across tests until setBitmap is called
         * again.
         */
        static Bitmap stored;

        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // The copy is taken before the superclass call and is immutable, so getPixel still
            // works after the caller is done with the original.
            stored = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return super.setBitmap(bitmap, visibleCropHint, allowBackup, which);
        }
    }

    /** The icon pack app's resources as its package gives them: res/raw/appfilter.xml and PNG drawables. */
    private static final class PackResources extends Resources {
        /**
         * Ids are FIRST_ID plus the position in which an entry was added. In installIconPack,
         * appfilter gets FIRST_ID, pack_mail FIRST_ID + 1 and pack_back FIRST_ID + 2.
         */
        private static final int FIRST_ID = 0x7f7f0000;
        /**
         * names and contents are parallel lists: an entry's name and bytes share one index.
         */
        private final List<String> names = new ArrayList<>();
        private final List<byte[]> contents = new ArrayList<>();

        /**
         * The object reuses the base assets, metrics and configuration, so only the overridden
         * lookups behave differently.
         */
        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        /**
         * Keys take the form "type/name". If a key is added twice, indexOf finds the first entry.
         */
        void put(String type, String name, byte[] content) {
            names.add(type + "/" + name);
            contents.add(content);
        }

        @Override
        public int getIdentifier(String name, String type, String packageName) {
            // An unknown name or another package returns 0, the value getIdentifier uses for "not
            // found".
            int index = PACK.equals(packageName) ? names.indexOf(type + "/" + name) : -1;
            return index < 0 ? 0 : FIRST_ID + index;
        }

        @Override
        public InputStream openRawResource(int id) {
            // Every call opens a fresh stream over the same bytes. The id must be one that
            // getIdentifier returned, because it is used directly as a list index.
            return new ByteArrayInputStream(contents.get(id - FIRST_ID));
        }

        @Override
        public InputStream openRawResource(int id, TypedValue value) {
            // The TypedValue is ignored; the bytes come from the same list.
            return openRawResource(id);
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            // The theme is ignored, and the PNG is decoded again on each call into a new
            // BitmapDrawable.
            return new BitmapDrawable(this, BitmapFactory.decodeStream(openRawResource(id)));
        }
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SettingsFragment openSettings() {
        // setup() takes SettingsActivity through create, start and resume before its fragment is
        // taken.
        return SettingsTest.settingsOf(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }



    private static View latestDialogText(String text) {
        // Searches only the most recent dialog's window, and fails with the searched text as the
        // message.
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    private static byte[] png(int color) {
        // A 48 by 48 solid-colour bitmap; PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centerPixel(AppEntry2 entry) {
        // The icon must be a BitmapDrawable. For a 48 px square the centre pixel is (24, 24).
        Bitmap bitmap = ((BitmapDrawable) entry.icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static AppEntry2 app(String packageName) {
        // Searches visibleApps by package name and fails the test with an AssertionError when the
        // app is missing.
        for (Object entry : MainActivity.visibleApps) {
            if (packageName.equals(((AppEntry2) entry).packageName)) return (AppEntry2) entry;
        }
        throw new AssertionError("no app " + packageName);
    }

    /** Installs an icon pack app (found by the launcher through its theme category) with an appfilter. */
    private static void installIconPack() {
        // Registers the package, an exported activity with the filter, and the resources, so the
        // pack can be listed and read.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACK;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACK;
        packageInfo.applicationInfo.nonLocalizedLabel = "Flat Icons";
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName(PACK, PACK + ".ApplyActivity");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = "Flat Icons";
        info.applicationInfo = packageInfo.applicationInfo;
        info.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory("com.anddoes.launcher.THEME");
        pm.addIntentFilterForActivity(component, filter);
        PackResources resources = new PackResources(RuntimeEnvironment.getApplication().getResources());
        // The order of these put calls fixes the resource ids.
        resources.put("raw", "appfilter", APPFILTER.getBytes(StandardCharsets.UTF_8));
        resources.put("drawable", "pack_mail", png(Color.RED));
        resources.put("drawable", "pack_back", png(Color.BLUE));
        // Registered under PACK so that the package manager hands out PackResources for this
        // package's resources.
        ShadowPackageManager.resources.put(PACK, resources);
    }

    // An icon pack chosen in the settings re-themes the launcher's app icons from its appfilter.
    @Test
    public void chosenIconPackRethemesTheAppIcons() throws Exception {
        // The example list supplies the Mail and Camera apps checked below.
        LauncherRunnerTest.installApps("examples/apps.txt");
        installIconPack();
        LauncherRunnerTest.startHome(null);
        SettingsFragment settings = openSettings();
        // Opens the pack list dialog; the click below goes to the row that holds the pack's label.
        settings.findPreference("icontheme").performClick();
        idle();
        ((View) latestDialogText("Flat Icons").getParent()).performClick();
        idle();
        // The apps the pack leaves unthemed get the circular shape.
        ListView shapes = ((AlertDialog2) ShadowDialog.getLatestDialog()).controller.listView;
        shapes.performItemClick(shapes.getChildAt(0), 0, 0);
        // Polls for up to 500 rounds of 20 ms, about 10 s, ending as soon as Mail's centre pixel
        // turns red.
        for (int i = 0; i < 500 && centerPixel(app("com.example.mail")) != Color.RED; i++) {
            Thread.sleep(20);
            idle();
        }
        // Repeated after the loop so a timeout fails here.
        assertEquals(Color.RED, centerPixel(app("com.example.mail")));
        // An app the pack has no icon for is drawn, at half size, over the pack's back.
        Bitmap camera = ((BitmapDrawable) app("com.example.camera").icon).getBitmap();
        // With a scale of 0.5 the camera icon covers only the middle, so the pixel at (1, 1) shows
        // the blue back.
        assertEquals(Color.BLUE, camera.getPixel(1, 1));
    }

    // An icon picked from a pack for a home app (edit dialog, icon, icon theme, the pack) becomes its icon.
    @Test
    public void iconPickedFromAPackBecomesTheHomeAppsIcon() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        installIconPack();
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        chooseMailsIcon(home);
        // Position 1 of the choices is the icon theme, while position 0 is the gallery used in the
        // next test.
        findView(home.activeDialog.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        idle();
        ListView packs = ((AlertDialog2) ShadowDialog.getLatestDialog()).controller.listView;
        // Picks the first pack, the only one installed.
        packs.performItemClick(packs.getChildAt(0), 0, 0);
        // The picker was started for a result; the test builds it from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        SelectFromIconPackActivity picker =
                Robolectric.buildActivity(SelectFromIconPackActivity.class, pick.intent).setup().get();
        // Polls until the picker reports its icons loaded, for up to about 10 s.
        for (int i = 0; i < 500 && !picker.iconsLoaded; i++) {
            Thread.sleep(20);
            idle();
        }
        // Taps the first icon in the grid; the later check expects it to be the red one.
        picker.iconGrid.getChildAt(0).performClick();
        // Hands the picker's result code and data back to the launcher, as if the activity had
        // returned.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(Color.RED, mailsIconCentre(home));
        // The picked icon is saved with the page, so it survives a reload from storage.
        assertNotNull(SerializerTools.loadHomeSerializable(0, home.getCurrentGroupName(true), home).apps.get(0).customIconLocation);
    }

    /** Puts Mail on home page 0 and taps the icon in its edit dialog: the icon choices (gallery, icon theme) show. */
    private static void chooseMailsIcon(MainActivity home) {
        HomeSerializable page = new HomeSerializable();
        page.apps = new HomeAppList();
        HomeSerializableApp mail = new HomeSerializableApp();
        mail.appName = "com.example.mail";
        mail.cpAppName = "com.example.mail.MainActivity";
        mail.appLabel = "Mail";
        mail.setGridLocation(0, 0);
        page.apps.add(mail);
        SerializerTools.serializeHome(0, page, home.getCurrentGroupName(true), home);
        // Shows page 0 and reloads it from storage without restarting, so item tag 0 is Mail.
        home.verticalPager.setCurrentItem(0, false);
        home.syncPageFromStorage(0);
        idle();
        // The editor's fields are set before the click listener runs, and it is stored on the
        // activity so that appEditActionClicked finds it.
        HomeItemEditor editor = new HomeItemEditor(home);
        home.appEditPopupHelper = editor;
        editor.capacityOrIndex = 0;
        editor.setItemType(1);
        new HomeItemClickListener(editor, 3).onClick(home.getHomeView(0).findViewWithTag(0));
        idle();
        // Tapping the icon in the edit view opens the choices dialog that the tests reach through
        // activeDialog.
        home.appEditActionClicked(((View) editor.idsOrEditView).findViewById(R.id.app_edit_icon));
    }

    private static int mailsIconCentre(MainActivity home) {
        // The icon view of item 0 on page 0; its drawable must be a BitmapDrawable.
        ImageView icon = home.getHomeView(0).findViewWithTag(0).findViewById(R.id.home_item_icon);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    // An image picked in the gallery for a home app is cropped with the cropper's Crop control and becomes its icon.
    @Test
    public void galleryImageCroppedBecomesTheHomeAppsIcon() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        chooseMailsIcon(home);
        // Position 0 is the gallery, which is started for a result.
        findView(home.activeDialog.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        File image = new File(home.getCacheDir(), "green.png");
        // The green PNG is written to the cache directory, and its file URI is returned as the
        // gallery's result.
        Files.write(image.toPath(), png(Color.GREEN));
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Receiving the picked image makes the launcher start the cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // Robolectric has no EGL to ask for the largest texture: the cropper gets its own default, 2048, as known.
        Field textureSize = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        textureSize.setAccessible(true);
        // The static field is set before the cropper activity is built.
        textureSize.setInt(null, 2048);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        idle();
        // Taps the control labelled with the cropper's crop string.
        findText(cropper.getWindow().getDecorView(), cropper.getString(R.string.crop_image_menu_crop)).performClick();
        // Polls until the cropper has set a result, for up to about 10 s.
        for (int i = 0; i < 500 && shadowOf(cropper).getResultIntent() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertEquals(Color.GREEN, mailsIconCentre(home));
    }

    // A built-in colour theme picked in the settings re-themes the running launcher.
    @Test
    public void pickedColourThemeIsAppliedToTheRunningLauncher() {
        LauncherRunnerTest.startHome(null);
        SettingsFragment settings = openSettings();
        // Opens the theme picker dialog.
        settings.findPreference("color_theme_picker").performClick();
        idle();
        // A theme card holds its name row (name, then check or delete) above its swatches.
        ((View) latestDialogText("Midnight").getParent().getParent()).performClick();
        idle();
        // The Midnight theme's action bar colour reaches LauncherSettings2 without a restart, and
        // the preference summary shows the theme's name.
        assertEquals(0xFF1E3F5A, LauncherSettings2.actionBarColor);
        assertEquals("Midnight", settings.findPreference("color_theme_picker").getSummary());
    }

    // The launcher's colours saved as a custom theme join the picker; once another theme is picked, its
    // delete button removes it.
    @Test
    public void customThemeIsSavedAndDeleted() {
        LauncherRunnerTest.startHome(null);
        SettingsFragment settings = openSettings();
        ThemePickerPreference picker = settings.findPreference("color_theme_picker");
        picker.performClick();
        idle();
        // Saving the current colours asks for a name in a new dialog.
        latestDialogText(picker.getContext().getString(R.string.theme_save_current)).performClick();
        idle();
        AlertDialog2 naming = (AlertDialog2) ShadowDialog.getLatestDialog();
        // The custom theme is named "Mine" and confirmed with the positive button, which makes it
        // the current theme, as the summary shows.
        findView(naming.getWindow().getDecorView(), EditText.class).setText("Mine");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mine", picker.getSummary());
        ((View) latestDialogText("Midnight").getParent().getParent()).performClick();
        picker.performClick();
        idle();
        ((ViewGroup) latestDialogText("Mine").getParent()).getChildAt(1).performClick();
        idle();
        // Reads the custom themes back from the picker's preferences; none should remain.
        assertTrue(ThemePickerPreference.loadCustomThemes(picker.getSharedPreferences()).isEmpty());
    }

    // The launcher's wallpaper chooser offers picture, live and solid colour; a solid colour typed into its
    // screen becomes the wallpaper.
    @Test
    public void solidColourFromTheWallpaperScreenBecomesTheWallpaper() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        // Calls the launcher's wallpaper menu action directly.
        new HomeMenuListener(4, launcher).onMenuItemAction(R.id.wallpaper, null);
        idle();
        View solid = LauncherRunnerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                launcher.getString(R.string.solid_color_wallpaper));
        // The three choices sit in one ListView, with solid colour at position 2.
        ListView choices = (ListView) solid.getParent();
        assertEquals(3, choices.getCount());
        choices.performItemClick(solid, 2, 2);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        SolidColorWallpaperActivity picker =
                Robolectric.buildActivity(SolidColorWallpaperActivity.class, started).setup().get();
        // Advancing the clock 200 ms lets the picker's delayed setup run before its controls are
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        picker.solidColorTab.performClick();
        // Eight hex digits, alpha first; the wallpaper's centre pixel must come out as 0xFF3366CC.
        picker.hexField.setText("FF3366CC");
        picker.applyButton.performClick();
        // Set by the shadow when applying calls WallpaperManager.setBitmap.
        Bitmap wallpaper = StoredWallpaperManager.stored;
        assertEquals(0xFF3366CC, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertTrue(picker.isFinishing());
    }

    // The wallpaper offset screen, opened from the settings, saves a dragged offset for the launcher.
    @Test
    public void draggedWallpaperOffsetIsSavedForTheLauncher() {
        SettingsFragment settings = openSettings();
        settings.findPreference("wallpaperoffset").performClick();
        // The offset screen is started by the settings, and the test builds it from the recorded
        // intent.
        Intent started = shadowOf(settings.requireActivity()).getNextStartedActivity();
        WallpaperOffsetActivity offset = Robolectric.buildActivity(WallpaperOffsetActivity.class, started).setup().get();
        // Dragging 200 px to the left adds 0.2 to the horizontal offset.
        offset.touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // A move from x = 300 to x = 100 is a 200 px drag to the left.
        offset.touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        offset.touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // A tap afterwards moves nothing.
        offset.touchArea.dispatchTouchEvent(MotionEvent.obtain(30, 30, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // Down and up at the same point: the difference is zero.
        offset.touchArea.dispatchTouchEvent(MotionEvent.obtain(30, 40, MotionEvent.ACTION_UP, 300, 100, 0));
        // OK stores the offset both in LauncherSettings2 and under the "wallpaperoffsetx"
        // preference.
        offset.okButton.performClick();
        assertEquals(0.2f, LauncherSettings2.wallpaperOffsetX, 0.001f);
        assertEquals(0.2f, offset.prefs.getFloat("wallpaperoffsetx", 0), 0.001f);
        assertTrue(offset.isFinishing());
    }
}
