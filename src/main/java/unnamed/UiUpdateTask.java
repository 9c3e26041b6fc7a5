package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Runs on the UI thread with the places found by the weather location search: lists them in the
 * search dialog, and a tap on one sets it as the weather location (CityPickListener, with mode).
 */
public final class UiUpdateTask implements Runnable {
    public final DebouncedSearchWatcher watcher;
    public final CityResult[] results;
    public final TextView status;
    public final ListView listView;
    public final EditText[] editTexts;
    public final CheckBox[] checkBoxes;
    public final boolean[] flags;
    public final AlertDialog2 dialog;
    public final Button button;
    public final float factor;
    public final int mode;

    public UiUpdateTask(DebouncedSearchWatcher watcher, CityResult[] results, TextView status, ListView listView, EditText[] editTexts, CheckBox[] checkBoxes, boolean[] flags, AlertDialog2 dialog, Button button, float factor, int mode) {
        this.watcher = watcher;
        this.results = results;
        this.status = status;
        this.listView = listView;
        this.editTexts = editTexts;
        this.checkBoxes = checkBoxes;
        this.flags = flags;
        this.dialog = dialog;
        this.button = button;
        this.factor = factor;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CityResult[] places = results != null ? results : new CityResult[0];
        if (places.length == 0) {
            status.setText(com.fenvolin.lucidlauncher2.R.string.weather_city_not_found);
        } else {
            status.setText("");
        }
        // The list shows the places in the array's order, which CityPickListener relies on.
        listView.setAdapter(new ArrayAdapter<>(watcher.mainActivity, android.R.layout.simple_list_item_1, places));
        listView.setOnItemClickListener(new CityPickListener(watcher, places, editTexts, checkBoxes, flags, dialog, button, factor, mode));
    }
}
