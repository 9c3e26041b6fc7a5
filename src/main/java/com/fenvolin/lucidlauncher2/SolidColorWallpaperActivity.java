/*
 * Hosts a floating, dialog-like screen with two tabs: a solid-colour picker and a live-wallpaper
 * shader preview. onCreate sizes the window and hand-themes views from the "holodark" preference.
 * It also restores the pattern, three tint colours and the pointer flag from the default shared
 * preferences, and wires click targets to listener objects, each built with this activity and an
 * integer code. On the solid tab, onColorChanged keeps currentColor, the preview panel and the hex
 * field in step. setLiveWallpaperMode swaps which rows are visible and starts or pauses the GL
 * preview. The tint rows share showColorPickerDialog, whose listeners communicate through
 * one-element arrays.
 */
package com.fenvolin.lucidlauncher2;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

import java.util.ArrayList;

import unnamed.ClickActionListener;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler2;
import unnamed.ColorChangeListener;
import unnamed.ColorPickerListener;
import unnamed.ColorPickerListener2;
import unnamed.DelayedActionRunnable;
import unnamed.DismissibleDialog;
import unnamed.GestureMenuClickListener;
import unnamed.HexFieldWatcher;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;
import unnamed.PaletteGridAction;
import android.preference.PreferenceManager;
import unnamed.SearchTextWatcher2;
import unnamed.SelectedColorProvider;
import unnamed.ShaderPatternAdapter;
import unnamed.ShaderRenderer;
import unnamed.SwitchChangeListener;
import unnamed.WallpaperColorConfig;
import unnamed.WallpaperActionListener;

/**
 * Receives picker colour changes itself through ColorChangeListener, registered on colorPicker in
 * onCreate.
 */
public class SolidColorWallpaperActivity extends AppCompatActivity implements ColorChangeListener {

    // Live wallpaper pattern names
    public static final String[] PATTERN_KEYS = {"lucid", "lucidrain", "symbols", "auroraborealis", "aurora", "biolum", "bokeh",
            "cosmicweb", "crystal", "crystalmaze", "current", "darkplasma", "deepocean", "ethereal", "fibre", "fire",
            "flowfield", "forest", "galaxy", "geo", "interfere", "kaleido", "lightplasma", "liquidglass", "matrix",
            "mildplasma", "nebula", "neon", "plasma", "ripple", "sakura", "spiralgalaxy", "sunset", "synthwave",
            "tunnel", "vector", "vitals", "watercolor", "wave"};
    /**
     * Colours written as signed decimal ARGB ints; a negative value means the top alpha bit is
     * set. Neither this array nor PATTERN_KEYS is read elsewhere in this class.
     */
    public static final int[] PATTERN_COLORS = {-11927438, -14221248, -15918294, -15064194, -14142061, -15374912, -16752540,
            -11922292, -13558894, -16757440, -14983648, -13407970, -8227049, -1683200, -4246004, -7860657, -13154481,
            -4776932, -16689253, -16750244, -14273992, -11652050, -11243910, -9823334, -13022805, -16611119, -16743537,
            -10149889, -10720320, -16746133, -13730510, -11171025, -6382300, -37632, -2604267, -5434281, -11243910,
            -3790808, -16615491, -16742021, -13154481, -9614271};

    public WallpaperManager wallpaperManager;

    // Solid color panel
    public ColorPickerView  colorPicker;
    public ColorPanelView   colorPanel;
    public EditText         hexField;
    /**
     * True only while onColorChanged rewrites hexField; TextWatchers run synchronously inside
     * setText, so they observe it set during that write and cleared otherwise.
     */
    public boolean          suppressHexWatcher = false;
    /**
     * Starts opaque black and then holds the last colour reported through onColorChanged.
     */
    public int              currentColor = 0xFF000000;
    public TextView         applyButton;
    public View             hexRow;
    public View             presetsScroll;

