/*
 * Relays Animator start and end events to the ViewStateApplier list of an AnimationController.
 * listenerKind selects which event is relayed: 0 relays start and 1 relays end, and any other kind
 * only runs the adapter's default. Listeners are called in list order, and none are called when
 * the controller's list is null or its cancelled flag is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class ControllerAnimatorListener extends AnimatorListenerAdapter {
    public final int listenerKind;
    public final AnimationController host;

    public ControllerAnimatorListener(AnimationController host, int kind) {
        this.listenerKind = kind;
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (listenerKind) {
            case 1: {
                super.onAnimationEnd(animator);
                AnimationController controller = this.host;
                // notifyFinished runs first and whatever the cancelled flag holds; only the
                // listener pass below depends on that flag.
                AnimationController.notifyFinished(controller);
                ArrayList listeners = controller.listeners;
                if (listeners != null && !controller.cancelled) {
                    // The size is read once, so a listener added during this pass is not called
                    // until a later event.
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object item = listeners.get(index);
                        index++;
                        ((ViewStateApplier) item).onAnimationEnd(controller);
                    }
                }
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (listenerKind) {
            case 0: {
                super.onAnimationStart(animator);
                AnimationController controller = this.host;
                ArrayList listeners = controller.listeners;
                if (listeners != null && !controller.cancelled) {
                    int size = listeners.size();
                    // As in onAnimationEnd, the size is fixed before the pass, and each listener
                    // is cast to ViewStateApplier.
                    int index = 0;
                    while (index < size) {
                        Object item = listeners.get(index);
                        index++;
                        ((ViewStateApplier) item).onAnimationStart(controller);
                    }
                }
                return;
            }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
