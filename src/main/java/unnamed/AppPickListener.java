/*
 * Turns a tap in a picker dialog into a gesture action, stored through
 * HomeItemEditor.setGesturePackage. The launch form stores the action at once. The shortcut form
 * fetches the picked app's shortcuts with LauncherUtils.getRemoteShortcuts and shows them in a
 * second dialog, where a private instance holding that list handles the next tap. onClick first
 * checks whether shortcuts is set, then pickShortcut.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App picked for a gesture of a home item. The (editor, apps, gesture, kind) form makes the
 * gesture launch the app ("launch:package:activity[:user]"); the (editor, gesture, apps) form
 * lists the picked app's shortcuts and makes the gesture start the chosen one
 * ("shortcut:package:id").
 */
public final class AppPickListener implements DialogInterface.OnClickListener {
    public final HomeItemEditor editor;
    public final List<AppEntry2> apps;
    public final int gesture;
    public final boolean pickShortcut;
    /** Shortcuts of the picked app, set while the shortcut list is shown. */
    public final List<ShortcutInfo2> shortcuts;

    public AppPickListener(HomeItemEditor editor, List<AppEntry2> apps, int gesture, int kind) {
        this.editor = editor;
        this.apps = apps;
        this.gesture = gesture;
        this.pickShortcut = false;
        this.shortcuts = null;
    }

    public AppPickListener(HomeItemEditor editor, int gesture, List<AppEntry2> apps) {
        this.editor = editor;
        this.apps = apps;
        this.gesture = gesture;
        this.pickShortcut = true;
        this.shortcuts = null;
    }

    /**
     * The boolean only tells this constructor apart from the public (editor, gesture, apps) one.
     * apps is null here, so onClick must reach the shortcuts branch before it touches apps.
     */
    private AppPickListener(HomeItemEditor editor, int gesture, List<ShortcutInfo2> shortcuts, boolean unused) {
        this.editor = editor;
        this.apps = null;
        this.gesture = gesture;
        this.pickShortcut = true;
        this.shortcuts = shortcuts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This check comes first because a second-stage instance has apps null, and apps.get would
        // throw.
        if (shortcuts != null) {
            ShortcutInfo2 shortcut = shortcuts.get(which);
            editor.setGesturePackage("shortcut:" + shortcut.packageName + ":" + shortcut.id, gesture);
            return;
        }
        AppEntry2 app = apps.get(which);
        if (!pickShortcut) {
            String action = "launch:" + app.packageName + ":" + app.activityName;
            // The user part is added only for a positive hash. Package a, activity b and hash 12
            // give "launch:a:b:12"; a hash of 0 or below gives "launch:a:b".
            if (app.userHandleHash > 0) {
                action = action + ":" + app.userHandleHash;
            }
            editor.setGesturePackage(action, gesture);
            return;
        }
        MainActivity activity = (MainActivity) editor.nextOrActivity;
        ArrayList<ShortcutInfo2> found;
        // Any exception from the lookup counts as having no shortcuts: the toast shows and no
        // action is stored.
        try {
            found = LauncherUtils.getRemoteShortcuts(activity, app.packageName);
        } catch (Exception e) {
            found = null;
        }
        if (found == null || found.isEmpty()) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The labels keep the order of found, so the index the second dialog passes to onClick
        // picks the matching ShortcutInfo2.
        String[] labels = new String[found.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = found.get(i).label;
        }
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
        ((DialogParams) builder.params).title = app.getLabel();
        // The listener for the second tap gets found as its shortcuts, so its onClick takes the
        // shortcut branch.
        builder.setItems(labels, new AppPickListener(editor, gesture, found, true));
        builder.show();
    }
}
