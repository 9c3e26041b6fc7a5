package com.fenvolin.lucidlauncher2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

import unnamed.ColorChangeListener;
import unnamed.DragStartAction;
import unnamed.SearchTextWatcher2;

/**
 * The live wallpaper's settings screen (and the launcher's picker for a seed colour, "extra_initial_color"): its tint
 * colour from the picker, the hex field or the palette; Apply stores it and returns it as "color".
 */
public class LiveWallpaperColorPickerActivity extends AppCompatActivity implements ColorChangeListener {
    public static final int NONE = 0;
    public ColorPickerView colorPicker;
    public ColorPanelView colorPanel;
    public EditText hexField;
    public boolean suppressHexWatcher;
    public int currentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_color_picker);
        colorPicker = findViewById(R.id.color_picker_view);
        colorPanel = findViewById(R.id.color_panel_new);
        hexField = findViewById(R.id.color_hex_field);
        int saved = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
                .getInt("preference_tint_color_key", 0xFF88CCFF);
        colorPicker.setOnColorChangedListener(this);
        onColorChanged(getIntent().getIntExtra("extra_initial_color", saved));
        hexField.addTextChangedListener(new SearchTextWatcher2(1, this));
        new DragStartAction(11, this).run();
        findViewById(R.id.cancel_button).setOnClickListener(view -> finish());
        findViewById(R.id.apply_button).setOnClickListener(view -> {
            getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
                    .edit().putInt("preference_tint_color_key", currentColor).apply();
            setResult(RESULT_OK, new Intent().putExtra("color", currentColor));
            finish();
        });
    }

    @Override
    public void onColorChanged(int color) {
        currentColor = color;
        colorPicker.setColor(color);
        colorPanel.setColor(color);
        String hex = Integer.toHexString(color & 0xFFFFFF).toUpperCase();
        hex = ("000000" + hex).substring(hex.length());
        if (!hexField.getText().toString().equals(hex)) {
            suppressHexWatcher = true;
            hexField.setText(hex);
            suppressHexWatcher = false;
        }
    }
}
