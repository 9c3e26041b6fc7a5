/*
 * Rebuilds a colour palette grid through LauncherUtils2.buildColorPalette, using the pending
 * colour holder and the selection listener it was built with.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** Rebuilds the tint dialog's palette after a colour was added to it. */
public final class PaletteGridAction implements Runnable {
    public final Context context;
    public final LinearLayout grid;
    public final int[] pending;
    public final ColorChangeListener selection;
    public final int kind;

    public PaletteGridAction(Context context, LinearLayout grid, int[] pending, ColorChangeListener selection, int kind) {
        this.context = context;
        this.grid = grid;
        this.pending = pending;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The action passes itself to the builder, so the rebuilt palette can run the same rebuild
        // again the next time a colour is added.
        LauncherUtils2.buildColorPalette(context, grid, new SelectedColorProvider(pending, 1), selection, this);
    }
}
