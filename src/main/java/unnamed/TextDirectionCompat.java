/*
 * Reads a TextView's text direction heuristic and horizontal-scrolling flag through
 * ReflectionUtils.invokeMethod, giving FIRSTSTRONG_LTR and false as the default values. The
 * heuristic is then copied onto a StaticLayout builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionCompat {
    public void applyTextDirection(StaticLayout.Builder builder, TextView tv) {
        TextDirectionHeuristic dir = (TextDirectionHeuristic) ReflectionUtils.invokeMethod(
                tv, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic");
        builder.setTextDirection(dir);
    }

    public boolean isHorizontallyScrolling(TextView tv) {
        return (Boolean) ReflectionUtils.invokeMethod(tv, Boolean.FALSE, "getHorizontallyScrolling");
    }
}