    // Live wallpaper panel
    public View              tintColorRow;
    public View              tintColorSwatch;
    public GradientDrawable  tintColorDrawable;
    public View              tintColor2Row;
    public View              tintColor2Swatch;
    public GradientDrawable  tintColor2Drawable;
    public View              tintColor3Row;
    public View              tintColor3Swatch;
    public GradientDrawable  tintColor3Drawable;
    public SwitchCompat      pointerToggle;
    public GLSurfaceView     wallpaperPreview;
    public ShaderRenderer    renderer;
    /**
     * These four start values are replaced in onCreate by stored preferences, or by that method's
     * own defaults, which differ from the ones here.
     */
    public String            pattern    = "fibre";
    public int               tintColor  = 0xFFFF6090;
    public int               tintColor2 = 0xFF1A3040;
    public int               tintColor3 = 0xFFFFFFFF;

    // Tab bar
    public TextView solidColorTab;
    public TextView liveWallpaperTab;
    public boolean  liveWallpaperShown = false;

    // Toolbar toggle row
    public View pointerToggleRow;

    // Live content container
    public View liveWallpaperContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // setTheme must run before super.onCreate so the window and inflated views use it; the
        // same "holodark" flag also picks the hand-set colours below.
        final SharedPreferences sp = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        final boolean dark = sp.getBoolean("holodark", false);
        setTheme(dark ? R.style.WallpaperPickerDialog_Dark : R.style.WallpaperPickerDialog_Light);
        super.onCreate(savedInstanceState);

