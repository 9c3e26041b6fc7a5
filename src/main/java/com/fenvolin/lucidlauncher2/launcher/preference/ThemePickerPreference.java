/*
 * Shows a bottom-sheet theme picker and copies a chosen theme's 13 colours into shared
 * preferences. Each theme is an Object row holding a display name, a key and 13 ARGB ints.
 * Built-in rows live in a static table, and custom rows are stored as JSON under "custom_themes".
 * applyTheme finds a built-in row by key and reads "wallpaper_mode" (default 1). It passes each
 * slot through resolveColor, which keeps, masks, replaces or rescales the colour using
 * contrastColor and adjustColorBrightness, then writes it under the matching colorKeys entry.
 * showThemePicker lists rows through buildThemeCard, whose swatches use the same resolveColor
 * path, and getSummary maps "selected_theme" back to a name.
 */
package com.fenvolin.lucidlauncher2.launcher.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.preference.Preference;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ClickActionListener;
import unnamed.DialogActionClickListener;
import unnamed.ThemeOptionClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Rows of themes and rows built by loadCustomThemes share one layout: index 0 is the display name,
 * index 1 is the key stored as selected_theme, and index 2 + i is the raw colour for colorKeys[i].
 * resolveColor reads up to index 14, so every row needs at least 15 entries. brightenFlags is read
 * only for slots 1, 3, 5 and 7, because resolveColor returns earlier for every other slot.
 */
public class ThemePickerPreference extends Preference {

