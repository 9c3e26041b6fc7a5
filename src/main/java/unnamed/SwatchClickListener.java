package unnamed;

import android.view.View;

/** A colour swatch of the palette: tapping it picks its colour. */
public final class SwatchClickListener implements View.OnClickListener {
    public final int color;
    public final int kind;
    public final ColorChangeListener listener;

    public SwatchClickListener(int color, int kind, ColorChangeListener listener) {
        this.color = color;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onColorChanged(color);
    }
}
