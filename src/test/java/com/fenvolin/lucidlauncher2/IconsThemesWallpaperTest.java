package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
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
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialog2;
import unnamed.AppEntry2;
import unnamed.SettingsFragment;

/** Icon packs (J18), colour themes (J19) and the wallpaper (J20), from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IconsThemesWallpaperTest.StoredWallpaperManager.class)
public class IconsThemesWallpaperTest {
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
        static Bitmap stored;

        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            stored = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return super.setBitmap(bitmap, visibleCropHint, allowBackup, which);
        }
    }

    /** The icon pack app's resources as its package gives them: res/raw/appfilter.xml and PNG drawables. */
    private static final class PackResources extends Resources {
        private static final int FIRST_ID = 0x7f7f0000;
        private final List<String> names = new ArrayList<>();
        private final List<byte[]> contents = new ArrayList<>();

        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        void put(String type, String name, byte[] content) {
            names.add(type + "/" + name);
            contents.add(content);
        }

        @Override
        public int getIdentifier(String name, String type, String packageName) {
            int index = PACK.equals(packageName) ? names.indexOf(type + "/" + name) : -1;
            return index < 0 ? 0 : FIRST_ID + index;
        }

        @Override
        public InputStream openRawResource(int id) {
            return new ByteArrayInputStream(contents.get(id - FIRST_ID));
        }

        @Override
        public InputStream openRawResource(int id, TypedValue value) {
            return openRawResource(id);
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            return new BitmapDrawable(this, BitmapFactory.decodeStream(openRawResource(id)));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsFragment openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View latestDialogText(String text) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centerPixel(AppEntry2 entry) {
        Bitmap bitmap = ((BitmapDrawable) entry.icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static AppEntry2 app(String packageName) {
        for (Object entry : MainActivity.visibleApps) {
            if (packageName.equals(((AppEntry2) entry).packageName)) return (AppEntry2) entry;
        }
        throw new AssertionError("no app " + packageName);
    }

    /** Installs an icon pack app (found by the launcher through its theme category) with an appfilter. */
    private static void installIconPack() {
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
        resources.put("raw", "appfilter", APPFILTER.getBytes(StandardCharsets.UTF_8));
        resources.put("drawable", "pack_mail", png(Color.RED));
        resources.put("drawable", "pack_back", png(Color.BLUE));
        ShadowPackageManager.resources.put(PACK, resources);
    }

    // J18: an icon pack chosen in the settings re-themes the launcher's app icons from its appfilter.
    @Test
    public void chosenIconPackRethemesTheAppIcons() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        installIconPack();
        LauncherRunnerTest.startHome(null);
        SettingsFragment settings = openSettings();
        settings.findPreference("icontheme").performClick();
        idle();
        ((View) latestDialogText("Flat Icons").getParent()).performClick();
        idle();
        // The apps the pack leaves unthemed get the circular shape.
        ListView shapes = ((AlertDialog2) ShadowDialog.getLatestDialog()).controller.listView;
        shapes.performItemClick(shapes.getChildAt(0), 0, 0);
        for (int i = 0; i < 500 && centerPixel(app("com.example.mail")) != Color.RED; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.RED, centerPixel(app("com.example.mail")));
        // An app the pack has no icon for is drawn, at half size, over the pack's back.
        Bitmap camera = ((BitmapDrawable) app("com.example.camera").icon).getBitmap();
        assertEquals(Color.BLUE, camera.getPixel(1, 1));
    }

    // J20: a solid colour typed into the wallpaper screen opened from the settings becomes the wallpaper.
    @Test
    public void solidColourFromTheWallpaperScreenBecomesTheWallpaper() {
        SettingsFragment settings = openSettings();
        settings.findPreference("lucid_live_wallpaper_settings").performClick();
        Intent started = shadowOf(settings.requireActivity()).getNextStartedActivity();
        SolidColorWallpaperActivity picker =
                Robolectric.buildActivity(SolidColorWallpaperActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(picker.liveWallpaperShown);
        picker.solidColorTab.performClick();
        picker.hexField.setText("FF3366CC");
        picker.applyButton.performClick();
        Bitmap wallpaper = StoredWallpaperManager.stored;
        assertEquals(0xFF3366CC, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertTrue(picker.isFinishing());
    }
}
