/*
 * Moves a search result from whatever thread produced it onto the UI thread; the views are never
 * touched here, only handed to UiUpdateTask. runOnUiThread runs the task at once when already on
 * the UI thread and posts it otherwise, so accept works when called from either side.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Takes a CityResult[] and posts a UiUpdateTask to the watcher's activity UI thread, passing
 * along all the captured views, flags and factor.
 */
public final class ResultUiPoster implements Consumer {
    // selects the mode handed on to the UI task (0 or 1)
    public final int variant;
    public final DebouncedSearchWatcher watcher;
    public final TextView textView;
    public final ListView listView;
    public final EditText[] editTexts;
    public final CheckBox[] checkBoxes;
    /**
     * The arrays are kept as passed, not copied, so the caller's later writes to them are seen
     * here.
     */
    public final boolean[] flags;
    public final AlertDialog2 dialog;
    public final Button button;
    public final float factor;

    public ResultUiPoster(DebouncedSearchWatcher debouncedSearchWatcher, TextView textView, ListView listView, EditText[] editTexts, CheckBox[] checkBoxes, boolean[] flags, AlertDialog2 alertDialog2, Button button, float factor, int variant) {
        this.variant = variant;
        this.watcher = debouncedSearchWatcher;
        this.textView = textView;
        this.listView = listView;
        this.editTexts = editTexts;
        this.checkBoxes = checkBoxes;
        this.flags = flags;
        this.dialog = alertDialog2;
        this.button = button;
        this.factor = factor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // 0 gives mode 0; any other value, not only 1, falls to the default branch and gives mode
        // 1.
        switch (this.variant) {
            case 0:
                // Throws ClassCastException unless the argument is a CityResult array; null passes
                // the cast.
                CityResult[] results = (CityResult[]) obj;
                DebouncedSearchWatcher debouncedSearchWatcher = this.watcher;
                debouncedSearchWatcher.mainActivity.runOnUiThread(new UiUpdateTask(debouncedSearchWatcher, results, this.textView, this.listView, this.editTexts, this.checkBoxes, this.flags, this.dialog, this.button, this.factor, 0));
                return;
            default:
                CityResult[] results2 = (CityResult[]) obj;
                DebouncedSearchWatcher debouncedSearchWatcher2 = this.watcher;
                debouncedSearchWatcher2.mainActivity.runOnUiThread(new UiUpdateTask(debouncedSearchWatcher2, results2, this.textView, this.listView, this.editTexts, this.checkBoxes, this.flags, this.dialog, this.button, this.factor, 1));
                return;
        }
    }
}