    // Theme name(0), key(1), then EXACTLY 13 colors(2-14)
    public static final Object[][] themes = {
        {"Silver",      "default",   0xA0484848, 0x00000000, 0xFFEEEEEE, 0xFF505050, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0x3C8BBCCC, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF},
        {"Midnight",    "midnight",  0xA00A1525, 0x00000000, 0xFFCCDDEE, 0xFF0D1F2D, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC1E3F5A, 0xFF4DABF7, 0x3C4DABF7, 0xFFFFFFFF, 0xFF1E3F5A, 0xFFCCDDEE, 0xFFCCDDEE},
        {"Arctic",      "arctic",    0xA0E8EDF3, 0x00000000, 0xFF1A1A2E, 0xFFE8EDF3, 0xFF0A1628, 0xFFFFFFFF, 0xEEF0F4F8, 0xFF5B8DB8, 0x3C5B8DB8, 0xFFFFFFFF, 0xFFE8EDF3, 0xFF1A1A2E, 0xFF1A1A2E},
        {"Sunset",      "sunset",    0xA0200C00, 0x00000000, 0xFFFFD166, 0xFF2D0E0E, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC703020, 0xFFFF6B35, 0x3CFF6B35, 0xFFFF0000, 0xFF4A1A0A, 0xFFFF8C55, 0xFFFFD166},
        {"Forest",      "forest",    0xA0001208, 0x00000000, 0xFF8AFF9B, 0xFF0F261A, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC1A4020, 0xFF4ADE80, 0x3C4ADE80, 0xFFFFFFFF, 0xFF0F261A, 0xFF8AFF9B, 0xFF8AFF9B},
        {"Rose Gold",   "rosegold",  0xA0180810, 0x00000000, 0xFFFFBCC8, 0xFF3B1522, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC4A1828, 0xFFE8948A, 0x3CE8948A, 0xFFFFFFFF, 0xFF3B1522, 0xFFFFBCC8, 0xFFFFBCC8},
        {"Ocean",       "ocean",     0xA0000E1A, 0x00000000, 0xFF00E5FF, 0xFF002E3D, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC006890, 0xFF00BCD4, 0x3C00BCD4, 0xFFFFFFFF, 0xFF005070, 0xFF00E5FF, 0xFF00E5FF},
        {"Violet",      "violet",    0xA0100020, 0x00000000, 0xFFD4AAFF, 0xFF1E003A, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC30086A, 0xFFAB47BC, 0x3C1E003A, 0xFFFFFFFF, 0xFF300868, 0xFFD4AAFF, 0xFFD4AAFF},
        {"Slate",       "slate",     0xA0080C12, 0x00000000, 0xFFB8C4D0, 0xFF1C2632, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC111820, 0xFF607D8B, 0x3C607D8B, 0xFFFFFFFF, 0xFF1C2632, 0xFFB8C4D0, 0xFFB8C4D0},
        {"Sand",        "sand",      0xA0302010, 0x00000000, 0xFFFAEBD7, 0xFF382210, 0xFFFAEBD7, 0xFFFAEBD7, 0xCC201508, 0xFFD4A055, 0x3CD4A055, 0xFFFAEBD7, 0xFF382210, 0xFFD4A055, 0xFFFAEBD7},
        {"Neon",        "neon",      0xA0000A00, 0x00000000, 0xFF39FF14, 0xFF0A0A0A, 0xFF39FF14, 0xFF39FF14, 0xF2030303, 0xFF39FF14, 0x3C39FF14, 0xFF39FF14, 0xFF0A0A0A, 0xFF39FF14, 0xFF39FF14},
        {"Dusk",        "dusk",      0xA0180808, 0x00000000, 0xFFFFCB77, 0xFF2A0D35, 0xFFFFCB77, 0xFFFFCB77, 0xCC582875, 0xFFFF8C61, 0x3CFF8C61, 0xFFFFCB77, 0xFF482060, 0xFFFFCB77, 0xFFFFCB77},
        {"Storm",       "storm",     0xA0000A18, 0x00000000, 0xFF7DF9FF, 0xFF040D1C, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC0C1E38, 0xFF00BFFF, 0x3C00BFFF, 0xFFFFFFFF, 0xFF0E2040, 0xFF7DF9FF, 0xFF7DF9FF},
        {"Mint",        "mint",      0xA0D8F4E8, 0x00000000, 0xFF1A3A2A, 0xFFF0FFF8, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF3CB371, 0xCCD8F4E8, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF1A3A2A, 0xFF1A3A2A},
        {"Crimson",     "crimson",   0xA0200000, 0x00000000, 0xFFFFB3B3, 0xFF2D0000, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC7A2020, 0xFFE53935, 0x3CE53935, 0xFFFFFFFF, 0xFF500A0A, 0xFFFF8A80, 0xFFFFB3B3},
        {"Copper",      "copper",    0xA0200C00, 0x00000000, 0xFFFFE0B2, 0xFF2C1500, 0xFFFFE0B2, 0xFFFFE0B2, 0xCC2C1500, 0xFFB87333, 0x3CB87333, 0xFFFFE0B2, 0xFF2C1500, 0xFFE8A860, 0xFFFFE0B2},
        {"Carbon",      "carbon",    0xB0050505, 0x00000000, 0xFFD4D4D4, 0xFF0A0A0A, 0xFFD4D4D4, 0xFFD4D4D4, 0xFFFFFFFF, 0xFFFFD700, 0x3CFFD700, 0xFFD4D4D4, 0xFFFFFFFF, 0xFFFFD700, 0xFFD4D4D4},
        {"Sky",         "sky",       0xE0C8D8F0, 0x00000000, 0xFF000000, 0xFFE8F4FD, 0xFF000000, 0xFFFFFFFF, 0xCCFFFFFF, 0xFF1E90FF, 0xFFE8F4FD, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF1E90FF, 0xFFFFFFFF},
        {"Sakura",      "sakura",    0xA0200010, 0x00000000, 0xFFFF80AB, 0xFF3D1530, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC6A2050, 0xFFFF4D94, 0x3CFF4D94, 0xFFFFFFFF, 0xFF5E2248, 0xFFFFB3D1, 0xFFFF80AB},
        {"Aurora",      "aurora",    0xA0001810, 0x00000000, 0xFF80FFD4, 0xFF001A18, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC004840, 0xFF00E5A0, 0x3C00E5A0, 0xFFFFFFFF, 0xFF001A18, 0xFF80FFD4, 0xFF80FFD4},
        {"Obsidian",    "obsidian",  0xCC100800, 0x00000000, 0xFFFFD700, 0xFF0D0D0D, 0xFFFFD700, 0xFFFFD700, 0xFFFFFFFF, 0xFFFFD700, 0x3CFFD700, 0xFFFFD700, 0xFFFFFFFF, 0xFFFFD700, 0xFFFFD700},
        {"Space",       "space",     0xC0000518, 0x00000000, 0xFFCCDFFF, 0xFF05050F, 0xFFCCDFFF, 0xFFCCDFFF, 0xCC0F0F28, 0xFF4477FF, 0x3C4477FF, 0xFFCCDFFF, 0xFF101025, 0xFFCCDFFF, 0xFFCCDFFF},
        {"Ember",       "ember",     0xA01A0A00, 0x00000000, 0xFFFF8C42, 0xFF2D1200, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC3D1800, 0xFFFF6B00, 0x3CFF6B00, 0xFFFFFFFF, 0xFF2D1200, 0xFFFF8C42, 0xFFFF8C42},
        {"Cobalt",      "cobalt",    0xA000051A, 0x00000000, 0xFF4DA6FF, 0xFF000D2D, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC001A58, 0xFF1E90FF, 0x3C1E90FF, 0xFFFFFFFF, 0xFF001845, 0xFF4DA6FF, 0xFF4DA6FF},
        {"Lava",        "lava",      0xA01A0000, 0x00000000, 0xFFFF6644, 0xFF2D0800, 0xFFFF8866, 0xFFFF8866, 0xCC330000, 0xFFFF4422, 0x3CFF4422, 0xFFFF8866, 0xFF330000, 0xFFFF6644, 0xFFFFAA44},
        {"Icy",         "icy",       0xE0E0EEF8, 0x00000000, 0xFF003355, 0xFFF0F8FF, 0xFF003355, 0xFFFFFFFF, 0xEEF0F8FF, 0xFF00BFFF, 0x3C00BFFF, 0xFFFFFFFF, 0xFFF0F8FF, 0xFF003355, 0xFF003355},
        {"Sunrise",     "sunrise",   0xA02A1000, 0x00000000, 0xFFFFCC66, 0xFF2D1500, 0xFFFFDD88, 0xFFFFDD88, 0xCC331A00, 0xFFFF8C00, 0x3CFF8C00, 0xFFFFDD88, 0xFF331A00, 0xFFFFAA44, 0xFFFFCC66},
        {"Lime",        "lime",      0xA00A1A00, 0x00000000, 0xFFCCFF00, 0xFF0A1200, 0xFFCCFF00, 0xFFCCFF00, 0xCC0A1500, 0xFF99FF00, 0x3C99FF00, 0xFFCCFF00, 0xFF0A1200, 0xFFCCFF00, 0xFFCCFF00},
        {"Cyberpunk",   "cyberpunk", 0xA0060015, 0x00000000, 0xFFFF0095, 0xFF0A001A, 0xFFFFFF00, 0xFFFFFF00, 0xCC08001A, 0xFFFF0095, 0x3CFF0095, 0xFFFFFF00, 0xFF0A001A, 0xFFFF0095, 0xFFFFFF00},
        {"Retrowave",   "retrowave", 0xA0180030, 0x00000000, 0xFF00FFFF, 0xFF1A0028, 0xFFFF80FF, 0xFFFF80FF, 0xCC150025, 0xFF00FFFF, 0x3C00FFFF, 0xFFFF80FF, 0xFF1A0028, 0xFFFF80FF, 0xFF00FFFF},
        {"Galaxy",      "galaxy",    0xC0050015, 0x00000000, 0xFFFFD700, 0xFF0A0022, 0xFFDCC8FF, 0xFFDCC8FF, 0xCC180038, 0xFFFFD700, 0x3CFFD700, 0xFFDCC8FF, 0xFF0D001F, 0xFFFFD700, 0xFFFFD700},
        {"Toxic",       "toxic",     0xA0011400, 0x00000000, 0xFFCCFF00, 0xFF081000, 0xFFCCFF00, 0xFFCCFF00, 0xCC051000, 0xFFCCFF00, 0x3CCCFF00, 0xFF081000, 0xFF081000, 0xFFCCFF00, 0xFFCCFF00},
        {"Miami",       "miami",     0xFFFFE0D0, 0x00000000, 0xFF002848, 0xF7FFECE5, 0xFF002848, 0xFFFFFFFF, 0xEEFFE0D0, 0xFF00B8CC, 0x3C00B8CC, 0xFF002848, 0xFFFFE0D0, 0xFF002848, 0xFF002848},
        {"Candy",       "candy",     0xA0280020, 0x00000000, 0xFFFF80FF, 0xFF350030, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC401040, 0xFFFF00FF, 0x3CFF00FF, 0xFFFFFFFF, 0xFF350030, 0xFFFF80FF, 0xFFFF80FF},
        {"Sonic",       "sonic",     0xFFB8D0E8, 0x00000000, 0xFF003366, 0xFF0A2A5A, 0xFF003366, 0xFFFFFFFF, 0xCC2E9BFF, 0xFFFFD700, 0x3C2E9BFF, 0xFFFFFFFF, 0xFF2E9BFF, 0xFFFFD700, 0xFF2E9BFF},
        {"Arcade",      "arcade",    0xA01A0033, 0x00000000, 0xFFFF66CC, 0xFF330066, 0xFF00FFFF, 0xFFFFFFFF, 0xCC330066, 0xFF00FF66, 0x3CFF3CAC, 0xFFFFCC00, 0xFF330066, 0xFF00E5FF, 0xFFFFD700},
        {"Party",       "party",     0xA04A0A1A, 0x00000000, 0xFFFF66CC, 0xFF661433, 0xFFFFFFFF, 0xFFFFFFFF, 0xCC661433, 0xFF00E5FF, 0x3CFF3CAC, 0xFFFFD700, 0xFF661433, 0xFF00E5FF, 0xFFFFD700},
    };

