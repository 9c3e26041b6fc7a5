/*
 * Forwards key-down events from a preference row to the seek bar inside it. It returns false,
 * leaving the event unhandled, for key-ups, for left and right when the preference is not
 * adjustable, for center and enter, and when the row has no seek bar.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

/**
 * {@link SeekBarPreference}的按键监听，用于处理与 SeekBar 相关的按键操作。
 */
public final class SeekBarPreferenceKeyListener implements View.OnKeyListener {
    public final SeekBarPreference preference;

    public SeekBarPreferenceKeyListener(final SeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        final SeekBarPreference seekBarPreference = this.preference;
        // The listener sits on the preference's row, which holds the seek bar.
        final SeekBar seekBar = v.findViewById(androidx.preference.R.id.seekbar);
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!seekBarPreference.isAdjustable() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        // Center and enter are left unhandled so the view's normal key dispatch still receives
        // them.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (seekBar == null) {
            Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
            return false;
        }
        return seekBar.onKeyDown(keyCode, event);
    }
}
