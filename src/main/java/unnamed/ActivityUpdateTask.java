/*
 * Finishes one of two UI steps on the given activity, selected by kind. Kind 0 treats the activity
 * as a FolderActivity and asks its launcher to bind a folder widget after storing the drop
 * position, folder key and index on it. Any other kind treats it as a SelectFromIconPackActivity
 * and turns its loading screen into a searchable icon grid. The activity must match the kind, or
 * the cast in run throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;

public final class ActivityUpdateTask implements Runnable {
    public ActivityUpdateTask(AppCompatActivity appCompatActivity, int i, String str, int i2, int i3) {
        kind = i3;
        this.activity = appCompatActivity;
        this.number = i;
        this.text = str;
        this.level = i2;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                FolderActivity folderActivity = (FolderActivity) activity;

                MainActivity main = folderActivity.launcher;
                main.addingFolderWidget = true;
                // These fields are written before requestWidgetBind is called, so they already
                // hold this request's values when it runs.
                main.dropPosition = number;
                main.folderKey = text;
                main.folderIndex = level;
                main.requestWidgetBind(main, true);
                break;
            default:
                SelectFromIconPackActivity pack_adapter = (SelectFromIconPackActivity) activity;

                View listenerView = pack_adapter.findViewById(R.id.icon_pack_loading_overlay);
                // The overlay is detached only if it is found and still has a parent, so running
                // this after it is gone does nothing.
                if (listenerView != null && listenerView.getParent() != null) {
                    ((ViewGroup) listenerView.getParent()).removeView(listenerView);
                }

                // A number of 0 gives the pack label (empty when null), a middle dot and the
                // no-icons string; any other number shows text as is.
                pack_adapter.titleView.setText(number==0 ?
                    new StringBuilder(pack_adapter.packLabel==null?"":pack_adapter.packLabel)
                        .append(" \u00b7 ").append(pack_adapter.getString(R.string.no_icons))
                        .toString() : text);
                pack_adapter.searchBox.setHint(R.string.search);
                pack_adapter.searchBox.setEnabled(true);

                // Width in dp is divided by 72 and clamped: 1080 px at density 2.625 is 411 dp,
                // and 411 / 72 gives 5 columns.
                DisplayMetrics androidUtility = pack_adapter.getResources().getDisplayMetrics();
                // Responsive span count between 4 and 6 columns
                int efficiencyUtils = Math.max(4, Math.min(6, Math.round(androidUtility.widthPixels / androidUtility.density) / 72));

                pack_adapter.iconAdapter = new IconPackAdapter(pack_adapter.icons, pack_adapter.packResources, pack_adapter.iconPackPackage, new IconSelectListener(pack_adapter), pack_adapter.pickerActivity);
                pack_adapter.iconAdapter.setHasStableIds(true);
                pack_adapter.iconAdapter.level = level;
                pack_adapter.iconAdapter.listener = new ListenerAdapter(6, pack_adapter);
                pack_adapter.getApplicationContext();
                pack_adapter.iconGrid.setLayoutManager(new GridLayoutManager(pack_adapter, efficiencyUtils));
                pack_adapter.iconGrid.setAdapter(pack_adapter.iconAdapter);
                pack_adapter.iconsLoaded = true;
                // Re-apply any search text typed while we were loading
                Editable searchText = pack_adapter.searchBox.getText();
                // iconsLoaded is already set when the typed text is re-applied, and the filter
                // runs only for non-empty text.
                if (!TextUtils.isEmpty(searchText)) {
                    pack_adapter.iconAdapter.getFilter().filter(searchText);
                }
                break;
        }
    }

    public final int number;
    public final String text;
    public final int level;
    public final AppCompatActivity activity;
    public final int kind;
}
