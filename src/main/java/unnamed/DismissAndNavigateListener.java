/*
 * Handles a click that closes a dialog and then asks the activity to update the widget slot at a
 * stored position. The slot code it passes depends on the action and the fullWidth flag. All
 * inputs are fixed at construction, so one instance serves one button.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class DismissAndNavigateListener implements View.OnClickListener
{
    public final int action;
    public final MainActivity activity;
    public final AppCompatDialog dialog;
    public final int position;
    public final boolean fullWidth;

    public DismissAndNavigateListener(MainActivity activity, AppCompatDialog dialog, int position, boolean fullWidth, int action)
    {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.fullWidth = fullWidth;
    }

    @Override
    public final void onClick(View view)
    {
        // Action 0 sends 5 for full width or 3 otherwise. Any other action value sends 6 or 4. For
        // example, action 1 with fullWidth true sends 6.
        switch (this.action)
        {
            case 0:
            {
                AbstractList<?> visibleApps = MainActivity.visibleApps;
                // The dialog is dismissed before the slot update is requested.
                this.dialog.dismiss();
                this.activity.updateWidgetSlot(this.position, this.fullWidth ? 5 : 3);

                break;
            }

            default:
            {
                AbstractList<?> visibleApps = MainActivity.visibleApps;
                this.dialog.dismiss();
                this.activity.updateWidgetSlot(this.position, this.fullWidth ? 6 : 4);

                break;
            }
        }
    }
}