    // Preference keys for the 13 color slots, in slot order (slot i is theme index 2 + i)
    public static final String[] colorKeys = {
        "fadecolor",           // 0
        "sidebarcolor",        // 1
        "sidebartextcolor",    // 2
        "fav_bgcolor",         // 3
        "drawerlabelcolor",    // 4
        "homelabelcolor",      // 5
        "dock_bg_color",       // 6
        "dock_outline_color",  // 7
        "foldercolor",         // 8
        "folderlabelcolor",    // 9
        "actionbarcolor",      // 10
        "actionbaritemcolor",  // 11
        "clockcolor"           // 12
    };

    // Per slot: which factor pair resolveColor passes to the brightness adjustment
    // for a non-zero wallpaper mode (true: 0.75/1.35, false: 1.25/0.65)
    public static final boolean[] brightenFlags = {
        true,  // 0: fadecolor
        true,  // 1: sidebarcolor
        false, // 2: sidebartextcolor
        true,  // 3: fav_bgcolor
        false, // 4: drawerlabelcolor
        false, // 5: homelabelcolor
        true,  // 6: dock_bg_color
        false, // 7: dock_outline_color
        true,  // 8: foldercolor
        false, // 9: folderlabelcolor
        true,  // 10: actionbarcolor
        false, // 11: actionbaritemcolor
        false  // 12: clockcolor
    };

