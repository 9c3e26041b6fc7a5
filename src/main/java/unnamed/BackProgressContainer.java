/*
 * Shrinks a view as back-gesture progress grows: narrower by up to a fixed distance, and shorter
 * toward its bottom edge. Its direct children are stretched vertically so that their net shrink
 * matches the horizontal one. The constructor reads both maximum distances from resources once.
 * applyProgress sets the scales on each progress update, and createResetAnimator builds the
 * animation that returns the view and its children to full size.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.fenvolin.lucidlauncher2.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MaterialBackAnimationHelper;

/**
 * Sets the scale of the view based on the back progress.
 */
public final class BackProgressContainer extends MaterialBackAnimationHelper<View> {

  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BackProgressContainer(View view) {
    super(view);

    Resources resources = view.getResources();
    // Both limits are absolute pixel distances, turned into scale fractions per call using the
    // view's current size.
    maxScaleXDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
    maxScaleYDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public final AnimatorSet createResetAnimator() {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        // Children only get a Y reset because applyProgress only changes their Y scale; each
        // single-item playTogether call adds an animator with no dependency, so it starts together
        // with the others.
        set.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1f));
      }
    }
    // The reset eases with the standard fast-out-slow-in curve.
    set.setInterpolator(new FastOutSlowInInterpolator());
    return set;
  }

  public final void applyProgress(float progress) {
    // Interpolate the linear progress before computing the scale
    progress = interpolateProgress(progress);
    float width = view.getWidth();
    float height = view.getHeight();
    // Before layout the size is zero, and dividing by it below would give infinite fractions, so
    // nothing is applied.
    if (width <= 0f || height <= 0f) {
      return;
    }

    // For example, a 24 px limit on a 400 px wide view gives 0.06, so full progress ends at scaleX
    // 0.94.
    float scaleXFraction = maxScaleXDistance / width;
    float scaleYFraction = maxScaleYDistance / height;

    float xEased = AnimationUtils.lerp(0, scaleXFraction, progress);
    float yEased = AnimationUtils.lerp(0, scaleYFraction, progress);

    float scaleX = 1 - xEased;
    float scaleY = 1 - yEased;
    // A NaN scale would corrupt the view's transform, so the update is skipped instead.
    if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
      return;
    }
    view.setScaleX(scaleX);
    // Pivoting at the bottom keeps the bottom edge fixed while the top moves down.
    view.setPivotY(height);
    view.setScaleY(scaleY);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        // Set the pivot so the child view is calculated from the top.
        child.setPivotY(-child.getTop());
        // The child's net vertical scale is scaleY times this factor, which equals scaleX; e.g.
        // 0.97 × (0.94 / 0.97) = 0.94.
        child.setScaleY(scaleY == 0 ? 1 : (scaleX / scaleY));
      }
    }
  }
}