        // Compact floating dialog: ~93% wide, ~88% tall, centered
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080x2400 display gives 1004x2112 px, since the casts truncate.
        lp.width  = (int)(dm.widthPixels  * 0.93f);
        lp.height = (int)(dm.heightPixels * 0.88f);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // A transparent window background leaves the rounded root drawable below as the visible
        // shape.
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_color_picker);
        wallpaperManager = WallpaperManager.getInstance(this);
        setTitle(R.string.solid_color_wallpaper);

        colorPicker    = (ColorPickerView) findViewById(R.id.color_picker_view);
        colorPanel     = (ColorPanelView)  findViewById(R.id.color_panel_new);
        hexField       = (EditText)        findViewById(R.id.color_hex_field);
        applyButton    = (TextView)        findViewById(R.id.apply_button);
        hexRow         = findViewById(R.id.hex_row);
        presetsScroll  = findViewById(R.id.presets_scroll);

        tintColorRow        = findViewById(R.id.tint_color_row);
        tintColorSwatch     = findViewById(R.id.tint_color_swatch);
        tintColor2Row       = findViewById(R.id.tint_color_2_row);
        tintColor2Swatch    = findViewById(R.id.tint_color_2_swatch);
        tintColor3Row       = findViewById(R.id.tint_color_3_row);
        tintColor3Swatch    = findViewById(R.id.tint_color_3_swatch);
        pointerToggleRow    = findViewById(R.id.pointer_toggle_row);
        pointerToggle       = (SwitchCompat)    findViewById(R.id.pointer_toggle);
        liveWallpaperContent = findViewById(R.id.live_wallpaper_content);
        solidColorTab       = (TextView) findViewById(R.id.tab_solid_color);
        liveWallpaperTab    = (TextView) findViewById(R.id.tab_live_wallpaper);

        // ── Apply theme colours programmatically ──────────────────────────────
        final float density = getResources().getDisplayMetrics().density;

        // Row background (rounded square, surface colour)
        final int rowBg      = dark ? 0xFF2A2438 : 0xFFE0E0E0;
        final int textPri    = dark ? 0xFFDDDDDD : 0xFF4B4B4B;
        final int textSec    = dark ? 0xFFBBBBBB : 0xFF3A3A3A;
        final int hintCol    = dark ? 0xFF777777 : 0xFF999999;

        // Root background
        View root = findViewById(R.id.root);
        // Views absent from the layout are skipped throughout this theming block; the root gets
        // 20dp corners.
        if (root != null) {
            GradientDrawable rootBg = new GradientDrawable();
            rootBg.setShape(GradientDrawable.RECTANGLE);
            rootBg.setCornerRadius(20 * density);
            rootBg.setColor(dark ? 0xFF1A1628 : 0xFFFFFFFF);
            root.setBackground(rootBg);
        }

        // Rounded row backgrounds
        setRoundedBackground(R.id.hex_row,            density, rowBg);
        setRoundedBackground(R.id.tint_color_row,     density, rowBg);
        setRoundedBackground(R.id.tint_color_2_row,   density, rowBg);
        setRoundedBackground(R.id.tint_color_3_row,   density, rowBg);
        setRoundedBackground(R.id.pointer_toggle_row, density, rowBg);

        // Cancel button flat ghost style
        View cancelBtn = findViewById(R.id.cancel_button);
        // instanceof also rejects null. The ripple has no mask drawable, so it is bounded by the
        // rounded fill, drawn in translucent black.
        if (cancelBtn instanceof TextView) {
            ((TextView) cancelBtn).setTextColor(textPri);
            GradientDrawable cancelBg = new GradientDrawable();
            cancelBg.setShape(GradientDrawable.RECTANGLE);
            cancelBg.setCornerRadius(24 * density);
            cancelBg.setColor(rowBg);
            android.content.res.ColorStateList rpl = android.content.res.ColorStateList
                    .valueOf(0x22000000);
            cancelBtn.setBackground(new android.graphics.drawable.RippleDrawable(rpl, cancelBg, null));
        }

        // Hex field text colour
        if (hexField != null) {
            hexField.setTextColor(textPri);
            hexField.setHintTextColor(hintCol);
        }

        // copy_hex_button tint
        View copyBtn = findViewById(R.id.copy_hex_button);
        if (copyBtn instanceof android.widget.ImageButton)
            ((android.widget.ImageButton) copyBtn)
                    .setColorFilter(textPri);

        // Tab text colours
        if (solidColorTab    != null) solidColorTab.setTextColor(Color.WHITE);
        if (liveWallpaperTab != null) liveWallpaperTab.setTextColor(Color.WHITE);

        // Cascade text colour to all label TextViews in rows
        setTextColorRecursively(hexRow,            textPri);
        setTextColorRecursively(tintColorRow,      textSec);
        setTextColorRecursively(tintColor2Row,     textSec);
        setTextColorRecursively(tintColor3Row,     textSec);
        setTextColorRecursively(pointerToggleRow,  textSec);

        // Tab click listeners
        solidColorTab.setOnClickListener(new WallpaperActionListener(this, 0));
        liveWallpaperTab.setOnClickListener(new WallpaperActionListener(this, 2));

        final android.content.Intent launchIntent = getIntent();
        if (launchIntent != null) {
            launchIntent.getAction();
        }
        // Posting to the view queues the runnable to run after onCreate returns, so every panel
        // below is wired before it runs.
        if (launchIntent != null && launchIntent.getBooleanExtra("open_live", false)) {
            // Switch to the live wallpaper tab after a short delay when requested
            liveWallpaperTab.postDelayed(new DelayedActionRunnable(26, this), 100);
        }

        // liveWallpaperShown is still false here, so this marks the solid tab as selected.
        updateTabStyles();

        // ── Restore persisted state ───────────────────────────────────────────
        final android.content.SharedPreferences prefs =
                getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // Same default preferences file as sp above.
        pattern    = prefs.getString("preference_pattern_key", "fibre");
        tintColor  = prefs.getInt("preference_tint_color_key",   0xFF88CCFF);
        tintColor2 = prefs.getInt("preference_tint_color_2_key", 0xFF004080);
        tintColor3 = prefs.getInt("preference_tint_color_3_key", 0xFFFF6090);

        // ── Solid colour panel ────────────────────────────────────────────────
        colorPicker.setOnColorChangedListener(this);
        // The listener is registered before setColor, so any notification the call makes reaches
        // onColorChanged and fills hexField.
        colorPicker.setColor(currentColor, true);
        colorPanel.setColor(currentColor);

        View copyButton = (android.widget.ImageButton) findViewById(R.id.copy_hex_button);
        if (copyButton != null) copyButton.setOnClickListener(new WallpaperActionListener(this, 3));

        if (hexField != null) {
            hexField.addTextChangedListener(new SearchTextWatcher2(5, SolidColorWallpaperActivity.this));
        }

        setupPresets();

        // ── Tint color swatches with circular shape ───────────────────────────
        final int strokePx = (int)(1.5f * getResources().getDisplayMetrics().density);

        if (tintColorSwatch != null) {
            tintColorDrawable = new GradientDrawable();
            tintColorDrawable.setShape(GradientDrawable.OVAL);
            tintColorDrawable.setColor(tintColor);
            // 0x33000000 is black at low alpha, a faint ring that keeps light swatches outlined.
            tintColorDrawable.setStroke(strokePx, 0x33000000);
            tintColorSwatch.setBackground(tintColorDrawable);
        }
        if (tintColorRow != null) {
            tintColorRow.setOnClickListener(new WallpaperActionListener(this, 6));
        }

        if (tintColor2Swatch != null) {
            tintColor2Drawable = new GradientDrawable();
            tintColor2Drawable.setShape(GradientDrawable.OVAL);
            tintColor2Drawable.setColor(tintColor2);
            tintColor2Drawable.setStroke(strokePx, 0x33000000);
            tintColor2Swatch.setBackground(tintColor2Drawable);
        }
        if (tintColor2Row != null) {
            tintColor2Row.setOnClickListener(new WallpaperActionListener(this, 7));
        }

        if (tintColor3Swatch != null) {
            tintColor3Drawable = new GradientDrawable();
            tintColor3Drawable.setShape(GradientDrawable.OVAL);
            tintColor3Drawable.setColor(tintColor3);
            tintColor3Drawable.setStroke(strokePx, 0x33000000);
            tintColor3Swatch.setBackground(tintColor3Drawable);
        }
        if (tintColor3Row != null) {
            tintColor3Row.setOnClickListener(new WallpaperActionListener(this, 1));
        }

        // ── GLSurfaceView live preview ────────────────────────────────────────
        wallpaperPreview = (GLSurfaceView) findViewById(R.id.wallpaper_preview);
        renderer         = new ShaderRenderer(this);
        // Requests an OpenGL ES 2.0 context; this must come before setRenderer.
        wallpaperPreview.setEGLContextClientVersion(2);
        wallpaperPreview.setRenderer(renderer);
        wallpaperPreview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Pause immediately — we start in solid color tab
        wallpaperPreview.onPause();

        // Restore pointer-show from prefs
        if (pointerToggle != null) {
            // Defaults to true when never saved. The renderer field is set directly so the preview
            // matches the switch before any toggle.
            boolean showPointer = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
                    .getBoolean("preference_show_pointer_key", true);
            pointerToggle.setChecked(showPointer);
            if (renderer != null) renderer.showPointer = showPointer;
            pointerToggle.setOnCheckedChangeListener(new SwitchChangeListener(SolidColorWallpaperActivity.this, 2));
        }

        // ── Shader grid ───────────────────────────────────────────────────────
        RecyclerView rv = (RecyclerView) findViewById(R.id.shader_grid);
        // A single horizontal row of pattern tiles; the adapter is given this activity.
        rv.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new ShaderPatternAdapter(SolidColorWallpaperActivity.this));

        // ── Buttons ───────────────────────────────────────────────────────────
        findViewById(R.id.cancel_button).setOnClickListener(
                new WallpaperActionListener(this, 4));

        applyButton.setOnClickListener(new WallpaperActionListener(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // GL rendering resumes only on the live tab; on the solid tab it stays paused from
        // onCreate or setLiveWallpaperMode(false).
        if (liveWallpaperShown) wallpaperPreview.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paused whatever the tab, so the GL thread stops while the activity is in the background.
        wallpaperPreview.onPause();
    }

    // ── ColorChangeListener ───────────────────────────────────────────────────

    @Override
    public final void onColorChanged(int newColor) {
        currentColor = newColor;
        colorPanel.setColor(newColor);
        if (hexField != null) {
            // toHexString drops leading zeros. Prefixing eight zeros and cutting hex.length()
            // chars keeps the last eight: 0x00ABCDEF gives "abcdef", and
            // "00000000abcdef".substring(6) is "00ABCDEF".
            String hex = Integer.toHexString(newColor);
            hex = ("00000000" + hex).substring(hex.length()).toUpperCase();
            // An identical value is not rewritten, so the caret the user placed is left alone.
            if (!hexField.getText().toString().equals(hex)) {
                suppressHexWatcher = true;
                hexField.setText(hex);
                // Caret goes to the end of the eight characters.
                hexField.setSelection(hex.length());
                suppressHexWatcher = false;
            }
        }
    }

    // ── Shared color-picker dialog (used by tint rows) ────────────────────────

    public final void showColorPickerDialog(int initialColor, final WallpaperColorConfig config) {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.activity_live_wallpaper_color_picker, null);

        final ColorPickerView pickerView =
                (ColorPickerView) dialogView.findViewById(R.id.color_picker_view);
        final ColorPanelView  panelView  =
                (ColorPanelView)  dialogView.findViewById(R.id.color_panel_new);
        final EditText hexField =
                (EditText) dialogView.findViewById(R.id.color_hex_field);

        // One-element arrays give the listener objects below shared mutable state: each receives
        // the same pending-colour and suppress-flag references, so a write by one is seen by the
        // others.
        final int[]      pending  = new int[]{initialColor};
        final boolean[]  suppress = new boolean[]{false};

        pickerView.setOnColorChangedListener(new ColorPickerListener(pending, panelView, suppress, hexField));
        pickerView.setColor(initialColor, true);
        panelView.setColor(initialColor);
        // Six hex digits with alpha masked off: 0xFF88CCFF gives "88CCFF", unlike the eight-digit
        // field in the main panel.
        hexField.setText(String.format("%06X", initialColor & 0x00FFFFFF));

        hexField.addTextChangedListener(new HexFieldWatcher(suppress, pending, pickerView, panelView));

        // Palette grid
        final LinearLayout paletteGrid = (LinearLayout) dialogView.findViewById(R.id.color_palette_grid);
        final ColorPickerListener2 gridListener = new ColorPickerListener2(pending, pickerView, panelView, suppress, hexField);

        LauncherUtils2.buildColorPalette(this,
                paletteGrid, new SelectedColorProvider(pending, 1), gridListener,
                new PaletteGridAction(this, paletteGrid, pending, gridListener, 0));

        DismissibleDialog dialog = new DismissibleDialog(this, 0);
        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);

        dialogView.findViewById(R.id.cancel_button).setOnClickListener(
                new ClickHandler2(12, dialog));

        // The chosen colour leaves this method only through the apply listener, which receives
        // config and the shared pending array.
        dialogView.findViewById(R.id.apply_button).setOnClickListener(
                new ClickActionListener(config, pending, dialog, 5));

        dialog.show();
    }

    // ── Live wallpaper mode ───────────────────────────────────────────────────

    public final void setLiveWallpaperMode(final boolean live) {
        // Set first so updateTabStyles below, and any later onResume, read the new mode.
        liveWallpaperShown = live;

        // Swap content panels
        colorPicker.setVisibility(live ? View.GONE : View.VISIBLE);
        liveWallpaperContent.setVisibility(live ? View.VISIBLE : View.GONE);

        // Show solid-specific rows only in solid mode, live-specific rows only in live mode
        hexRow.setVisibility(live ? View.GONE : View.VISIBLE);
        presetsScroll.setVisibility(live ? View.GONE : View.VISIBLE);
        // Only the tint rows are null-checked; hexRow, presetsScroll, liveWallpaperContent and
        // pointerToggleRow are dereferenced directly, so the layout must contain them.
        if (tintColorRow     != null) tintColorRow.setVisibility(live ? View.VISIBLE : View.GONE);
        if (tintColor2Row    != null) tintColor2Row.setVisibility(live ? View.VISIBLE : View.GONE);
        if (tintColor3Row    != null) tintColor3Row.setVisibility(live ? View.VISIBLE : View.GONE);
        pointerToggleRow.setVisibility(live ? View.VISIBLE : View.GONE);

        updateTabStyles();

        if (wallpaperPreview != null) {
            if (live) {
                // Tints and pattern are pushed on every switch to live, so edits made while on the
                // solid tab reach the renderer; colorToRgb converts each packed int for the shader
                // program.
                wallpaperPreview.onResume();
                if (renderer != null) {
                    renderer.program.tint = ShaderRenderer.colorToRgb(tintColor);
                    renderer.program.tint2 = ShaderRenderer.colorToRgb(tintColor2);
                    renderer.program.tint3 = ShaderRenderer.colorToRgb(tintColor3);
                    renderer.setPattern(pattern);
                }
            } else {
                wallpaperPreview.onPause();
            }
        }
    }

    // ── Tab style helpers ─────────────────────────────────────────────────────

    /**
     * Update tab TextView text colours and give the selected tab a rounded white pill background.
     */
    public final void updateTabStyles() {
        final float density = getResources().getDisplayMetrics().density;

        // Use a static tab style — white pill for selected, no background for unselected
        GradientDrawable pill = new GradientDrawable();
        pill.setShape(GradientDrawable.RECTANGLE);
        // A 28dp radius on a short tab rounds its ends into a pill.
        pill.setCornerRadius(28 * density);
        pill.setColor(0xFFFFFFFF);

        if (liveWallpaperShown) {
            // null removes the pill from the tab that lost selection.
            solidColorTab.setBackground(null);
            solidColorTab.setTextColor(0xFF888888);
            liveWallpaperTab.setBackground(pill);
            liveWallpaperTab.setTextColor(0xFF1C1C1E);
        } else {
            solidColorTab.setBackground(pill);
            solidColorTab.setTextColor(0xFF1C1C1E);
            liveWallpaperTab.setBackground(null);
            liveWallpaperTab.setTextColor(0xFF888888);
        }
    }

    // ── View helpers ──────────────────────────────────────────────────────────

    public static void setTextColorRecursively(View v, int color) {
        // Non-groups, and null, end the walk at once, so passing a lone TextView changes nothing.
        if (!(v instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            // EditText extends TextView, so this check must precede the TextView branch. Buttons
            // and switches are TextViews too and do get recoloured.
            if (child instanceof EditText) continue; // skip EditText (hint/text handled directly)
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                setTextColorRecursively(child, color);
            }
        }
    }

    /**
     * Corner radius is 16dp, e.g. 44 px at density 2.75; ids missing from the layout are ignored.
     */
    public final void setRoundedBackground(int viewId, float density, int color) {
        View v = findViewById(viewId);
        if (v == null) return;
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(16 * density);
        gd.setColor(color);
        v.setBackground(gd);
    }

    // ── Preset swatches ───────────────────────────────────────────────────────

    public final void setupPresets() {
        LinearLayout presetsGrid =
                (LinearLayout) findViewById(R.id.presets);
        final ArrayList<Integer> preset = LauncherUtils.loadColors(this);

        View addColor = (presetsGrid != null) ? presetsGrid.findViewById(R.id.add_color) : null;
        // The add button gets the same list used to fill the swatches below.
        if (addColor != null && presetsGrid != null)
            addColor.setOnClickListener(new ClickDispatcher(this, 9, preset));

        if (presetsGrid != null) {
            final float rpx = 16 * getResources().getDisplayMetrics().density;
            // i and index always advance together; index caps the fill at 13 swatches.
            for (int i = 0, index = 0;
                 i < preset.size() && index < 13;
                 i++, index++) {
                final int color = preset.get(i);
                // Child 0 is skipped by the +1 offset, and presets without a matching child are
                // dropped. Example: 20 colours and 10 children fill children 1 to 9 with colours 0
                // to 8.
                if (presetsGrid.getChildCount() > index + 1) {
                    ColorPanelView cpv =
                            (ColorPanelView) presetsGrid.getChildAt(1 + index);
                    cpv.setColor(color);
                    cpv.setCornerRadius(rpx);
                    // Each swatch listener captures its own colour value.
                    cpv.setOnClickListener(new GestureMenuClickListener(color, 2, this));
                }
            }
            // Round the corners of the current-colour panel
            colorPanel.setCornerRadius(7 * getResources().getDisplayMetrics().density);
        }
    }
}
