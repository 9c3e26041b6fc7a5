/*
 * AlertBuilder whose dialogs each get a DialogBackgroundListener, built from the stored context
 * and flag, as their show listener.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class ShowListenerDialogBuilder extends AlertBuilder {
    public final boolean flag;
    public final Context context;

    /**
     * The theme wrapper and the int go to AlertBuilder; the context and flag are kept only for the
     * show listener.
     */
    public ShowListenerDialogBuilder(ContextThemeWrapper contextThemeWrapper, int i, Context context, boolean z) {
        super(contextThemeWrapper, i);
        this.context = context;
        this.flag = z;
    }

    @Override // unnamed.AlertBuilder
    public final AlertDialog2 create() {
        AlertDialog2 create = super.create();
        create.setOnShowListener(new DialogBackgroundListener(this.context, this.flag));
        return create;
    }
}
