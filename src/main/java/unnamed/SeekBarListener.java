/*
 * Sets the alpha of the folder_style_back view on ViewPager pages tagged 0 to 4, using the seek
 * bar progress. Every kind takes the same branch, and the tracking callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.R;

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
            default: {
                // Progress is read as a percentage: 40 gives alpha 0.4.
                float f = progress / 100.0f;
                for (int i = 0; i < 5; i++) {
                    // The int is boxed to Integer, so it matches pages tagged with Integer values.
                    // Pages the ViewPager has not created return null and are skipped.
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
        // No action is taken on touch start or stop, whatever the kind.
        switch (kind) {
            default: {
                return;
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            default: {
                return;
            }
        }
    }
}
