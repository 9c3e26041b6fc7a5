/*
 * Dialog click handler whose kind selects one of three preference writes, each followed by a
 * refresh on the owning activity. Kind 0 stores the clicked entry of an int array as a folder
 * widget's padding. Kind 1 stores "homepage" under a key and the clicked position under that key
 * plus "extra1", then reopens the gesture dialog. Any other kind stores a NumberPicker's current
 * value as a page's widget padding.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class PaddingClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final AppCompatActivity activity;
    public final int index;

    /**
     * The caller must pair type with the matching activity class and payload type; a mismatch
     * fails with a ClassCastException in onClick.
     */
    public PaddingClickListener(AppCompatActivity activity, Object payload, int index, int type) {
        this.kind = type;
        this.activity = activity;
        this.payload = payload;
        this.index = index;
    }

    public PaddingClickListener(FolderActivity activity, int index, int[] paddingValues) {
        this.kind = 0;
        this.activity = activity;
        this.index = index;
        this.payload = paddingValues;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0 -> {
                FolderActivity folderActivity = (FolderActivity) this.activity;
                int[] paddingValues = (int[]) this.payload;
                int widgetIndex = this.index;
                int currentTab = FolderActivity.NONE;
                // which indexes paddingValues directly, so the array must follow the order of the
                // dialog's items; for example, which 2 stores paddingValues[2] for this widget
                // index.
                MainActivity.prefs.edit().putInt(StringUtils.concat("folder_widget_pad_", widgetIndex), paddingValues[which]).apply();
                folderActivity.refreshWidgets();
            }
            case 1 -> {
                LayoutArrangerActivity arranger = (LayoutArrangerActivity) this.activity;
                String prefKey = (String) this.payload;
                int dialogIndex = this.index;

                String[][] gestureKnobTags = LayoutArrangerActivity.gestureTimeoutKeys;

                // For a prefKey of k, the clicked position goes under kextra1 next to the string
                // value under k.
                MainActivity.prefs.edit()
                        .putString(prefKey, "homepage")
                        .putInt(prefKey + "extra1", which)
                        .apply();

                // The edit is already applied in memory, so the reopened gesture dialog for
                // dialogIndex is built after the write.
                dialog.dismiss();
                arranger.showGestureDialog(dialogIndex);
            }
            default -> {
                MainActivity main = (MainActivity) this.activity;
                NumberPicker numberPicker = (NumberPicker) this.payload;
                int pageIndex = this.index;

                AbstractList allWidgetPages = MainActivity.visibleApps;
                // The picker is read at click time rather than at construction, so it reflects the
                // user's final selection.
                int paddingValue = numberPicker.getValue();
                MainActivity.prefs.edit().putInt("widgetpadding_" + pageIndex, paddingValue).apply();
                main.updateWidgetPage(pageIndex);
            }
        }
    }
}
