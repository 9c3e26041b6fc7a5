package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

/** The split-screen picker's scrim (kind 0) and close button (kind 1): both close the picker. */
public final class SplitPickerClickListener implements View.OnClickListener {
    public final SplitScreenPickerActivity activity;
    public final int kind;

    public SplitPickerClickListener(SplitScreenPickerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
