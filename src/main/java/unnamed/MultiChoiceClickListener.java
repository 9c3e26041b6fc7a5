/*
 * Handles a click on a multi-choice row by reading the list's current check state for that row. It
 * copies that state into params.checkedItems when the array exists, then reports the dialog, the
 * row and the state to the params' onItemSelected listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Records a multi-choice row's new check state and reports it to the params' listener.
 */
public final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final ListView listView;
    public final AlertController2 controller;

    public MultiChoiceClickListener(DialogParams params, ListView listView, AlertController2 controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = this.listView.isItemChecked(position);
        if (this.params.checkedItems != null) {
            this.params.checkedItems[position] = checked;
        }
        // onItemSelected is called whether or not checkedItems exists.
        this.params.onItemSelected.onClick(this.controller.dialog, position, checked);
    }
}
