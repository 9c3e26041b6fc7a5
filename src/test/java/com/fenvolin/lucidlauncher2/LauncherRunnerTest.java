/*
 * Builds a launcher on Robolectric from system properties and reports what it shows; the other
 * tests reuse its static helpers to install apps and start the home screen. `run` installs the
 * apps through `installApps`, which hands each row to `installApp`. It then starts the weather
 * server and puts its address in a system property. Next, `startHome` creates MainActivity and
 * waits on the static `MainActivity.appListPending` flag. After that, `findText` locates the
 * tour's Skip button, and `describe` and a bitmap draw of the decor view produce the text and PNG
 * output.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import weatherstub.WeatherStubServer;

/**
 * The launcher's runner on Robolectric: installs the apps listed in -Dlauncher.apps (package, activity, label,
 * tab- or comma-separated, one a line), sends HOME to MainActivity (or -Dlauncher.intent, an intent URI),
 * presses the first-run tour's Skip (unless -Dlauncher.tour=show), optionally shows page -Dlauncher.page, prints
 * what is on screen and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRunnerTest {

    /**
     * Reads the list file line by line and splits each line on any tab or comma. Blank lines,
     * lines starting with `#` and lines with fewer than three fields are skipped, and fields past
     * the third are ignored. A label that contains a comma is therefore cut at the comma. A
     * missing file throws and fails the caller.
     */
    public static void installApps(String file) throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("[\t,]");
                if (line.trim().isEmpty() || line.startsWith("#") || parts.length < 3) continue;
                installApp(parts[0].trim(), parts[1].trim(), parts[2].trim());
            }
        }
    }

    /** Installs one app with a launcher activity into Robolectric's package manager. */
    public static void installApp(String packageName, String activityName, String label) throws Exception {
        // Registers the package first and then its activity. The same ApplicationInfo is shared by
        // both, so the package label and the activity label both read as `label`.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, activityName);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.enabled = true;
        pm.installPackage(packageInfo);
        // Returns the activity's existing info when the component is already known, so the label,
        // owner and export flag are overwritten rather than duplicated.
        ActivityInfo activityInfo = pm.addActivityIfNotPresent(component);
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = packageInfo.applicationInfo;
        activityInfo.exported = true;
        // MAIN plus LAUNCHER is the filter a launcher queries to list apps; without it the package
        // is installed but does not appear in the drawer.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * A null intent becomes a plain HOME intent. `setup()` drives the activity to resumed, and
     * idling the main looper runs work it posted. Callers receive the controller even when the app
     * list never finished loading; nothing fails here.
     */
    public static ActivityController<MainActivity> startHome(Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        }
        // Each start is a fresh process: the app list is still to load (the flag is static, so it outlives a test).
        MainActivity.appListPending = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The app list loads on a background thread; wait (at most 10 s) until the launcher has it.
        for (int i = 0; i < 500 && MainActivity.appListPending; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes every later `sleep` throw at once, so the
                // remaining passes of the wait loop no longer pause.
                Thread.currentThread().interrupt();
            }
            // Idling after each sleep delivers results that the background loader posted to the
            // main thread, which is what clears the pending flag.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /**
     * Prints a depth-first dump of visible views, indenting each level by two spaces. A view that
     * is not VISIBLE hides its whole subtree. Only views with text, a hint or a content
     * description get a line. For example, an empty EditText hinted "Search" prints `EditText:
     * (Search)`.
     */
    static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            text = "(" + ((TextView) view).getHint() + ")";
        }
        CharSequence description = view.getContentDescription();
        if (!text.isEmpty() || description != null) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(text);
            if (description != null) out.append(" [").append(description).append(']');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent + "  ", out);
        }
    }

    /**
     * Returns the first TextView, in depth-first pre-order, whose text equals `text` exactly, or
     * null when there is none. Partial or case-insensitive matches are not found.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first search as `findText`, but by class; the root itself counts, and subclasses
     * of `type` match.
     */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        // An empty value, or one starting with `$` (a placeholder the build left unexpanded),
        // falls back to the example list.
        String apps = System.getProperty("launcher.apps", "");
        installApps(apps.isEmpty() || apps.startsWith("$") ? "examples/apps.txt" : apps);
        // The weather providers and the place search are served by the local stand-in.
        WeatherStubServer weather = new WeatherStubServer(0);
        weather.start();
        // The address is published before the home activity is started below.
        System.setProperty("lucid.weather.server", weather.baseUrl());
        String uri = System.getProperty("launcher.intent", "");
        // A malformed URI throws URISyntaxException and fails the run; without a URI, `startHome`
        // uses the default HOME intent.
        Intent intent = uri.isEmpty() || uri.startsWith("$") ? null : Intent.parseUri(uri, 0);
        MainActivity activity = startHome(intent).get();
        // Skip is searched by its string resource text across the whole window, so this matches
        // whatever the current locale renders.
        View skip = findText(activity.getWindow().getDecorView(), activity.getString(R.string.sc_skip));
        // The tour stays only when the property is exactly "show"; when no Skip button is on
        // screen there is nothing to press.
        if (skip != null && !"show".equals(System.getProperty("launcher.tour"))) {
            skip.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String page = System.getProperty("launcher.page", "");
        if (!page.isEmpty() && !page.startsWith("$")) {
            // The page must be an integer, or parseInt throws. Passing false jumps straight to the
            // page, so one idle is enough to settle it.
            activity.horizontalPager.setCurrentItem(Integer.parseInt(page), false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        StringBuilder out = new StringBuilder("On screen:\n");
        describe(root, "  ", out);
        System.out.println(out);
        // `createBitmap` rejects a zero width or height, so an unlaid window still yields a 1×1
        // image instead of an exception.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the `target` folder must already
        // exist or the stream fails to open.
        File png = new File("target/launcher.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        // The server is stopped only when every step above succeeded.
        weather.stop();
    }
}
