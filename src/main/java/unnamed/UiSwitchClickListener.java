/*
 * Handles a dialog button press by posting a SwitchUncheckAction for the given Switch to the UI
 * thread. Mode 0 passes 0 to the action and every other mode passes 1. The which argument is
 * ignored, so every button of the dialog acts the same.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Switch;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class UiSwitchClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final Switch toggle;

    public UiSwitchClickListener(MainActivity mainActivity, Switch toggle, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.toggle = toggle;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                AbstractList abstractList = MainActivity.visibleApps;
                this.activity.runOnUiThread(new SwitchUncheckAction(this.toggle, 0));
                return;
            default:
                AbstractList abstractList2 = MainActivity.visibleApps;
                this.activity.runOnUiThread(new SwitchUncheckAction(this.toggle, 1));
                return;
        }
    }
}
