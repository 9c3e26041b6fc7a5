/*
 * One click handler that picks one of five unrelated dialog behaviours by action code, and casts
 * its four untyped constructor arguments to different types in each case. Code 0 pushes a picked
 * color onto a recent-colors list. Code 1 opens a gesture timeout chooser. Code 2 toggles search
 * bar visibility for an arranger row. Code 3 prompts for a name to save a theme. Any other code
 * deletes a custom theme and reopens the picker. Callers must pass the arguments in the order each
 * case casts them, or onClick throws a ClassCastException.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.preference.ColorPickerPrefX;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.util.ArrayList;
import java.util.List;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls through to the theme-delete
     * branch.
     */
    public final int action;
    /**
     * The four payload slots; their type and meaning depend entirely on action, as each case of
     * onClick casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public DialogActionClickListener(Object o, Object o1, Object o2, Object o3, int i) {
        first = o;
        second = o1;
        third = o2;
        fourth = o3;
        action = i;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ColorPickerDialog colorDialog = (ColorPickerDialog) first;
                ArrayList colors_list = (ArrayList) second;
                View view = (View) third;
                ColorPickerPrefX ppref = (ColorPickerPrefX) fourth;
                // Without a color panel nothing is saved or refreshed, and the click has no
                // effect.
                if (colorDialog.colorPanel != null) {
                    // Inserts at the front so the newest color comes first; if the list then
                    // exceeds 13 entries, the last one is dropped. Example: 13 stored colors plus
                    // this one make 14, the last is removed, and 13 remain.
                    colors_list.add(0, colorDialog.colorPanel.getColor());
                    if (colors_list.size() > 13) {
                        colors_list.remove(colors_list.size() - 1);
                    }
                    // Persists the trimmed list, then redraws the custom color row for the
                    // preference.
                    LauncherUtils.saveColors(colors_list, colorDialog.requireContext());
                    colorDialog.refreshCustomColors(view, ppref);
                }
                return;
            }
            case 1: {
                LayoutArrangerActivity activity = (LayoutArrangerActivity) first;
                String id = (String) second;
                TextView currentView = (TextView) third;
                String itemName = (String) fourth;
                String[][] gestures = LayoutArrangerActivity.gestureTimeoutKeys;
                // Built before the branch because both the gesture path and the interval dialog's
                // OK button use this same task.
                LauncherTask task = new LauncherTask(activity, currentView, itemName, 4);
                // These seven gesture ids go to the activity's own timeout screen and skip the
                // interval dialog below.
                if ("gesturedown".equals(id) || "gestureup".equals(id) || "gestureleft".equals(id) || 
                    "gestureright".equals(id) || "gesturedoubletap".equals(id) || "gesturepinchin".equals(id) || "gesturepinchout".equals(id)) {
                    activity.showGestureTimeouts(task);
                    return;
                }
                String timeoutGroup = "";
                String[][] gestureKeys = LayoutArrangerActivity.gestureTimeoutKeys;
                // Scans the first seven rows of gestureTimeoutKeys for a row whose first column
                // equals id, and takes its second column as the preference key; the loop assumes
                // the table has at least seven rows.
                for (int i = 0; i < 7; i++) {
                    String[] entry = gestureKeys[i];
                    if (id.equals(entry[0])) {
                        timeoutGroup = entry[1];
                        break;
                    }
                }
                // An id with no matching row has no timeout setting, so no dialog is shown.
                if (timeoutGroup.isEmpty()) return;
                String[] timeoutLabels, timeoutValues;
                String defaultValue;
                if ("gesturedoubletap".equals(id)) {
                    timeoutLabels = activity.getResources().getStringArray(R.array.gesture_doubletap_interval_entries);
                    timeoutValues = activity.getResources().getStringArray(R.array.gesture_doubletap_interval_values);
                } else {
                    timeoutLabels = activity.getResources().getStringArray(R.array.gesture_swipe_interval_entries);
                    timeoutValues = activity.getResources().getStringArray(R.array.gesture_swipe_interval_values);
                }
                // The stored value, or "250" when unset, decides which option starts selected; if
                // it equals no entry of the values array, no option is selected.
                defaultValue = MainActivity.prefs.getString(timeoutGroup, "250");
                LinearLayout container = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_gesture_timeout, null);
                LinearLayout intervalOptions = (LinearLayout) container.findViewById(R.id.interval_options);
                // Hides the delay part of the shared layout, leaving only the interval options.
                container.findViewById(R.id.delay_section).setVisibility(View.GONE);
                boolean isDark = LauncherSettings2.darkTheme;
                // Colors follow the dark theme flag: white text on a translucent light fill when
                // dark, dark text on a translucent dark fill otherwise.
                int textColor = isDark ? Color.WHITE : 0xFF1C1C1E;
                int bgColor = isDark ? 0x33FFFFFF : 0x22000000;
                int borderColor = isDark ? 0x1AFFFFFF : 0x10000000;
                // Labels and values are parallel arrays, so index i of one must describe index i
                // of the other.
                for (int i = 0; i < timeoutLabels.length; i++) {
                    String value = timeoutValues[i];
                    boolean selected = value.equals(defaultValue);
                    TextView radio = activity.createOptionView(timeoutLabels[i], selected, textColor, bgColor, borderColor, isDark);
                    intervalOptions.addView(radio);
                    // Each option gets its own listener holding the preference key, its value, the
                    // option container and the same colors.
                    radio.setOnClickListener(new IntervalOptionListener(activity, timeoutGroup, value, intervalOptions, bgColor, borderColor, textColor, isDark, radio, 0));
                }
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
                builder.setTitle(R.string.gesture_interval_title);
                ((DialogParams) builder.params).view = container;
                // OK hands the shared task to DialogClickListener2 with code 4; Cancel only closes
                // the dialog.
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener2(4, task));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
            }
            case 2: {
                ArrangerAdapter adapter = (ArrangerAdapter) first;
                int[] holder = (int[]) second;
                ArrangerViewHolder viewHolder = (ArrangerViewHolder) third;
                ArrangerItem itemW = (ArrangerItem) fourth;
                LayoutArrangerActivity arrangerActivity = adapter.activity;
                List itemList = adapter.items;
                // Stores the holder's current position in the shared array so notifyItemChanged at
                // the end targets the same row; a negative or out-of-range position keeps the item
                // passed in at construction.
                int adapterPosition = viewHolder.getAdapterPosition();
                holder[0] = adapterPosition;
                if (adapterPosition >= 0 && adapterPosition < itemList.size()) {
                    itemW = (ArrangerItem) itemList.get(holder[0]);
                }
                // The new state is the opposite of the row's current search bar state.
                boolean willHide = !LayoutArrangerActivity.isSearchbarHidden(itemW);
                SharedPreferences.Editor editor = MainActivity.prefs.edit();
                // Kinds 1, 2 and 4 map to the drawer, home and per-widget-page keys; any other
                // kind writes nothing but still reloads and redraws below.
                switch (itemW.kind) {
                case 1:
                    editor.putBoolean("disablesearchbardrawer", willHide);
                    break;
                case 2:
                    editor.putBoolean("hidesearchbarhome", willHide);
                    break;
                case 4:
                    editor.putBoolean("widgetSearchbarHidden_" + itemW.widgetIndex, willHide);
                    // The page-wide flag is true if this page is now hidden or any other page
                    // already is. Example: hiding page 0 while page 2 is hidden stores true;
                    // showing page 0 while no other page is hidden stores false.
                    boolean anyWidgetHidden = willHide;
                    for (int widgetPage = 0; widgetPage < LauncherUtils2.widgetPagePositions.length; widgetPage++) {
                        if (widgetPage != itemW.widgetIndex && MainActivity.prefs.getBoolean("widgetSearchbarHidden_" + widgetPage, false)) {
                            anyWidgetHidden = true;
                            break;
                        }
                    }
                    editor.putBoolean("hidesearchbarwidgetpage", anyWidgetHidden);
                    break;
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the reload that follows already sees the new values.
                editor.apply();
                // Preferences are reloaded into the launcher activity before the grid is rebuilt
                // and the row redrawn.
                LauncherUtils2.loadAllPreferences(arrangerActivity.launcherActivity);
                arrangerActivity.resetGrid(false);
                adapter.notifyItemChanged(holder[0]);
                return;
            }
            case 3: {
                ThemePickerPreference themePicker = (ThemePickerPreference) first;
                BottomSheetDialog themeDialog = (BottomSheetDialog) second;
                Context ctx = (Context) third;
                SharedPreferences sharedPrefs = (SharedPreferences) fourth;
                // Closes the theme sheet before the name prompt opens.
                themeDialog.dismiss();
                EditText nameInput = new EditText(ctx);
                nameInput.setHint(R.string.theme_save_hint);
                nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                // Converts 16 dp to pixels; at density 2.0 the field is padded by 32 px on each
                // side.
                int px = (int) (16 * ctx.getResources().getDisplayMetrics().density);
                nameInput.setPadding(px, px, px, px);
                ShowListenerDialogBuilder saveDialog = MainActivity.createSettingsDialog(ctx);
                saveDialog.setTitle(R.string.theme_save_title);
                ((DialogParams) saveDialog.params).view = nameInput;
                // The save listener is given the input field itself, not its current text.
                saveDialog.setPositiveButton(android.R.string.ok, new SaveThemeClickListener(themePicker, nameInput, ctx, sharedPrefs));
                saveDialog.setNegativeButton(android.R.string.cancel, null);
                saveDialog.show();
                return;
            }
            default: {
                ThemePickerPreference tpp = (ThemePickerPreference) first;
                SharedPreferences prefs = (SharedPreferences) second;
                String themeName = (String) third;
                BottomSheetDialog dialog = (BottomSheetDialog) fourth;
                // With null preferences nothing is deleted, but the sheet is still dismissed and
                // the picker reopened.
                if (prefs != null) {
                    java.util.ArrayList themes = ThemePickerPreference.loadCustomThemes(prefs);
                    // Removes the entries the filter matches for this theme name, then writes the
                    // remaining list back.
                    themes.removeIf(new EntryFilter(themeName, 1));
                    ThemePickerPreference.saveCustomThemes(prefs, themes);
                    String currentTheme = prefs.getString("selected_theme", "");
                    // If the deleted theme was the selected one, the selection key is cleared and
                    // the preference is notified of the change.
                    if (themeName.equals(currentTheme)) {
                        prefs.edit().remove("selected_theme").apply();
                        tpp.notifyChanged();
                    }
                }
                dialog.dismiss();
                tpp.showThemePicker();
                return;
            }
        }
    }
}
