/*
 * Copies values from the incoming insets onto the bar, each copy behind its own flag on the bar.
 * If either of the last two copied values differs from what the bar held, both animators are
 * cancelled and two bar refresh methods run. The insets are then passed through unchanged.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

// Stores the window insets on the bar and updates it when the tracked insets change
public final class BottomAppBarInsetsListener implements WindowInsetsListener
{
	public final BottomAppBar bottomAppBar;

	public BottomAppBarInsetsListener(BottomAppBar bab)
	{
		bottomAppBar = bab;
	}

	@Override public k71 onApplyWindowInsets(View view,
			k71 w, j41 initialPadding)
	{
		boolean changed;
		BottomAppBar bar = bottomAppBar;
		boolean paddingBottomChanged = false;
		boolean leftOrRightChanged = false;
		if (bar.l0)
		{
			bar.r0 = w.a();
		}
		if (bar.m0)
		{
			paddingBottomChanged = bar.t0 != w.b();
			bar.t0 = w.b();
		}
		if (bar.n0)
		{
			leftOrRightChanged = bar.s0 != w.c();
			bar.s0 = w.c();
		}
		// The first copied value is stored but does not count toward a change, so a difference
		// seen only through w.a() leaves changed false.
		changed = paddingBottomChanged || leftOrRightChanged;
		if (changed)
		{
			Animator animator = bar.c0;
			if (animator != null)
				animator.cancel();
			Animator modeAnimator = bar.b0;
			if (modeAnimator != null)
				modeAnimator.cancel();
			bar.I();
			bar.H();
		}
		return w;
	}
}
