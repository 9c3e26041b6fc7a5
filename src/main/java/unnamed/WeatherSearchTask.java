/*
 * Runs one debounced weather location search from the text of a dialog's search field. It needs at
 * least two trimmed characters and skips a run within 300 ms of the previous accepted search,
 * using the shared lastSearchTime slot. Otherwise it shows a searching status and queues a
 * LauncherTask on the weather executor. The provider setting picks the task kind and the mode
 * passed to the success and failure callbacks, which receive the dialog's widgets to show results.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;

public final class WeatherSearchTask implements Runnable
{
	public final DebouncedSearchWatcher debouncedSearchWatcher;
	public final Editable s;
	public final TextView status;
	/**
	 * One-element array, so the time written here is seen by every holder of the same array.
	 */
	public final long[] lastSearchTime;
	public final ListView resultsList;
	public final EditText[] coordInputs;
	public final CheckBox[] coordCheckboxes;
	public final boolean[] selectedIndex;
	public final AlertDialog2 dialog;
	public final Button saveBtn;
	public final float density;

	public WeatherSearchTask(DebouncedSearchWatcher dsw, Editable s, TextView status,
					  long[] lastSearchTime, ListView resultsList, EditText[] coordInputs,
					  CheckBox[] coordCheckboxes, boolean[] selectedIndex,
					  AlertDialog2 dialog, Button saveBtn, float density) {
		this.debouncedSearchWatcher = dsw;
		this.s = s;
		this.status = status;
		this.lastSearchTime = lastSearchTime;
		this.resultsList = resultsList;
		this.coordInputs = coordInputs;
		this.coordCheckboxes = coordCheckboxes;
		this.selectedIndex = selectedIndex;
		this.dialog = dialog;
		this.saveBtn = saveBtn;
		this.density = density;
	}

	@Override public final void run()
	{
		Context ctx = debouncedSearchWatcher.mainActivity;
		String query = s.toString().trim();
		if (query.length() < 2)
		{
			status.setText(ctx.getString(R.string.weather_search_min_chars));
			return;
		}
		long lastSearch = lastSearchTime[0];
		// A skipped run leaves the status text unchanged; e.g. accepted runs at 1000 and 1200 ms
		// start only the first search.
		if (System.currentTimeMillis() - lastSearch < 300L)
		{
			return;
		}
		lastSearchTime[0] = System.currentTimeMillis();
		status.setText(ctx.getString(R.string.weather_searching));
		// "nws" selects task kind 11 and callback mode 0; any other provider value, including
		// null, uses kind 10 and mode 1.
		boolean usingNwsApi = "nws".equals(AppSettings2.weatherProvider);
		if (usingNwsApi)
		{
			ResultUiPoster successPoster = new ResultUiPoster(debouncedSearchWatcher, status, resultsList, coordInputs,
					coordCheckboxes, selectedIndex, dialog, saveBtn, density, 0);
			ResultConsumer failPoster = new ResultConsumer(debouncedSearchWatcher, status, 0);
			WeatherApi.executor.execute(new LauncherTask(query, failPoster, successPoster, 11));
		}
		else
		{
			ResultUiPoster successPoster = new ResultUiPoster(debouncedSearchWatcher, status, resultsList, coordInputs,
					coordCheckboxes, selectedIndex, dialog, saveBtn, density, 1);
			ResultConsumer failPoster = new ResultConsumer(debouncedSearchWatcher, status, 1);
			WeatherApi.executor.execute(new LauncherTask(query, failPoster, successPoster, 10));
		}
	}
}
