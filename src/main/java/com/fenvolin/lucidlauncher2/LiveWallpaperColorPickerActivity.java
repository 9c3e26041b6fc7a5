package com.fenvolin.lucidlauncher2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

import unnamed.ColorChangeListener;
import unnamed.DragStartAction;
import unnamed.SearchTextWatcher2;

/**
 * Picks a tint colour for the live wallpaper: colour wheel, hex field (RGB, the alpha is kept) and the saved palette.
 * Apply returns the colour as "extra_color" (request 307 of the launcher); it starts at "extra_initial_color".
 */
public class LiveWallpaperColorPickerActivity extends AppCompatActivity implements ColorChangeListener {
    // No colour picked yet.
    public static final int NONE = 0;
    public ColorPickerView picker;
    public ColorPanelView panel;
    public EditText hexField;
    // Set while the hex field is written from here, so its watcher does not feed the colour back.
    public boolean suppressHexWatcher;
    public int currentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_color_picker);
        picker = findViewById(R.id.color_picker_view);
        panel = findViewById(R.id.color_panel_new);
        hexField = findViewById(R.id.color_hex_field);
        currentColor = getIntent().getIntExtra("extra_initial_color", 0xFFFFFFFF);
        picker.setColor(currentColor, false);
        onColorChanged(currentColor);
        picker.setOnColorChangedListener(this);
        hexField.addTextChangedListener(new SearchTextWatcher2(1, this));
        new DragStartAction(11, this).run();
        findViewById(R.id.apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("extra_color", currentColor));
                finish();
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onColorChanged(int color) {
        currentColor = color;
        panel.setColor(color);
        if (picker.getColor() != color) {
            picker.setColor(color, false);
        }
        suppressHexWatcher = true;
        hexField.setText(String.format("%06X", color & 0x00FFFFFF));
        suppressHexWatcher = false;
    }
}