    /**
     * Constructor used when the preference is inflated from XML. It adds no state, since all data
     * lives in the static tables and in shared preferences.
     */
    public ThemePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void applyTheme(SharedPreferences prefs, String themeKey) {
        // A null preferences object or a null key does nothing: the previous selection and colours
        // stay as they were.
        if (prefs == null || themeKey == null) return;

        // Look up theme by key
        Object[] selected = null;
        // Only the built-in table is searched, so a custom theme's key finds nothing and the
        // method returns without writing. If two rows shared a key, the first one would win.
        for (Object[] t : themes) {
            if (t[1].equals(themeKey)) { selected = t; break; }
        }
        if (selected == null) return;

        // Every write goes through one editor and one apply, so the key and the 13 colours are
        // committed together.
        SharedPreferences.Editor editor = prefs.edit();
        // Theme selection always saves the original theme key
        editor.putString("selected_theme", (String) selected[1]);
        // An unset mode counts as 1, the same default the swatches and the mode buttons in the
        // picker use.
        int wMode = prefs.getInt("wallpaper_mode", 1);

        // Slot i is written under colorKeys[i], so colorKeys must follow the colour order of each
        // row. Example: for Silver in mode 1, slot 12 resolves through contrastColor to opaque
        // white.
        for (int i = 0; i < colorKeys.length; i++) {
            editor.putInt(colorKeys[i], resolveColor(selected, i, wMode));
        }

        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    // ========== Custom Theme Support ==========

    public static ArrayList loadCustomThemes(SharedPreferences prefs) {
        // Always returns a list, never null. The list is empty for null preferences or when
        // nothing is stored, because the default is an empty JSON array.
        ArrayList list = new ArrayList();
        if (prefs == null) return list;
        String json = prefs.getString("custom_themes", "[]");
        try {
            // Malformed JSON, a missing field or a non-numeric colour jumps to the catch below.
            // Entries already added stay in the list, and that entry and every later one are
            // dropped.
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Each entry becomes a 15-slot row in the built-in layout, with c0 through c12
                // filling indices 2 to 14.
                Object[] theme = new Object[15];
                theme[0] = obj.getString("name");
                theme[1] = obj.getString("key");
                for (int j = 0; j < 13; j++)
                    theme[2 + j] = obj.getInt("c" + j);
                list.add(theme);
            }
        } catch (Exception ignored) {}
        return list;
    }

    public static void saveCustomThemes(SharedPreferences prefs, ArrayList themes) {
        // Rebuilds the whole array from the list passed in and replaces the stored string, so the
        // list must hold every custom theme that should remain.
        JSONArray arr = new JSONArray();
        for (Object obj : themes) {
            Object[] t = (Object[]) obj;
            // A row that cannot be written, such as one with fewer than 15 entries or a non-string
            // name, is skipped without affecting the other rows.
            try {
                JSONObject o = new JSONObject();
                o.put("name", (String) t[0]);
                o.put("key", (String) t[1]);
                for (int j = 0; j < 13; j++)
                    o.put("c" + j, (int) t[2 + j]);
                arr.put(o);
            } catch (Exception ignored) {}
        }
        prefs.edit().putString("custom_themes", arr.toString()).apply();
    }


    /**
     * Computes the WCAG relative luminance. Each channel is scaled to 0..1, linearised from sRGB,
     * then weighted 0.2126, 0.7152 and 0.0722; alpha is ignored. Example: mid grey 0xFF808080
     * gives 128/255 ≈ 0.502 per channel, which linearises to about 0.216. Black gives 0 and white
     * gives 1.
     */
    public static float relativeLuminance(int color) {
        float rN = Color.red(color) / 255f;
        float gN = Color.green(color) / 255f;
        float bN = Color.blue(color) / 255f;
        rN = rN <= 0.03928f ? rN / 12.92f : (float)Math.pow((rN + 0.055f) / 1.055f, 2.4);
        gN = gN <= 0.03928f ? gN / 12.92f : (float)Math.pow((gN + 0.055f) / 1.055f, 2.4);
        bN = bN <= 0.03928f ? bN / 12.92f : (float)Math.pow((bN + 0.055f) / 1.055f, 2.4);
        return 0.2126f * rN + 0.7152f * gN + 0.0722f * bN;
    }

