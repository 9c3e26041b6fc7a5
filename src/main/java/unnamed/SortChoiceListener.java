package unnamed;

import android.content.DialogInterface;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Sort choice of the home menu (R.array.sortmethods): stores the picked index as "sortmethod",
 * re-sorts the drawer's apps and redraws the drawer.
 */
public final class SortChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public SortChoiceListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.prefs.edit().putString("sortmethod", String.valueOf(which)).apply();
        LauncherUtils2.sortMethod = which;
        AppListSorter.sort(MainActivity.visibleApps, true);
        if (activity.folderAdapter != null) {
            activity.folderAdapter.refresh();
        }
        dialog.dismiss();
    }
}
