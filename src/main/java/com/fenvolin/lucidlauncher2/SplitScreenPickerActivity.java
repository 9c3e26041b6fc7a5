/*
 * Builds a picker screen with two four-column app grids, themed from LauncherSettings2.darkTheme.
 * onCreate reads the primary app's package and label from the intent, and titles the sheet with
 * the label. It hooks the scrim and close views to SplitPickerClickListener, then hides both grids
 * behind a progress bar. A background thread, given both initially empty adapters, does the
 * loading. isOwnPackage recognises the primary package or this app's own.
 */
package com.fenvolin.lucidlauncher2;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.LauncherSettings2;
import unnamed.LauncherTask;
import unnamed.SplitAppAdapter;
import unnamed.SplitPickerClickListener;

public class SplitScreenPickerActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;
    public RecyclerView recentRecyclerView;
    public ProgressBar  progressBar;
    public String primaryPackage;
    public boolean darkTheme;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate to take effect.
        darkTheme = LauncherSettings2.darkTheme;
        setTheme(darkTheme ? R.style.SplitPickerTheme_Dark : R.style.SplitPickerTheme_Light);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_split_screen_picker);

        // Only the light theme is recoloured by hand; dark mode keeps the colours the layout
        // itself defines.
        if (!darkTheme) {
            final int textPrimary   = getResources().getColor(R.color.split_picker_text_primary_light);
            final int textSecondary = getResources().getColor(R.color.split_picker_text_secondary_light);
            final int divider       = getResources().getColor(R.color.split_picker_divider_light);
            final int scrim         = getResources().getColor(R.color.split_picker_scrim_light);

            // These ids are dereferenced without null checks, so the layout must provide each one.
            findViewById(R.id.split_picker_root).setBackgroundColor(scrim);
            findViewById(R.id.split_picker_sheet).setBackgroundResource(R.drawable.split_picker_bg_light);
            findViewById(R.id.split_picker_handle).setBackgroundColor(getResources().getColor(R.color.split_picker_handle_light));

            ((android.widget.TextView)  findViewById(R.id.split_picker_title)).setTextColor(textPrimary);
            ((android.widget.TextView)  findViewById(R.id.split_picker_subtitle)).setTextColor(textSecondary);
            ((android.widget.ImageView) findViewById(R.id.split_picker_close)).setColorFilter(textSecondary, android.graphics.PorterDuff.Mode.SRC_IN);
            findViewById(R.id.split_picker_header_divider).setBackgroundColor(divider);
            findViewById(R.id.split_picker_divider_recent).setBackgroundColor(divider);
            ((android.widget.TextView)      findViewById(R.id.split_picker_recent_label)).setTextColor(textSecondary);
            ((android.widget.ProgressBar)   findViewById(R.id.split_picker_progress))
                .setIndeterminateTintList(android.content.res.ColorStateList.valueOf(textSecondary));
        }

        android.content.Intent intent = getIntent();
        String primaryLabel = null;
        if (intent != null) {
            // Without extras, primaryPackage stays null and the title keeps its layout text.
            primaryPackage  = intent.getStringExtra("primaryPackage");
            intent.getStringExtra("primaryActivity");
            primaryLabel    = intent.getStringExtra("primaryLabel");
        }

        android.widget.TextView titleView = (android.widget.TextView) findViewById(R.id.split_picker_title);
        if (titleView != null && primaryLabel != null)
            titleView.setText(getString(R.string.split_picker_title_format, primaryLabel));

        View scrim = findViewById(R.id.split_picker_scrim);
        if (scrim != null) scrim.setOnClickListener(new SplitPickerClickListener(this, 0));

        View close = findViewById(R.id.split_picker_close);
        if (close != null) close.setOnClickListener(new SplitPickerClickListener(this, 1));

        progressBar = (ProgressBar) findViewById(R.id.split_picker_progress);
        recyclerView = (RecyclerView) findViewById(R.id.split_picker_recycler);
        recentRecyclerView = (RecyclerView) findViewById(R.id.split_picker_recent_recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(
                this, 4));
        recentRecyclerView.setLayoutManager(new GridLayoutManager(
                this, 4));

        SplitAppAdapter adapter = new SplitAppAdapter(this, new ArrayList<>());
        SplitAppAdapter recentAdapter = new SplitAppAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recentRecyclerView.setAdapter(recentAdapter);

        // Both grids and the recent section start hidden, with only the spinner showing.
        recyclerView.setVisibility(View.GONE);
        recentRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.split_picker_divider_recent).setVisibility(View.GONE);
        findViewById(R.id.split_picker_recent_label).setVisibility(View.GONE);

        // Loading runs on its own named thread so onCreate returns without waiting; the task gets
        // the recent adapter first, then the main one.
        new Thread(new LauncherTask(this, recentAdapter, adapter, 8), "SplitPickerLoader").start();
    }

    /**
     * Returns true if the given package is the primary app's package or this app's own package.
     */
    public final boolean isOwnPackage(String pkg) {
        // pkg must be non-null; a null primaryPackage simply never matches.
        return pkg.equals(primaryPackage) || pkg.equals(getPackageName());
    }

}
