/*
 * Pads a view by its base padding plus the system bar insets, and returns the insets unconsumed so
 * the view's children still receive them.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a bar's own padding and adds the system bars' insets to it (left, top, right). */
public final class PaddingInsetListener implements OnApplyWindowInsetsListener {
    public final int[] basePadding;
    public final int kind;

    public PaddingInsetListener(int[] basePadding, int kind) {
        this.basePadding = basePadding;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The bottom keeps only the base padding: with a base of {8, 8, 8, 8} and a 24 px status
        // bar, the top becomes 32 and the bottom stays 8.
        view.setPadding(basePadding[0] + bars.left, basePadding[1] + bars.top, basePadding[2] + bars.right, basePadding[3]);
        return windowInsets;
    }
}
