package unnamed;

import android.content.DialogInterface;

/** Runs the given work when a dialog goes away, however it was closed. */
public final class RunnableDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable action;
    public final int kind;

    public RunnableDismissListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
