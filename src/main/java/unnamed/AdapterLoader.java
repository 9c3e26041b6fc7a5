/*
 * Builds the widget picker's list off the UI thread. run gathers the adapter's widget providers
 * and shortcut activities, filing each under one AppEntry per package through entryFor, and sorts
 * those entries by label. It then hands them to the UI thread, which fills entries and
 * shownEntries and shows the root layout. toBitmap turns every preview and icon into a Bitmap for
 * those entries.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Loads the widget picker's entries off the UI thread (kind 5): the providers and shortcut
 * activities grouped by app, apps sorted by label; then shows the list.
 */
public final class AdapterLoader implements Runnable {
    public final int kind;
    public final WidgetSelectAdapter adapter;

    public AdapterLoader(int kind, WidgetSelectAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        final WidgetSelectAdapter adapter = this.adapter;
        // With no package manager set on the adapter, the activity's own is used.
        PackageManager pm = adapter.packageManager != null ? adapter.packageManager : adapter.activity.getPackageManager();
        int density = adapter.activity.getResources().getDisplayMetrics().densityDpi;
        // Keyed by package, so an app with both providers and shortcut activities appears once
        // with all of them.
        LinkedHashMap<String, AppEntry> byPackage = new LinkedHashMap<>();
        for (AppWidgetProviderInfo info : adapter.providers) {
            Drawable preview = info.loadPreviewImage(adapter.activity, density);
            // A provider without a preview image shows its icon instead; both may still be null,
            // which toBitmap passes on as null.
            if (preview == null) {
                preview = info.loadIcon(adapter.activity, density);
            }
            entryFor(byPackage, pm, info.provider.getPackageName()).entries.add(
                    new WidgetPreview(info, info.loadLabel(pm), toBitmap(preview)));
        }
        for (ResolveInfo ri : adapter.shortcuts) {
            entryFor(byPackage, pm, ri.activityInfo.packageName).entries.add(
                    new WidgetPreview(ri, String.valueOf(ri.loadLabel(pm)), toBitmap(ri.loadIcon(pm))));
        }
        final ArrayList<AppEntry> loaded = new ArrayList<>(byPackage.values());
        // Case is ignored, so "alarm" sorts before "Browser".
        Collections.sort(loaded, (a, b) -> a.label.compareToIgnoreCase(b.label));
        adapter.activity.runOnUiThread(() -> {
            // A picker closed meanwhile has dropped its loader thread; nothing is shown then.
            if (adapter.loaderThread == null) {
                return;
            }
            adapter.entries.addAll(loaded);
            adapter.shownEntries.addAll(loaded);
            adapter.notifyDataSetChanged();
            adapter.activity.setContentView(adapter.activity.rootLayout);
        });
    }

    public static AppEntry entryFor(LinkedHashMap<String, AppEntry> byPackage, PackageManager pm, String packageName) {
        AppEntry entry = byPackage.get(packageName);
        if (entry == null) {
            entry = new AppEntry();
            entry.packageName = packageName;
            try {
                // A package that can't be found keeps its package name as label and has no icon.
                ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
                entry.label = String.valueOf(pm.getApplicationLabel(app));
                entry.icon = toBitmap(pm.getApplicationIcon(app));
            } catch (PackageManager.NameNotFoundException e) {
                entry.label = packageName;
            }
            byPackage.put(packageName, entry);
        }
        return entry;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; Math.max turns that into a 1x1 bitmap
        // instead of a failing createBitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing onto the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
