/*
 * Drives a side sheet margin animation: on each frame it passes the params and a value derived
 * from startValue and the current fraction to the behavior's delegate, then asks contentView to
 * lay out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener
{
	public final SideSheetBehavior behavior;
	public final ViewGroup.MarginLayoutParams params;
	public final int startValue;
	public final View contentView;

	public SideSheetMarginAnimator(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startValue,
		View contentView)
	{
		this.behavior = behavior;
		this.params = params;
		this.startValue = startValue;
		this.contentView = contentView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		cr0 delegate = behavior.a;
		// The fraction comes from the animator's interpolator, so it tracks eased progress rather
		// than raw elapsed time.
		float fx = animation.getAnimatedFraction();
		delegate.B(params, c4.c(startValue, fx, 0));
		// Re-layout runs every frame, after the delegate call, so each new value is applied at
		// once.
		contentView.requestLayout();
	}

}
