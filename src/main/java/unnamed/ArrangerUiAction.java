package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

/**
 * The page manager's "open app" gesture action: lists the loaded apps; the picked one is stored under key as
 * "launch" with its package and activity in key + "extra1" and "extra2" (as runShortcutAction reads them), and
 * the gesture dialog of the page opens again.
 */
public final class ArrangerUiAction implements Runnable {
    public final LayoutArrangerActivity activity;
    public final ArrayList apps;
    public final String key;
    public final int page;
    public final int kind;

    public ArrangerUiAction(LayoutArrangerActivity activity, ArrayList apps, String key, int page, int kind) {
        this.activity = activity;
        this.apps = apps;
        this.key = key;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((AppEntry2) apps.get(i)).getLabel();
        }
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
        builder.setTitle(R.string.action_openapp);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, labels));
        ((DialogParams) builder.params).view = list;
        final AlertDialog2 dialog = builder.create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppEntry2 app = (AppEntry2) apps.get(position);
                MainActivity.prefs.edit().putString(key, "launch").putString(key + "extra1", app.packageName)
                        .putString(key + "extra2", app.activityName).apply();
                dialog.dismiss();
                activity.showGestureDialog(page);
            }
        });
        dialog.show();
    }
}