    // Returned colors are always fully opaque
    public static int contrastColor(Object[] selected, int wallpaperMode) {
        // A row too short to reach index 14 falls back to white.
        if (selected == null || selected.length <= 14) return 0xFFFFFFFF;
        // Index 14 is slot 12, the clockcolor entry, which is tried first in every mode.
        int raw5 = (int) selected[14];
        // Mode 2 needs luminance of at most 0.18 and mode 1 needs at least 0.22. Mid grey, at
        // about 0.216, passes neither test and falls through to the slot search.
        if (wallpaperMode == 2) {
            // Light mode: dark text needed — luminance must be <= 0.18
            if (relativeLuminance(raw5) <= 0.18f) return (raw5 & 0x00FFFFFF) | 0xFF000000;
            // Slot numbers are listed here, and adding 2 turns each into a row index. Example:
            // Silver's slots 4, 5 and 2 are all near white, so slot 9, 0xFF000000 with luminance
            // 0, is returned.
            int darkIdx[] = {4, 5, 2, 9, 11, 7};
            for (int i : darkIdx) {
                int candidate = (int) selected[i + 2];
                if (relativeLuminance(candidate) <= 0.18f) return (candidate & 0x00FFFFFF) | 0xFF000000;
            }
            // No listed slot was dark enough, so plain black is used.
            return 0xFF000000;
        } else if (wallpaperMode == 1) {
            // Dark mode: light text needed — luminance must be >= 0.22
            if (relativeLuminance(raw5) >= 0.22f) return (raw5 & 0x00FFFFFF) | 0xFF000000;
            // Same search for light text over slots 7, 11, 2, 4 and 5. Example: Silver's slot 12
            // is white with luminance 1, so it is returned straight away.
            int lightIdx[] = {7, 11, 2, 4, 5};
            for (int i : lightIdx) {
                int candidate = (int) selected[i + 2];
                if (relativeLuminance(candidate) >= 0.22f) return (candidate & 0x00FFFFFF) | 0xFF000000;
            }
            return 0xFFFFFFFF;
        }
        // Any other mode, including 0, uses slot 12 unchanged apart from the opaque alpha.
        return (raw5 & 0x00FFFFFF) | 0xFF000000;
    }


    /**
     * Checks rules by slot in this order: two key-specific overrides, slot 12 through
     * contrastColor, slots kept raw, folder alpha, black home labels in mode 2, then brightness
     * scaling for slots 1, 3, 5 and 7 in non-zero modes. Only the key at index 1 and the colours
     * are read, so custom rows follow the same rules.
     */
    public static int resolveColor(Object[] selected, int colorIndex, int wallpaperMode) {
        // Read before any check, so colorIndex must be 0 to 12 even for branches that ignore raw.
        int raw = (int) selected[2 + colorIndex];

        // Sonic Dark: enforce gold for clock text
        if (wallpaperMode == 1 && colorIndex == 12 && "sonic".equals(selected[1]))
            return 0xFFFFD700;

        // Clock: contrast color from wallpaper mode
        if (colorIndex == 12)
            return contrastColor(selected, wallpaperMode);

        // Miami light mode: drawer labels (drawerlabelcolor) should be pure black
        if (wallpaperMode == 2 && colorIndex == 4 && "miami".equals(selected[1]))
            return 0xFF000000;

        // These seven slots keep the theme's colour exactly, alpha included, in every wallpaper
        // mode.
        if (colorIndex == 0 || colorIndex == 2 || colorIndex == 4
                || colorIndex == 6 || colorIndex == 9 || colorIndex == 10
                || colorIndex == 11)
            return raw;

        // Folder color: keep RGB, force half alpha
        if (colorIndex == 8)
            return (raw & 0x00FFFFFF) | 0x80000000;

        // In light mode, home labels become opaque black. In other modes, slot 5 continues to the
        // scaling below.
        if (wallpaperMode == 2 && colorIndex == 5)
            return 0xFF000000;

        // Only slots 1, 3, 5 and 7 reach this point. Example: Midnight's slot 3, 0xFF0D1F2D, has
        // an HSV value of 45/255 ≈ 0.18. Mode 1 scales it by 0.75 to about 0.13, and mode 2 by
        // 1.35 to about 0.24.
        if (brightenFlags[colorIndex]) {
            if (wallpaperMode != 0)
                return adjustColorBrightness(0.75f, 1.35f, raw, wallpaperMode);
        } else {
            // Slots 5 and 7 land here. Mode 1 scales the value by 1.25 and other non-zero modes by
            // 0.65. Silver's white slot 5 stays white in mode 1 because the value is capped at 1.
            if (wallpaperMode != 0)
                return adjustColorBrightness(1.25f, 0.65f, raw, wallpaperMode);
        }
        // Mode 0 leaves slots 1, 3, 5 and 7 as they are.
        return raw;
    }

