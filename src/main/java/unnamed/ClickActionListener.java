/*
 * Turns a view click into one of six actions, chosen by the integer kind given at construction,
 * with the three Object fields holding that action's inputs and each case casting them to its own
 * types. Kind 0 adds a color to a saved clock palette. Kinds 1 and 2 open a search-engine popup
 * for the grid or the list drawer adapter, and kind 3 toggles whether an app is hidden. Kind 4
 * binds a gesture to a tapped app, kind 5 sets one of three wallpaper tint colors, and every other
 * kind applies a picked theme. A kind paired with arguments of other types throws
 * ClassCastException on click.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SettingsActivity;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Of the six cases, only case 4 reads the clicked view; the others act only on the four values
 * stored at construction.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 5 each pick one action, and any other value falls through
     * to the theme-picker default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Arguments arrive as target, payload, extra, with kind last.
     */
    public ClickActionListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                ColorEntry colorEntry = (ColorEntry) this.payload;
                Runnable runnable = (Runnable) this.extra;
                // Loads the saved palette and appends the new color at the end, so the newest
                // entry is always last.
                ArrayList<Integer> clockPalette = LauncherUtils2.getClockPalette(context);
                clockPalette.add(Integer.valueOf(colorEntry.getColor()));
                // Caps the palette at 20 entries by dropping from the front: with 20 saved colors,
                // adding one gives 21 and the oldest, at index 0, is removed.
                while (clockPalette.size() > 20) {
                    clockPalette.remove(0);
                }
                // Joins the ints as comma-separated decimals, e.g. [10, 20] becomes "10,20", the
                // form written under the clockpalette key.
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < clockPalette.size(); i2++) {
                    if (i2 > 0) {
                        sb.append(",");
                    }
                    sb.append(clockPalette.get(i2));
                }
                // Writes to the default preferences file, looked up by name with mode 0 (private);
                // apply() saves asynchronously.
                context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).edit().putString("clockpalette", sb.toString()).apply();
                Toast.makeText(context, context.getString(R.string.added_to_palette), Toast.LENGTH_SHORT).show();
                // The callback is optional; when present it runs after the new palette has been
                // queued for saving and the toast shown.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                DrawerGridAdapter drawerGridAdapter = (DrawerGridAdapter) this.target;
                WebSearchViewHolder webSearchViewHolder = (WebSearchViewHolder) this.payload;
                String str = (String) this.extra;
                // The popup is anchored on the dropdown text view and gets one item per entry of
                // SEARCH_ENGINE_NAMES, with the array index used as both item id and order.
                TextView textView = webSearchViewHolder.engineDropdown;
                Context gridContext = drawerGridAdapter.activity;
                PopupMenu popupMenu = new PopupMenu(gridContext, textView);
                int i3 = 0;
                while (true) {
                    int[] iArr = DrawerGridAdapter.SEARCH_ENGINE_NAMES;
                    if (i3 < iArr.length) {
                        popupMenu.getMenu().add(0, i3, i3, gridContext.getString(iArr[i3]));
                        i3++;
                    } else {
                        // The handler receives the adapter, the dropdown and the string from
                        // extra; its trailing 0 differs from the 1 that case 2 passes along with
                        // the list adapter.
                        popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler2(drawerGridAdapter, textView, str, 0));
                        popupMenu.show();
                        return;
                    }
                }
            // Same steps as case 1 for the list drawer, reading the names from
            // DrawerListAdapter.engineNameIds.
            case 2:
                DrawerListAdapter drawerListAdapter = (DrawerListAdapter) this.target;
                WebSearchViewHolder webSearchViewHolder2 = (WebSearchViewHolder) this.payload;
                String str2 = (String) this.extra;
                TextView textView2 = webSearchViewHolder2.engineDropdown;
                Context listContext = drawerListAdapter.activity;
                PopupMenu popupMenu2 = new PopupMenu(listContext, textView2);
                int i4 = 0;
                while (true) {
                    int[] iArr2 = DrawerListAdapter.engineNameIds;
                    if (i4 < iArr2.length) {
                        popupMenu2.getMenu().add(0, i4, i4, listContext.getString(iArr2[i4]));
                        i4++;
                    } else {
                        popupMenu2.setOnMenuItemClickListener(new MenuItemClickHandler2(drawerListAdapter, textView2, str2, 1));
                        popupMenu2.show();
                        return;
                    }
                }
            case 3:
                ToggleHolder toggleHolder = (ToggleHolder) this.target;
                AppEntry2 appEntry2 = (AppEntry2) this.payload;
                ToggleViewHolder toggleViewHolder = (ToggleViewHolder) this.extra;
                FragmentActivity activity = toggleHolder.activity;
                // Flips the hidden flag on the row's own entry and mirrors it on the toggle before
                // any lookup, so the switch shows the new state even if no shared entry is found.
                boolean z = !appEntry2.hidden;
                appEntry2.hidden = z;
                toggleViewHolder.toggle.setChecked(z);
                // Look the app up in the visible list first, then in the hidden list
                AppEntry2 match = null;
                Iterator it = MainActivity.visibleApps.iterator();
                while (it.hasNext()) {
                    AppEntry2 candidate = (AppEntry2) it.next();
                    // Matching is by activityName only, and the first entry with that name wins.
                    if (appEntry2.activityName.equals(candidate.activityName)) {
                        match = candidate;
                        break;
                    }
                }
                if (match == null) {
                    ArrayList hiddenApps = MainActivity.hiddenApps;
                    int size = hiddenApps.size();
                    for (int i = 0; i < size; i++) {
                        AppEntry2 candidate = (AppEntry2) hiddenApps.get(i);
                        if (appEntry2.activityName.equals(candidate.activityName)) {
                            match = candidate;
                            break;
                        }
                    }
                }
                // Inside the launcher activity, the matched shared entry is handed to setAppHidden
                // with the new state, and nothing is written here.
                if (match != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).setAppHidden(match, z);
                    return;
                }
                // Otherwise the state is stored on the shared entry if one was found, or else on
                // the row's own entry.
                if (match != null) {
                    appEntry2 = match;
                }
                appEntry2.hidden = z;
                // Saves the flag under two keys, "hiddenapp" plus the activity name and
                // "hiddenapp" plus the package name; for package a.b with activity a.b.Main it
                // writes hiddenappa.b.Main and hiddenappa.b.
                activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0).edit().putBoolean("hiddenapp" + appEntry2.activityName, z).putBoolean("hiddenapp" + appEntry2.packageName, z).apply();
                // From the settings, the launcher reloads its drawer when they close.
                if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).reloadDrawer = true;
                }
                return;
            case 4:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String str3 = (String) this.payload;
                AlertDialog2 alertDialog2 = (AlertDialog2) this.extra;
                // The chosen app comes from the clicked view's tag, so that view must carry an
                // AppEntry2.
                AppEntry2 appEntry22 = (AppEntry2) view.getTag();
                // For a gesture key k, stores "launch" under k, the package under k+"extra1" and
                // the activity under k+"extra2".
                settingsFragment.prefs.edit().putString(str3, "launch").putString(str3 + "extra1", appEntry22.packageName).putString(str3 + "extra2", appEntry22.activityName).apply();
                alertDialog2.dismiss();
                // apply() updates the in-memory preferences at once, so the summaries refreshed
                // here already see the new values.
                settingsFragment.refreshGestureSummaries();
                return;
            case 5:
                WallpaperColorConfig wallpaperColorConfig = (WallpaperColorConfig) this.target;
                int[] iArr3 = (int[]) this.payload;
                AlertDialog2 alertDialog22 = (AlertDialog2) this.extra;
                String[] strArr = SolidColorWallpaperActivity.PATTERN_KEYS;
                // The picked color is element 0 of the payload array.
                int i5 = iArr3[0];
                int i6 = wallpaperColorConfig.colorValue;
                SolidColorWallpaperActivity solidColorWallpaperActivity = wallpaperColorConfig.wallpaperActivity;
                // colorValue picks the tint: 0 sets tintColor, 1 sets tintColor2 and any other
                // value sets tintColor3. Each branch stores the color, recolors the preview
                // drawable if it exists, and, if a renderer exists, sets the shader program's
                // matching tint to the RGB floats from colorToRgb.
                switch (i6) {
                    case 0:
                        String[] strArr2 = SolidColorWallpaperActivity.PATTERN_KEYS;
                        solidColorWallpaperActivity.tintColor = i5;
                        GradientDrawable gradientDrawable = solidColorWallpaperActivity.tintColorDrawable;
                        if (gradientDrawable != null) {
                            gradientDrawable.setColor(i5);
                        }
                        ShaderRenderer shaderRenderer = solidColorWallpaperActivity.renderer;
                        if (shaderRenderer != null) {
                            ShaderProgram shaderProgram = shaderRenderer.program;
                            float[] a = ShaderRenderer.colorToRgb(i5);
                            shaderProgram.tint = a;
                            break;
                        }
                        break;
                    case 1:
                        String[] strArr3 = SolidColorWallpaperActivity.PATTERN_KEYS;
                        solidColorWallpaperActivity.tintColor2 = i5;
                        GradientDrawable gradientDrawable2 = solidColorWallpaperActivity.tintColor2Drawable;
                        if (gradientDrawable2 != null) {
                            gradientDrawable2.setColor(i5);
                        }
                        ShaderRenderer shaderRenderer2 = solidColorWallpaperActivity.renderer;
                        if (shaderRenderer2 != null) {
                            ShaderProgram shaderProgram2 = shaderRenderer2.program;
                            float[] a2 = ShaderRenderer.colorToRgb(i5);
                            shaderProgram2.tint2 = a2;
                            break;
                        }
                        break;
                    default:
                        String[] strArr4 = SolidColorWallpaperActivity.PATTERN_KEYS;
                        solidColorWallpaperActivity.tintColor3 = i5;
                        GradientDrawable gradientDrawable3 = solidColorWallpaperActivity.tintColor3Drawable;
                        if (gradientDrawable3 != null) {
                            gradientDrawable3.setColor(i5);
                        }
                        ShaderRenderer shaderRenderer3 = solidColorWallpaperActivity.renderer;
                        if (shaderRenderer3 != null) {
                            ShaderProgram shaderProgram3 = shaderRenderer3.program;
                            float[] a3 = ShaderRenderer.colorToRgb(i5);
                            shaderProgram3.tint3 = a3;
                            break;
                        }
                        break;
                }
                // The dialog closes on every branch, even when neither a drawable nor a renderer
                // is present.
                alertDialog22.dismiss();
                return;
            default:
                // The payload is the theme's Object array: element 1 is the name saved as
                // selected_theme, and resolveColor derives each color from the same array, the
                // color index and the wallpaper mode.
                ThemePickerPreference themePickerPreference = (ThemePickerPreference) this.target;
                Object[] objArr = (Object[]) this.payload;
                BottomSheetDialog themePickerDialog = (BottomSheetDialog) this.extra;
                SharedPreferences preferences = themePickerPreference.getSharedPreferences();
                // Without a preferences store nothing is saved, but the sheet is still dismissed
                // below.
                if (preferences != null) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("selected_theme", (String) objArr[1]);
                    // wallpaper_mode defaults to 1 when unset and is passed to every resolveColor
                    // call.
                    int i7 = preferences.getInt("wallpaper_mode", 1);
                    // The bound of 13 must not exceed the length of colorKeys.
                    for (int i8 = 0; i8 < 13; i8++) {
                        edit.putInt(ThemePickerPreference.colorKeys[i8], ThemePickerPreference.resolveColor(objArr, i8, i7));
                    }
                    edit.apply();
                    // notifyChanged lets the preference redraw with the new selection.
                    themePickerPreference.notifyChanged();
                    // A running launcher reapplies the theme at once; when the picker sits in
                    // SettingsActivity, that activity's themeChanged flag is also raised.
                    MainActivity mainActivity = LauncherSettings2.launcherInstance;
                    if (mainActivity != null) {
                        mainActivity.applyTheme();
                        Context context2 = themePickerPreference.getContext();
                        if (context2 instanceof SettingsActivity) {
                            SettingsActivity settingsActivity = (SettingsActivity) context2;
                            settingsActivity.themeChanged = true;
                            settingsActivity.restartRequested = settingsActivity.restartRequested;
                        }
                    }
                }
                // Dismissal happens whether or not preferences were available.
                themePickerDialog.dismiss();
                return;
        }
    }
}
