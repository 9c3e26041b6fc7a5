package com.fenvolin.lucidlauncher2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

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
        if (savedInstanceState == null) {
            openSetting(getIntent().getStringExtra("section"), null);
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
