package com.fenvolin.lucidlauncher2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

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
    }
}
