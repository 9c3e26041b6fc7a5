package com.fenvolin.lucidlauncher2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceScreen;

import unnamed.LauncherSettings2;
import unnamed.PreferenceActionListener;
import unnamed.SettingsFragment;

/** The settings screen; the launcher re-reads its settings when it is closed. */
public class SettingsActivity extends AppCompatActivity {
    // The settings page shown (0: the main list).
    public static int state;
    public boolean themeChanged;
    public boolean restartRequested;
    public boolean reloadDrawer;
    public boolean reloadFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.settings_container);
        setContentView(content);
        getOnBackPressedDispatcher().addCallback(this, backToPreviousScreen);
        if (savedInstanceState == null) {
            openSetting(getIntent().getStringExtra("section"), null);
        }
    }

    /** Back: a sub-screen goes back to the screen it was opened from; only the main list closes the settings. */
    public final OnBackPressedCallback backToPreviousScreen = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
            if (fragment == null || fragment.screenStack.isEmpty()) {
                finish();
                return;
            }
            PreferenceScreen previous = fragment.screenStack.pop();
            fragment.setPreferenceScreen(previous);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(fragment.screenStack.isEmpty() ? getTitle() : previous.getTitle());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Closing: the running launcher does what the settings marked (the fragment's onPause has passed on
        // its drawer flag by now, and the launcher resumes after this).
        if (isFinishing()) {
            SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
            if (restartRequested && fragment != null) {
                // The settings' restart row
                new PreferenceActionListener(fragment, 12).onPreferenceClick(null);
                return;
            }
            if (reloadFlag || fragment != null && fragment.homeReloadNeeded) {
                MainActivity.hasPendingReload = true;
            }
            if (reloadDrawer) {
                LauncherHandler.reloadDrawer(this);
            }
            if (themeChanged && LauncherSettings2.launcherInstance != null) {
                LauncherSettings2.launcherInstance.applyTheme();
            }
        }
    }

    /** Shows the settings, opened at the screen key (the main list when null); a String extra is a row to click. */
    public void openSetting(String key, Object extra) {
        Bundle arguments = new Bundle();
        arguments.putString("startKey", key);
        if (extra instanceof String) {
            arguments.putString("clickKey", (String) extra);
        }
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commit();
    }
}
