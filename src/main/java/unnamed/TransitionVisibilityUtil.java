/*
 * Static wrapper that passes a visibility value straight to View.setTransitionVisibility.
 */
package unnamed;

import android.view.View;

public abstract class TransitionVisibilityUtil {

    public static void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
