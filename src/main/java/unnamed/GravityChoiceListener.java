package unnamed;

import android.content.DialogInterface;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Widget page gravity choice (stretch, top, center, bottom): stored as "widgetGravity_" plus the
 * page's position in the main pager, then the widget page is rebuilt.
 */
public final class GravityChoiceListener implements DialogInterface.OnClickListener {
    public final int pagePosition;
    public final int pageIndex;
    public final MainActivity activity;

    public GravityChoiceListener(int pagePosition, int pageIndex, MainActivity activity) {
        this.pagePosition = pagePosition;
        this.pageIndex = pageIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.prefs.edit().putInt("widgetGravity_" + pagePosition, which).apply();
        dialog.dismiss();
        activity.updateWidgetPage(pageIndex);
    }
}
