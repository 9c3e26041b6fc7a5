package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController controller;
    public final AlertController2 dialog;

    public AlertItemClickListener(AlertController alertController, AlertController2 alertController2) {
        this.controller = alertController;
        this.dialog = alertController2;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertController alertController = this.controller;
        DialogInterface.OnClickListener listener = alertController.listener;
        AlertController2 alertController2 = this.dialog;
        // The listener receives the dialog and the clicked position. It must be set before any
        // item is clicked.
        listener.onClick(alertController2.dialog, i);
        // The dialog is dismissed only when dismissOnClick is false. When it is true, the dialog
        // stays open after the listener runs.
        if (!alertController.dismissOnClick) {
            alertController2.dialog.dismiss();
        }
    }
}
