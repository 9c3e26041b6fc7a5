package unnamed;

/** Keeps the colour chosen in a palette's "+" picker as the dialog's pending colour. */
public final class SelectedColorProvider implements ColorChangeListener {
    public final int[] pending;
    public final int kind;

    public SelectedColorProvider(int[] pending, int kind) {
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public void onColorChanged(int color) {
        pending[0] = color;
    }
}
