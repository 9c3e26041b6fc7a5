/*
 * Saves the folder style picker's choice when OK is pressed: the pager page becomes the style
 * number and the seek bar becomes the transparency.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

/** OK in the folder style picker: stores the shown style ("folderstyle") and transparency ("foldertransparency"). */
public final class FolderStyleDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final SeekBar transparencyBar;
    public final ViewPager stylePager;
    public final int kind;

    public FolderStyleDialogListener(SettingsFragment fragment, SeekBar transparencyBar, ViewPager stylePager, int kind) {
        this.fragment = fragment;
        this.transparencyBar = transparencyBar;
        this.stylePager = stylePager;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page index follows FolderStylePagerAdapter's order of styles. The progress is
        // divided by 100, so 75 is stored as 0.75.
        fragment.prefs.edit()
                .putInt("folderstyle", stylePager.getCurrentItem())
                .putFloat("foldertransparency", transparencyBar.getProgress() / 100f)
                .apply();
        // The home screen is flagged only after the values are written.
        fragment.markHomeChanged();
    }
}
