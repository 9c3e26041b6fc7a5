/*
 * A Runnable that opens WidgetSelectActivity for a result with request code 234. It does so only
 * if the host activity is neither finishing nor destroyed and the launcher's container2 is
 * non-null. When widgetsOnly is true it adds the widgets_only extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.WidgetSelectActivity;

public final class WidgetSelectLauncher implements Runnable 
{
	public final boolean widgetsOnly;
	public final Activity hostActivity;
	public final MainActivity launcher;

	public WidgetSelectLauncher(MainActivity launcher, Activity activity, boolean showWidgetsOnly)
	{
		this.launcher = launcher;
		this.hostActivity = activity;
		this.widgetsOnly = showWidgetsOnly;
	}

	@Override
	public final void run()
	{
		final Activity activity = hostActivity;
        // run may execute after the host is torn down; in that case nothing starts.
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
			final MainActivity mainActivity = launcher;
        	if (mainActivity.container2 != null)
			{
				final Intent i = new Intent(activity, WidgetSelectActivity.class);
				if (widgetsOnly)
				{
					i.putExtra("widgets_only", true);
				}
				// The result is delivered to the MainActivity, not to hostActivity, and is matched
				// there by request code 234.
				mainActivity.startActivityForResult(i, 234);
			}
        }
	}
}
