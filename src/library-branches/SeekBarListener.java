package unnamed;

/**
 * Library branches moved out of unnamed/SeekBarListener.java (not compiled): kind 0 is androidx
 * SeekBarPreference's own seek bar listener. It needs SeekBarPreference's private members (`T`
 * tracking flag, `Y`, `Q` min, `P` value, `V` value label, `D(SeekBar)` syncValueInternal); the
 * served SeekBarPreference registers its own listener.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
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
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0: {
                ((SeekBarPreference) target).T = true;
                return;
            }
        }
    }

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
        }
    }
}
