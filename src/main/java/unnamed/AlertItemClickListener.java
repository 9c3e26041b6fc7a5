/*
 * Forwards a click on a dialog list row to the item listener held in the dialog params. The
 * listener gets the dialog and the row position, and the dialog is then closed according to the
 * single-choice flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams controller;
    public final AlertController2 dialog;

    public AlertItemClickListener(DialogParams alertController, AlertController2 alertController2) {
        this.controller = alertController;
        this.dialog = alertController2;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams alertController = this.controller;
        DialogInterface.OnClickListener listener = alertController.itemClickListener;
        AlertController2 alertController2 = this.dialog;
        // The row position i is passed as the listener's which argument. The row id j is not used.
        listener.onClick(alertController2.dialog, i);
        // A single-choice dialog stays open after the listener runs; any other list dismisses it.
        if (!alertController.isSingleChoice) {
            alertController2.dialog.dismiss();
        }
    }
}
