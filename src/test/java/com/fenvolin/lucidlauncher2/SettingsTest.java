package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppEntry2;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // J24: the disclosure comes first; accepting it opens the system accessibility settings.
    @Test
    public void acceptingTheDisclosureOpensAccessibilitySettings() {
        Activity activity = Robolectric.buildActivity(AccessibilityDisclosureActivity.class, new Intent()).setup().get();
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
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // J22: a setting changed while SettingsActivity is open is applied to the running launcher.
    @Test
    public void orientationSettingIsAppliedToTheRunningLauncher() {
        MainActivity home = LauncherRunnerTest.startHome(null).get();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        defaultPrefs().edit().putString("orientation", "2").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
    }

    // J25: an app installed while the launcher runs appears in the drawer's list.
    @Test
    public void installedAppIsAddedToTheDrawer() {
        LauncherRunnerTest.startHome(null);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo.nonLocalizedLabel = "Notes";
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName("com.example.notes", "com.example.notes.Main");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = "Notes";
        info.applicationInfo = packageInfo.applicationInfo;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        boolean found = false;
        for (Object entry : MainActivity.visibleApps) {
            found |= "com.example.notes".equals(((AppEntry2) entry).packageName);
        }
        assertTrue(found);
    }

}
