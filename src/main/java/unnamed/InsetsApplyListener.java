/*
 * Asks a view to re-apply window insets once it is attached to a window.
 */
package unnamed;

import android.view.View;

public final class InsetsApplyListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // The listener removes itself first, so insets are requested only on the first attachment.
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
