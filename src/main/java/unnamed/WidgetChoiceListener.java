/*
 * Handles a pick in the split-row dialog. It closes the dialog, then either removes the whole row
 * through removeRow, or frees one widget's id and rebuilds the row around the other widget before
 * updateWidgetPage redraws the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Removes widgets from a split row of a widget page: 0 the top (or left) one, 1 the bottom (or
 * right) one, 2 the whole row.
 */
public final class WidgetChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int pageIndex;
    public final int rowIndex;
    public final int[][] rows;

    public WidgetChoiceListener(MainActivity activity, int pageIndex, int rowIndex, int[][] rows) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.rowIndex = rowIndex;
        this.rows = rows;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which >= 2) {
            activity.removeRow(pageIndex, rowIndex, rows);
            return;
        }
        // Here which is 0 or 1, so it picks that side of the row.
        int widgetId = rows[rowIndex][which];
        if (widgetId != -1) {
            MainActivity.appWidgetHost.deleteAppWidgetId(widgetId);
        }
        int[][] newRows = new int[rows.length][];
        System.arraycopy(rows, 0, newRows, 0, rows.length);
        // Example: row {5, 7} with which 0 frees id 5 and keeps {7}. A side holding -1 has no id
        // to free. Only the outer array is copied.
        newRows[rowIndex] = new int[]{rows[rowIndex][1 - which]};
        activity.updateWidgetPage(pageIndex, rowIndex, newRows);
    }
}
