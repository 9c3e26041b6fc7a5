/*
 * Handles the buttons of an accessibility disclosure dialog. Kind 0 dismisses the dialog, opens
 * the system accessibility settings screen and finishes the activity. Any other kind dismisses the
 * dialog and finishes without opening settings.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.lucidlauncher2.AccessibilityDisclosureActivity;

public final class DisclosureButtonListener implements View.OnClickListener {
    public final int kind;
    /**
     * Activity that owns the dialog. It is finished on every click, whichever branch runs.
     */
    public final AccessibilityDisclosureActivity backup;
    public final AlertDialog2 dialog;

    public DisclosureButtonListener(AccessibilityDisclosureActivity accessibilityDisclosureActivity, AlertDialog2 gestureDialog, int i) {
        this.kind = i;
        this.backup = accessibilityDisclosureActivity;
        this.dialog = gestureDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AlertDialog2 dismissibleDialog = this.dialog;
        AccessibilityDisclosureActivity accessibilityDisclosureActivity = this.backup;
        switch (i) {
            case 0:
                int i2 = AccessibilityDisclosureActivity.dialogState;
                dismissibleDialog.dismiss();
                // The intent uses the platform's accessibility settings action, so the system
                // decides which screen opens.
                accessibilityDisclosureActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                accessibilityDisclosureActivity.finish();
                return;
            default:
                int i3 = AccessibilityDisclosureActivity.dialogState;
                dismissibleDialog.dismiss();
                accessibilityDisclosureActivity.finish();
                return;
        }
    }
}
