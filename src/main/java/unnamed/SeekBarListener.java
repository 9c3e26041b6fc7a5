package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.R;

/**
 * Kind 0 drives a SeekBarPreference. Any other kind fades folder backgrounds in a ViewPager.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;


    public SeekBarListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private void onTrackingStarted(SeekBar seekBar) {
    }

    private void onTrackingStopped(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0: {
                SeekBarPreference seekBarPreference = (SeekBarPreference) target;
                // Programmatic changes, and user drags while T is set and Y is clear, only update
                // the label. Other user changes go to D at once.
                if (!fromUser || (!seekBarPreference.Y && seekBarPreference.T)) {
                    // The shown value is offset by Q, e.g. progress 5 with Q 10 shows 15.
                    int min = progress + seekBarPreference.Q;
                    TextView textView = seekBarPreference.V;
                    if (textView != null) {
                        textView.setText(String.valueOf(min));
                        return;
                    }
                    return;
                }
                seekBarPreference.D(seekBar);
                return;
            }
            default: {
                // Progress is divided by 100 for alpha, e.g. 40 gives 0.4.
                float f = progress / 100.0f;
                // Only pages tagged 0 to 4 are touched. Pages not found are skipped.
                for (int i = 0; i < 5; i++) {
                    View findViewWithTag = ((ViewPager) target).findViewWithTag(i);
                    if (findViewWithTag != null) {
                        View findViewById = findViewWithTag.findViewById(R.id.folder_style_back);
                        if (findViewById != null) {
                            findViewById.setAlpha(f);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0: {
                ((SeekBarPreference) target).T = true;
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0: {
                SeekBarPreference seekBarPreference = (SeekBarPreference) target;
                seekBarPreference.T = false;
                // On release, D is called only if the offset progress differs from P.
                if (seekBar.getProgress() + seekBarPreference.Q != seekBarPreference.P) {
                    seekBarPreference.D(seekBar);
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
