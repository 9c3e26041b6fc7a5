package unnamed;

import android.content.Context;

/**
 * A plain dialog whose content the caller sets as its view (the tint colour picker, the icon pack chooser, widget
 * slot options); it is the launcher's alert dialog, as its Apply listener (ClickActionListener 5) takes it.
 */
public class DismissibleDialog extends AlertDialog2 {
    public final int kind;

    public DismissibleDialog(Context context, int kind) {
        super(context, 0);
        this.kind = kind;
    }
}