    /**
     * Returns the name whose key matches selected_theme, searching built-ins first, so a custom
     * theme that reuses a built-in key shows the built-in name. With no preferences or no match,
     * the no-theme string resource is returned.
     */
    @Override
    public final CharSequence getSummary() {
        SharedPreferences prefs = getSharedPreferences();
        String selected = prefs != null ? prefs.getString("selected_theme", "") : "";
        // Check both built-in and custom
        for (Object[] t : themes) { if (t[1].equals(selected)) return (String) t[0]; }
        // loadCustomThemes parses the stored JSON again on every summary request.
        for (Object obj : loadCustomThemes(prefs)) {
            Object[] t = (Object[]) obj;
            if (t[1].equals(selected)) return (String) t[0];
        }
        return getContext().getString(R.string.no_theme_applied);
    }

    /**
     * Builds one tappable card with a name row and a row of 13 colour swatches. isSel compares the
     * row's key with the key passed in, so the highlight reflects the selection when the sheet was
     * built. isCustom matters only for unselected cards, which then get a delete button.
     */
    public final LinearLayout buildThemeCard(Context ctx, Object[] t, String selected,
            float density, boolean isDark, int mainTextColor,
            SharedPreferences prefs, BottomSheetDialog dialog, boolean isCustom) {
        String key = (String) t[1];
        String name = (String) t[0];
        boolean isSel = key.equals(selected);

        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable cardBg = new GradientDrawable();
        // Selected cards get a tinted fill and a 1.5 dp accent outline; the others get a faint
        // fill and no outline.
        if (isSel) {
            cardBg.setColor(isDark ? 0x226C63FF : 0x196C63FF);
        } else {
            cardBg.setColor(isDark ? 0x0DFFFFFF : 0x08000000);
        }
        cardBg.setCornerRadius(14 * density);
        if (isSel) {
            cardBg.setStroke((int)(1.5f * density), 0xFF6C63FF);
        }
        card.setBackground(cardBg);
        // Sizes are dp values multiplied by density and truncated to whole pixels. Example: 14 dp
        // at density 2.75 is 38.5, which becomes 38 px.
        int cardPad = (int)(14 * density);
        int cardPadV = (int)(10 * density);
        card.setPadding(cardPad, cardPadV, cardPad, cardPadV);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.setMargins(0, 0, 0, (int)(8 * density));
        card.setLayoutParams(cardLp);

        // Name row
        LinearLayout nameRow = new LinearLayout(ctx);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams nrLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        nrLp.setMargins(0, 0, 0, (int)(8 * density));
        nameRow.setLayoutParams(nrLp);

        TextView nameView = new TextView(ctx);
        nameView.setText(name);
        nameView.setTextColor(isSel ? 0xFF6C63FF : mainTextColor);
        nameView.setTextSize(15);
        if (isSel) nameView.setTypeface(null, Typeface.BOLD);
        // A width of 0 with weight 1 lets the name fill all the space left of the checkmark or
        // delete button.
        nameView.setLayoutParams(new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        nameRow.addView(nameView);

        // Selected check or delete button
        Context ctx2 = getContext();
        // A selected card shows the checkmark and no delete button, so the theme currently applied
        // cannot be deleted from its card.
        if (isSel) {
            TextView checkmark = new TextView(ctx);
            checkmark.setText(ctx2.getString(R.string.theme_checkmark));
            checkmark.setTextColor(0xFF6C63FF);
            checkmark.setTextSize(16);
            checkmark.setTypeface(null, Typeface.BOLD);
            checkmark.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            nameRow.addView(checkmark);
        } else if (isCustom) {
            // Delete button for custom themes
            TextView delBtn = new TextView(ctx);
            delBtn.setText(ctx2.getString(R.string.theme_delete_indicator));
            delBtn.setTextColor(isDark ? 0x99FFFFFF : 0x88000000);
            delBtn.setTextSize(14);
            int dp = (int)(6 * density);
            delBtn.setPadding(dp, dp, 0, dp);
            delBtn.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            delBtn.setOnClickListener(new DialogActionClickListener(this, prefs, key, dialog, 4));
            nameRow.addView(delBtn);
        }
        card.addView(nameRow);

        // Color swatches — 13 circles
        LinearLayout swatchRow = new LinearLayout(ctx);
        swatchRow.setOrientation(LinearLayout.HORIZONTAL);
        int d = (int)(16 * density);
        int gap = (int)(3 * density);
        // Swatches use the stored mode, defaulting to 1, and the same resolveColor path that
        // applyTheme uses.
        int swatchWMode = prefs != null ? prefs.getInt("wallpaper_mode", 1) : 1;

        for (int ci = 0; ci < 13; ci++) {
            int color = resolveColor(t, ci, swatchWMode);
            // Alpha is forced to 255 so every slot is visible. Silver's fully transparent slot 1
            // shows as a black circle, and the half-alpha folder colour shows as its solid RGB.
            int swatchColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));

            View swatch = new View(ctx);
            GradientDrawable sd = new GradientDrawable();
            sd.setShape(GradientDrawable.OVAL);
            sd.setColor(swatchColor);
            sd.setStroke(1, isDark ? 0x33FFFFFF : 0x22000000);
            swatch.setBackground(sd);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(d, d);
            // A gap follows each swatch except the 13th, so the row is 13 × 16 + 12 × 3 = 244 dp
            // wide before rounding.
            slp.setMargins(0, 0, ci < 12 ? gap : 0, 0);
            swatch.setLayoutParams(slp);
            swatchRow.addView(swatch);
        }
        card.addView(swatchRow);

