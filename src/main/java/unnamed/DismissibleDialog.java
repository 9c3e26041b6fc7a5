package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A plain dialog whose content the caller sets (the tint colour picker, the icon pack chooser, widget slot options). */
public class DismissibleDialog extends AppCompatDialog {
    public final int kind;

    public DismissibleDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
