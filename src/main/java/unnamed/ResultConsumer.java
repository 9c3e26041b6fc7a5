package unnamed;

import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;

/**
 * A weather place search (mode 0 NWS, 1 Meteosource) that failed or found nothing: the dialog's status line says
 * so. accept runs on the main thread; its argument is not used.
 */
public final class ResultConsumer {
    public final DebouncedSearchWatcher watcher;
    public final TextView status;
    public final int mode;

    public ResultConsumer(DebouncedSearchWatcher watcher, TextView status, int mode) {
        this.watcher = watcher;
        this.status = status;
        this.mode = mode;
    }

    public void accept(Object ignored) {
        status.setText(R.string.weather_city_not_found);
    }
}
