package com.fenvolin.lucidlauncher2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.ClickHandler;
import unnamed.LauncherSettings2;
import unnamed.LauncherTask3;

/**
 * Applies a zip icon theme handed over in the intent ("icontheme": its name, "filePath": the zip).
 * With the icon blending app installed, "Apply" has that app draw the icons (request 200);
 * without it the user picks the shape (circular or square) used for the apps the theme leaves
 * unthemed. The running launcher is then re-themed.
 */
public class ApplyCustomTheme extends AppCompatActivity {
    /** The zip icon theme being applied. */
    public static final class IconPack {
        public String themeName;
        public String filePath;
    }

    public boolean iconPackInstalled;
    public ArrayList unthemedApps;
    public IconPack iconPack;
    public ProgressDialog progressDialog;
    public String iconTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconTheme = getIntent().getStringExtra("icontheme");
        iconPack = new IconPack();
        iconPack.themeName = iconTheme;
        iconPack.filePath = getIntent().getStringExtra("filePath");
        try {
            getPackageManager().getPackageInfo("ind.fem.black.rayyan.blendicons", 0);
            iconPackInstalled = iconPack.filePath != null;
        } catch (PackageManager.NameNotFoundException e) {
            iconPackInstalled = false;
        }
        unthemedApps = new ArrayList(MainActivity.visibleApps);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(iconTheme != null ? iconTheme : getString(R.string.icon_theme));
        layout.addView(title);
        Button apply = new Button(this);
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(new ClickHandler(2, this));
        layout.addView(apply);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 200) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("refreshTheme", true).apply();
            if (LauncherSettings2.activeInstance != null) {
                new LauncherTask3(LauncherSettings2.activeInstance).execute(new Void[0]);
            }
        }
        finish();
    }
}