        // Click to apply
        card.setOnClickListener(new ClickActionListener(this, t, dialog, 6));
        return card;
    }

    /**
     * Builds the whole sheet on each call, reading preferences once for the selected key, the
     * holodark styling flag and the wallpaper mode. Sections are added top to bottom: drag handle,
     * title, summary, save button, mode selector, custom themes with a divider when any exist,
     * then all built-in themes.
     */
    public final void showThemePicker() {
        SharedPreferences prefs = getSharedPreferences();
        String selected = prefs != null ? prefs.getString("selected_theme", "") : "";
        Context ctx = getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        // holodark styles only the sheet. Colour resolution depends on wallpaper_mode instead.
        boolean isDark = prefs != null && prefs.getBoolean("holodark", false);
        int sheetBg = isDark ? 0xFF1E1E2E : 0xFFFFFFFF;
        int mainTextColor = isDark ? 0xFFEEEEEE : 0xFF1C1C1E;
        int subTextColor = isDark ? 0x99FFFFFF : 0x88000000;

        BottomSheetDialog dialog = new BottomSheetDialog(ctx);

        // The scroll view lets the sheet hold the 37 built-in cards plus any custom ones.
        NestedScrollView scroll = new NestedScrollView(ctx);
        ViewGroup.LayoutParams slp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setLayoutParams(slp);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(sheetBg);
        int pad = (int)(20 * density);
        root.setPadding(pad, (int)(16 * density), pad, (int)(32 * density));

        // Drag handle
        View handle = new View(ctx);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(isDark ? 0x44FFFFFF : 0x22000000);
        handleBg.setCornerRadius(3 * density);
        handle.setBackground(handleBg);
        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
            (int)(36 * density), (int)(4 * density));
        hlp.gravity = Gravity.CENTER_HORIZONTAL;
        hlp.setMargins(0, 0, 0, (int)(16 * density));
        handle.setLayoutParams(hlp);
        root.addView(handle);

        // Title
        TextView title = new TextView(ctx);
        title.setText(R.string.theme_picker_title);
        title.setTextColor(mainTextColor);
        title.setTextSize(18);
        title.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        tLp.setMargins(0, 0, 0, (int)(4 * density));
        title.setLayoutParams(tLp);
        root.addView(title);

        // Summary
        TextView summary = new TextView(ctx);
        summary.setText(R.string.theme_picker_summary);
        summary.setTextColor(subTextColor);
        summary.setTextSize(13);
        LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        sLp.setMargins(0, 0, 0, (int)(14 * density));
        summary.setLayoutParams(sLp);
        root.addView(summary);

        // ---- Save current theme button ----
        TextView createBtn = new TextView(ctx);
        createBtn.setText(R.string.theme_save_current);
        createBtn.setTextColor(0xFF6C63FF);
        createBtn.setTextSize(14);
        createBtn.setTypeface(null, Typeface.BOLD);
        createBtn.setGravity(Gravity.CENTER);
        GradientDrawable cbg = new GradientDrawable();
        cbg.setColor(isDark ? 0x226C63FF : 0x196C63FF);
        cbg.setStroke((int)(1 * density), 0x886C63FF);
        cbg.setCornerRadius(10 * density);
        createBtn.setBackground(cbg);
        createBtn.setPadding(0, (int)(10 * density), 0, (int)(10 * density));
        LinearLayout.LayoutParams cblp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        cblp.setMargins(0, 0, 0, (int)(18 * density));
        createBtn.setLayoutParams(cblp);
        createBtn.setOnClickListener(new DialogActionClickListener(this, dialog, ctx, prefs, 3));
        root.addView(createBtn);

        // ---- Wallpaper Mode configuration ----
        int wallpaperMode = prefs != null ? prefs.getInt("wallpaper_mode", 1) : 1;

        TextView modeLabel = new TextView(ctx);
        modeLabel.setText(R.string.theme_wallpaper_mode_title);
        modeLabel.setTextColor(subTextColor);
        modeLabel.setTextSize(12);
        modeLabel.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, (int)(4 * density), 0, (int)(6 * density));
        modeLabel.setLayoutParams(mlp);
        root.addView(modeLabel);

        LinearLayout modeRow = new LinearLayout(ctx);
        modeRow.setOrientation(LinearLayout.HORIZONTAL);
        int modeGap = (int)(8 * density);

        String[] modeLabels = {
            ctx.getString(R.string.theme_wallpaper_dark),
            ctx.getString(R.string.theme_wallpaper_light)
        };
        // modeValues pairs with modeLabels by index: the first button stands for mode 1 and the
        // second for mode 2.
        int[] modeValues = {1, 2};

        for (int mi = 0; mi < modeLabels.length; mi++) {
            final int thisMode = modeValues[mi];
            final boolean active = (thisMode == wallpaperMode);

            TextView modeBtn = new TextView(ctx);
            modeBtn.setText(modeLabels[mi]);
            modeBtn.setTextSize(13);
            modeBtn.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
            modeBtn.setGravity(Gravity.CENTER);
            modeBtn.setPadding(0, (int)(7 * density), 0, (int)(7 * density));

            GradientDrawable modeBg = new GradientDrawable();
            modeBg.setCornerRadius(10 * density);
            if (active) {
                modeBg.setColor(isDark ? 0x336C63FF : 0x226C63FF);
                modeBtn.setTextColor(0xFF6C63FF);
                modeBg.setStroke((int)(1.5f * density), 0xFF6C63FF);
            } else {
                modeBg.setColor(isDark ? 0x14FFFFFF : 0x0A000000);
                modeBtn.setTextColor(subTextColor);
                modeBg.setStroke((int)(1 * density), isDark ? 0x33FFFFFF : 0x22000000);
            }
            modeBtn.setBackground(modeBg);

            LinearLayout.LayoutParams modeBtnLp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // Outer edges get no margin and each inner edge gets modeGap. With two buttons the
            // space between them is 8 + 8 = 16 dp, and weight 1 gives each button half the width.
            modeBtnLp.setMargins(
                mi > 0 ? modeGap : 0, 0,
                mi < modeLabels.length - 1 ? modeGap : 0,
                (int)(14 * density));
            modeBtn.setLayoutParams(modeBtnLp);

            final int fMode = thisMode;
            final SharedPreferences fp = prefs;
            modeBtn.setOnClickListener(new ThemeOptionClickListener(this, modeRow, isDark, density, subTextColor, modeBg, modeBtn, fp, fMode, dialog));
            modeRow.addView(modeBtn);
        }
        root.addView(modeRow);

        // ---- Custom Themes section ----
        java.util.ArrayList customThemes = loadCustomThemes(prefs);
        // With no custom themes stored, the header and the divider are left out entirely.
        if (!customThemes.isEmpty()) {
            TextView customHeader = new TextView(ctx);
            customHeader.setText(R.string.theme_section_custom);
            customHeader.setTextColor(subTextColor);
            customHeader.setTextSize(12);
            customHeader.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams chlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            chlp.setMargins(0, 0, 0, (int)(6 * density));
            customHeader.setLayoutParams(chlp);
            root.addView(customHeader);

            for (int ci = 0; ci < customThemes.size(); ci++) {
                Object[] t = (Object[]) customThemes.get(ci);
                root.addView(buildThemeCard(ctx, t, selected, density,
                    isDark, mainTextColor, prefs, dialog, true));
            }

            // Divider
            View div = new View(ctx);
            div.setBackgroundColor(isDark ? 0x22FFFFFF : 0x18000000);
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)(1 * density));
            dlp.setMargins(0, (int)(4 * density), 0, (int)(12 * density));
            div.setLayoutParams(dlp);
            root.addView(div);
        }

        // ---- Built-in theme cards ----
        for (Object[] t : themes) {
            root.addView(buildThemeCard(ctx, t, selected, density,
                isDark, mainTextColor, prefs, dialog, false));
        }

        scroll.addView(root);
        // The scroll view is set as the dialog's only content before show.
        dialog.setContentView(scroll);
        dialog.show();

        // After show, the sheet is expanded and the collapsed state is skipped, so it opens at
        // full height. Dragging it down goes straight to hidden rather than stopping at a
        // collapsed height.
        BottomSheetBehavior bsb = dialog.getBehavior();
        bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        bsb.setSkipCollapsed(true);
    }

    @Override
    public final void onClick() {
        // Tapping the preference only opens the picker; showThemePicker itself writes nothing.
        showThemePicker();
    }

    /** The summary follows the selected theme (the delete button of a custom theme calls this). */
    @Override
    public void notifyChanged() {
        // Overridden only to widen access: notifyChanged is protected in Preference, and public
        // here so other classes can refresh the summary.
        super.notifyChanged();
    }

    /** The colour with its brightness scaled for the wallpaper: mode 1 (dark) by darkFactor, else by lightFactor. */
    public static int adjustColorBrightness(float darkFactor, float lightFactor, int color, int wallpaperMode) {
        // Scales only the HSV value and caps it at 1, keeping hue, saturation and alpha. Example:
        // 0.5 × 1.35 gives 0.675, but 0.9 × 1.35 = 1.215 is capped to 1, so a colour already at
        // full value cannot get brighter.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * (wallpaperMode == 1 ? darkFactor : lightFactor));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
