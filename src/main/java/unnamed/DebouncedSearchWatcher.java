/*
 * Debounces edits to a text field. Each change cancels pending work on the handler and schedules a
 * WeatherSearchTask 400 ms later, so the search acts only on the text left after a 400 ms pause.
 * The constructor's views, arrays, section state and scale are stored unchanged and handed to that
 * task on every edit.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class DebouncedSearchWatcher implements TextWatcher {
    public final MainActivity mainActivity;
    public final Handler handler;
    public final TextView label;
    /**
     * These arrays are passed to each task by reference, so the task and this watcher see the same
     * contents.
     */
    public final long[] ids;
    public final ListView listView;
    public final EditText[] inputs;
    public final CheckBox[] checkBoxes;
    public final boolean[] checkedFlags;
    public final AlertDialog2 sectionState;
    public final Button button;
    public final float scale;

    public DebouncedSearchWatcher(
            MainActivity activity,
            Handler handler,
            TextView label,
            long[] ids,
            ListView listView,
            EditText[] inputs,
            CheckBox[] checkBoxes,
            boolean[] checkedFlags,
            AlertDialog2 sectionState,
            Button button,
            float scale) {
        this.mainActivity = activity;
        this.handler = handler;
        this.label = label;
        this.ids = ids;
        this.listView = listView;
        this.inputs = inputs;
        this.checkBoxes = checkBoxes;
        this.checkedFlags = checkedFlags;
        this.sectionState = sectionState;
        this.button = button;
        this.scale = scale;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes every callback and message queued on this handler, including any not posted by
        // this watcher.
        handler.removeCallbacksAndMessages(null);
        // The Editable itself is passed, not a copy of its text, so the task reads whatever the
        // field holds when it runs.
        handler.postDelayed(
                new WeatherSearchTask(
                        this,
                        s,
                        label,
                        ids,
                        listView,
                        inputs,
                        checkBoxes,
                        checkedFlags,
                        sectionState,
                        button,
                        scale),
                400L);
    }
}
