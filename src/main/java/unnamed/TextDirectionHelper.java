/*
 * Implements TextDirectionCompat with the TextView's own direction heuristic and horizontal-scroll
 * flag, so a StaticLayout built with this builder follows the view's text direction.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionHelper extends TextDirectionCompat {
    @Override // unnamed.TextDirectionCompat
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override // unnamed.TextDirectionCompat
    public boolean isHorizontallyScrolling(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
