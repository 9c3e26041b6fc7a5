/*
 * TextWatcher whose behaviour is chosen by mode, with the target cast to a different type per
 * mode. Mode 0 expects a ColorPickerDialog, mode 1 a LiveWallpaperColorPickerActivity, mode 4 a
 * SelectFromIconPackActivity, and any mode outside 0 to 4 a SolidColorWallpaperActivity. The
 * colour modes act in afterTextChanged: they parse the target's hexField once it has the expected
 * length and ignore text that does not parse. Each target's suppressHexWatcher flag lets it change
 * the field without triggering the watcher. Mode 4 acts in onTextChanged, and beforeTextChanged
 * does nothing in any mode.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;


import com.fenvolin.lucidlauncher2.LiveWallpaperColorPickerActivity;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

public final class SearchTextWatcher2 implements TextWatcher {

    public final int mode;

    public final Object target;

    public SearchTextWatcher2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0 -> {
                    if (!((ColorPickerDialog) target).suppressHexWatcher) {
                        String str = ((ColorPickerDialog) target).hexField.getText().toString();
                        // Eight digits are read as AARRGGBB. For example, 80FF0000 parses to
                        // 0x80FF0000, which updates both the picker and the preview. Any other
                        // length is ignored until the user finishes typing.
                        if (str.length() == 8) {
                            try {
                                int i = Color.parseColor("#" + str);
                                ((ColorPickerDialog) target).colorPicker.setColor(i);
                                ((ColorPickerDialog) target).colorPreview.setColor(i);
                            } catch (IllegalArgumentException e) {

                            }
                        }
                    }
                    return;
                }
            case 1 -> {
                    if (!((LiveWallpaperColorPickerActivity) target).suppressHexWatcher) {
                        String i = ((LiveWallpaperColorPickerActivity) target).hexField.getText().toString();
                        if (i.length() == 6) {
                            try {
                                // Six digits give only RGB, so the current alpha is kept. For
                                // example, a current colour of 0x80123456 and input FF0000 give
                                // 0x00FF0000 | 0x80000000 = 0x80FF0000.
                                int combinedWithOldAlpha = (Color.parseColor("#" + i) & 0x00FFFFFF) | (((LiveWallpaperColorPickerActivity) target).currentColor & 0xFF000000);
                                ((LiveWallpaperColorPickerActivity) target).onColorChanged(combinedWithOldAlpha);
                            } catch (IllegalArgumentException e) {

                            }
                        }
                    }
                    return;
                }
            // These modes do no work after the text changes.
            case 2, 3, 4 -> {
                return;
            }
            default -> {
                    if (((SolidColorWallpaperActivity) target).suppressHexWatcher) return;
                    String hex8 = ((SolidColorWallpaperActivity) target).hexField.getText().toString();
                    // Same eight-digit AARRGGBB rule as mode 0, but the parsed colour goes
                    // straight to the activity's onColorChanged.
                    if (hex8.length() != 8) return;
                    try {
                        int parsed = Color.parseColor("#" + hex8);
                        ((SolidColorWallpaperActivity) target).onColorChanged(parsed);
                    } catch (IllegalArgumentException e) {

                    }
                    return;
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        switch (mode) {
            case 0, 1, 2, 3, 4 -> {
                return;
            }
            default -> {
                return;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0, 1 -> {
                return;
            }
            // Modes 2 and 3 (the search views' own query watchers) are in src/library-branches/SearchTextWatcher2.java.
            case 4 -> {
                    ((SelectFromIconPackActivity)target).clearSearchButton.setVisibility(charSequence.length() > 0 ? 0 : 8);
                    // The clear button becomes VISIBLE (0) for non-empty text and GONE (8) for
                    // empty text. Filtering waits until the icons are loaded and an adapter
                    // exists.
                    if (((SelectFromIconPackActivity)target).iconsLoaded) {
                        if (((SelectFromIconPackActivity)target).iconAdapter == null) return;
                        ((SelectFromIconPackActivity)target).iconAdapter.iconFilter.filter(charSequence);
                    }
                }
            default -> {
                    return;
                }
        }
    }
}
