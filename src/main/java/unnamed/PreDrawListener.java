/*
 * Runs an action once, just before a view is next drawn, then unregisters itself. runWhenPreDraw
 * registers one listener for both pre-draw and attach-state events. If the view is detached first,
 * the listener unregisters and the action never runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Refreshed on each attach because the view's observer can change, and the old one may no
     * longer be alive.
     */
    public ViewTreeObserver observer;
    public final View view;
    public final Runnable action;
    public PreDrawListener(View targetView, Runnable action) {
        this.view = targetView;
        this.observer = targetView.getViewTreeObserver();
        this.action = action;
    }
    public static void runWhenPreDraw(View target, Runnable action) {
        if (target == null) {
            throw new NullPointerException("view == null");
        }
        PreDrawListener listener = new PreDrawListener(target, action);
        target.getViewTreeObserver().addOnPreDrawListener(listener);
        target.addOnAttachStateChangeListener(listener);
    }
    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver aliveObserver = this.observer;
        // Removes from the remembered observer if it is still alive, or else from the view's
        // current one, because calling a dead observer throws.
        if (aliveObserver.isAlive()) {
            aliveObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the current draw proceed.
        return true;
    }
    @Override
    public final void onViewAttachedToWindow(View v) {
        this.observer = v.getViewTreeObserver();
    }
    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewTreeObserver aliveObserver = this.observer;
        if (aliveObserver.isAlive()) {
            aliveObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
