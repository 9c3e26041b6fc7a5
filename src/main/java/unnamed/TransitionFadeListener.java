/*
 * Supports a fade by managing a view's transition alpha and layer around the animation. At start,
 * a view with overlapping rendering and no layer gets a hardware layer, which the end removes
 * again. Cancel and a forward end reset transition alpha to 1. A pause stores the current alpha,
 * or 0 for a view that is not visible, in a view tag that resume clears.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import com.fenvolin.lucidlauncher2.R;

public final class TransitionFadeListener extends AnimatorListenerAdapter implements Transition.TransitionListener {

    public final View view;
    /**
     * Set only when this listener added the layer, so the end never clears a layer the view
     * already had.
     */
    public boolean layerChanged = false;

    public TransitionFadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setTransitionAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, false);
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        if (layerChanged) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // A reverse end keeps the current alpha.
        if (!isReverse) {
            view.setTransitionAlpha(1f);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
            layerChanged = true;
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == View.VISIBLE
                ? view.getTransitionAlpha() : 0f));
    }

    @Override
    public void onTransitionResume(Transition transition) {
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override public void onTransitionStart(Transition transition) {}
    @Override public void onTransitionEnd(Transition transition) {}
    @Override public void onTransitionCancel(Transition transition) {}
    public void onTransitionRepeat(Transition transition) {}
}
