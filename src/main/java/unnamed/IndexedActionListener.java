package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * List dialog whose rows each have a Runnable at the same position: a click closes the dialog
 * and runs the row's Runnable.
 */
public final class IndexedActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List<Runnable> actions;

    public IndexedActionListener(int kind, List<Runnable> actions) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which >= 0 && which < actions.size()) {
            actions.get(which).run();
        }
    }
}
