/*
 * Lists installed widget providers, and optionally activities that create shortcuts, so the user
 * can pick one. onCreate gathers providers and shortcut resolvers and hands them to a
 * WidgetSelectAdapter, whose entries a background thread fills. Meanwhile the content view is only
 * a centred progress spinner; rootLayout with the list and search box is built but not attached in
 * this method. widgetClicked binds a widget id and returns it as the result, or starts a shortcut
 * activity; either way the picker closes. onDestroy recycles the preview bitmaps the loader
 * produced.
 */
package com.fenvolin.lucidlauncher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterLoader;
import unnamed.AppEntry;
import unnamed.LauncherSettings2;
import unnamed.LauncherUtils2;
import unnamed.FastScrollDelegate;
import unnamed.LayoutMetrics;
import unnamed.TouchHandler;
import unnamed.WidgetPreview;
import unnamed.WidgetSearchListener;
import unnamed.WidgetSelectAdapter;

public class WidgetSelectActivity extends AppCompatActivity {

    public LinearLayout rootLayout;
    public FastScrollRecyclerView appList;
    public WidgetSelectAdapter appAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        rootLayout = (LinearLayout)this.getLayoutInflater().inflate(R.layout.widget_select_layout, null);
        SearchView searcher = rootLayout.findViewById(R.id.widgets_searchview);
        appList = rootLayout.findViewById(R.id.widget_recycler);
        CardView searchViewBackground = rootLayout.findViewById(R.id.widget_search_holder);
        // In the light theme, the search text, hint and icons are tinted black; in the dark theme
        // only the search card background changes.
        if (!LauncherSettings2.darkTheme) {
            EditText et = searcher.findViewById(androidx.appcompat.R.id.search_src_text);
            if (et != null) {
                et.setTextColor(getResources().getColor(android.R.color.black));
                et.setHintTextColor(getResources().getColor(android.R.color.black));
                ((ImageView)searcher.findViewById(androidx.appcompat.R.id.search_mag_icon)).setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
                ((ImageView)searcher.findViewById(androidx.appcompat.R.id.search_close_btn)).setColorFilter( getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
            }
        } else {
            searchViewBackground.setCardBackgroundColor(getResources().getColor(R.color.popup_bg));
        }

        boolean widgetsOnly = getIntent().getBooleanExtra("widgets_only", false);

        List<AppWidgetProviderInfo> installed;
        // Returns before any adapter exists, so onDestroy finds appAdapter null and skips
        // recycling.
        if (MainActivity.appWidgetManager == null) {
            finish();
            return;
        }
        installed = MainActivity.appWidgetManager.getInstalledProviders();
        List<ResolveInfo> ris;

        // In widgets-only mode the shortcut list is empty and this package's own providers are
        // dropped.
        if (widgetsOnly) {
            ris = new ArrayList<>();
            String selfPkg = getPackageName();
            List<AppWidgetProviderInfo> filtered = new ArrayList<>();
            for (AppWidgetProviderInfo info : installed) {
                if (!selfPkg.equals(info.provider.getPackageName())) {
                    filtered.add(info);
                }
            }
            installed = filtered;
        } else {
            // Otherwise every provider is kept, and activities answering ACTION_CREATE_SHORTCUT
            // are resolved as shortcut sources.
            Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            ris = getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo i : ris) {
                // Logging only; the list is passed on unchanged.
                Log.d("SC", i.activityInfo.applicationInfo.loadLabel(getPackageManager()) + "");
                Log.d("SC", i.activityInfo.packageName);
                Log.d("SC", i.loadLabel(getPackageManager()) + "");
            }
        }
        WidgetSelectAdapter adapter = new WidgetSelectAdapter();
        adapter.packageManager = MainActivity.packageManager;
        adapter.activity = this;
        adapter.providers = installed;
        adapter.shortcuts = ris;
        // Both lists must exist before the loader thread starts, because it fills them.
        adapter.entries = new ArrayList<>();
        adapter.shownEntries = new ArrayList<>();
        // Entries are loaded on a background thread.
        (adapter.loaderThread = new Thread(new AdapterLoader(5, adapter))).start();
        appAdapter = adapter;
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(appAdapter);
        searcher.setOnQueryTextListener(new WidgetSearchListener(this));

        appList.setOnTouchListener(new TouchHandler(5, this));

        // Setup fast scroller
        FastScrollDelegate.labelMaxWidth = LauncherUtils2.dpToPx(WidgetSelectActivity.this, 30);
        final FastScrollDelegate scroller = appList.getFastScrollDelegate();
        scroller.snapBounds = new LayoutMetrics(scroller).toSnapBounds();
        // A second WidgetSearchListener instance, used here to format the fast-scroll label.
        scroller.labelFormatter = new WidgetSearchListener(this);

        LinearLayout ll = new LinearLayout(this);
        ll.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this);
        int padding = LauncherUtils2.dpToPx(this, 20);
        progressBar.setPadding(padding, padding, padding, padding);
        ll.addView(progressBar);
        // Replaces any content view with the spinner; rootLayout is not attached here.
        setContentView(ll);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detach the adapter and recycle the preview bitmaps.
        appList.setAdapter(null);
        WidgetSelectAdapter adapter = appAdapter;
        if (adapter != null) {
            Log.d("LL", "WidgetSelectAdapter destroyResources");
            ArrayList entries = adapter.entries;
            int entryCount = entries.size();
            for (int i = 0; i < entryCount; i++) {
                // Each AppEntry holds its own preview list; previews with no bitmap are skipped.
                ArrayList previews = ((AppEntry)entries.get(i)).entries;
                int previewCount = previews.size();
                for (int j = 0; j < previewCount; j++) {
                    Bitmap bitmap = ((WidgetPreview)previews.get(j)).bitmap;
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            // Only drops the reference; the thread itself is not interrupted here.
            adapter.loaderThread = null;
            adapter.entries.clear();
        }
        System.gc();
    }

    public void widgetClicked(View v) {
        if (v.getTag() instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo awpi = (AppWidgetProviderInfo)v.getTag();
            // A fresh id is allocated from the host on every click. bindAppWidgetIdIfAllowed
            // returns false when this app may not bind widgets without asking the user.
            int id = MainActivity.appWidgetHost.allocateAppWidgetId();
            boolean allowed = MainActivity.appWidgetManager
                    .bindAppWidgetIdIfAllowed(id, awpi.provider);
            if (!allowed)
            {
                Log.d("LL", "FAIL");
                // Request the BIND permission:
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra("widgetid", id);

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, awpi.provider);

                setResult(RESULT_CANCELED, intent);
            }
            else
            {
                Log.d("LL", "SUC");
                // On success, only the bound id is returned.
                Intent intent = new Intent();
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                setResult(RESULT_OK, intent);
            }
        } else if (v.getTag() instanceof ResolveInfo) {
            Intent shortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            // An explicit intent to the chosen shortcut activity, started through the launcher
            // instance.
            shortcut.setClassName(((ResolveInfo)v.getTag()).activityInfo.applicationInfo.packageName, ((ResolveInfo)v.getTag()).activityInfo.name);
            MainActivity.startActivitySafely(shortcut, LauncherSettings2.launcherInstance, 9);
        }
        // Reached on every path, including tags of any other type, so the picker always closes
        // after a click.
        finish();
    }

}
