/*
 * Resets an ActionBarHost after an animation, with the step chosen by the kind given at
 * construction. Kind 0 zeroes content and container translation when content animations are on,
 * hides the container, clears currentShowAnim, fires any deferred destroy callback and re-requests
 * window insets on the overlay layout. Any other kind only clears currentShowAnim and asks the
 * container to lay out again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeCleanupTask extends CleanupTask {

    public final int kind;
    public final ActionBarHost owner;

    public ActionModeCleanupTask(ActionBarHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ActionBarHost host = this.owner;
        switch (kind) {
            case 0: {
                if (host.contentAnimationsEnabled) {
                    View anchor = host.contentView;
                    if (anchor != null) {
                        anchor.setTranslationY(0.0f);
                        host.containerView.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE; the container is hidden whether or not the translation was reset
                // above.
                host.containerView.setVisibility(8);
                host.containerView.setTransitioning(false);
                host.currentShowAnim = null;
                ActionModeListener wrapper = host.deferredModeDestroyCallback;
                if (wrapper != null) {
                    wrapper.onDestroyActionMode(host.deferredDestroyActionMode);
                    // Both deferred fields are cleared after the call, so a later run does not
                    // call onDestroyActionMode again for the same mode.
                    host.deferredDestroyActionMode = null;
                    host.deferredModeDestroyCallback = null;
                }
                ActionBarOverlayLayout overlay = host.overlayLayout;
                if (overlay != null) {
                    WeakHashMap weakHashMap = f21.a;
                    ViewCompat3.requestApplyInsets(overlay);
                }
                break;
            }
            default:
                host.currentShowAnim = null;
                host.containerView.requestLayout();
                break;
        }
    }
}
