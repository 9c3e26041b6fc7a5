/*
 * Provides a screen for adjusting the wallpaper's horizontal offset for the launcher's primary
 * page. It reads the saved offset from default preferences under "wallpaperoffsetx" and titles the
 * screen with the primary page's name. It sets the static offsetFactor from the primary page index
 * and keeps the WallpaperManager in a static field, so both are shared with the listeners created
 * here. The cancel, OK and reset buttons share one click-listener class, and a touch handler is
 * attached to the drag area.
 */
package com.fenvolin.lucidlauncher2;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AnimationHelper;
import unnamed.LauncherUtils2;
import unnamed.TouchHandler;
import unnamed.WallpaperOffsetClickListener;

public class WallpaperOffsetActivity extends Activity {

    public RelativeLayout touchArea;
    public PointF touchDown, touchCurrent;
    public static WallpaperManager wallpaperManager;
    public static float offsetFactor;
    public SharedPreferences prefs;
    public Button cancelButton, okButton;
    public ImageButton resetButton;
    public float offsetX;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_offset);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Static, so it is reset on every creation; the page-count branch below always overwrites
        // it.
        offsetFactor = 0.5f;
        wallpaperManager = (WallpaperManager)getSystemService(WALLPAPER_SERVICE);
        // Falls back to 0 when no offset has been saved yet.
        offsetX = prefs.getFloat("wallpaperoffsetx", 0);
        cancelButton = findViewById(R.id.cancel_wallpaper_offset);
        okButton = findViewById(R.id.ok_wallpaper_offset);
        resetButton = findViewById(R.id.reset_wallpaper_offset);
        touchArea = findViewById(R.id.wallpaper_offset_touch);
        TextView title = findViewById(R.id.wallpaper_offset_title);
        title.setText(getResources().getString(R.string.wallpaper_offset) + " " + LauncherUtils2.loadPrimaryPageTitle(this));
        // One page gives 0.5; otherwise the factor is half the primary index, e.g. index 0 gives
        // 0.0 and index 2 gives 1.0.
        if (LauncherUtils2.pageCount == 1) {
            offsetFactor = 0.5f;
        } else {
            offsetFactor = (float)LauncherUtils2.primaryPageIndex * 0.5f;
        }
        // Registered on the touch area's tree observer, so it runs once layout has given the view
        // real sizes.
        touchArea.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationHelper(7, this));
        // One listener class serves all three buttons, and the integer picks the action: 0 for
        // cancel, 1 for OK, 2 for reset, as wired here.
        cancelButton.setOnClickListener(new WallpaperOffsetClickListener(this, 0));
        okButton.setOnClickListener(new WallpaperOffsetClickListener(this, 1));
        resetButton.setOnClickListener(new WallpaperOffsetClickListener(this, 2));
        touchArea.setOnTouchListener(new TouchHandler(4, this));
    }
}
