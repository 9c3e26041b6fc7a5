package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

/**
 * UI-thread steps, by kind: 1 shows a badge count worked out by a BadgeUpdateTask on its icon
 * (hidden for 0), 4 fires a widget's pending long press (LongPressHelper, posted 500 ms after the
 * finger went down), 6 focuses the search field and opens the keyboard, 14 dims the launcher behind a
 * folder window that can't blur it (until MainActivity.dismissFolderPopup).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                BadgeUpdateTask task = (BadgeUpdateTask) target;
                BadgeIcon icon = (BadgeIcon) task.target;
                if (task.count > 0) {
                    icon.setText(String.valueOf(task.count));
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                LongPressHelper helper = (LongPressHelper) target;
                if (helper.host.getParent() != null && helper.host.hasWindowFocus() && !helper.armed
                        && helper.host.performLongClick()) {
                    helper.host.setPressed(false);
                    helper.armed = true;
                }
                return;
            }
            case 6: {
                View search = (View) target;
                search.requestFocus();
                InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 14: {
                FolderActivity folder = (FolderActivity) target;
                folder.launcher.dimBehind(folder);
                return;
            }
            default:
        }
    }
}
