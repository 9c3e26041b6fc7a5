/*
 * Holds a spinner drawable's animation state; each fraction update blends two neighbouring palette
 * colors and asks the drawable to redraw.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

public final class SpinnerArcState {
	public static final AnimatorProperty FRACTION_PROPERTY =
		new AnimatorProperty(Float.class, "animationFraction", 17);

	public static final OneTimeInterpolator INTERPOLATOR = new OneTimeInterpolator(1);

	public ColorPalette colorSet;
	public ColorState colorState;
	public DrawingSpec drawingSpec;
	public SpinnerDrawable drawable;
	public ObjectAnimator animator;
	public int cycleIndex;
	public float fraction;
	public float phase;

	public final void setFraction(float fraction) {
		this.fraction = fraction;
		colorState.fraction = fraction;
		// With cycleIndex 3 and four colors, this blends color 2 into color 3, using fraction
		// minus 2 clamped to 0 through 1.
		int prevCycle = cycleIndex - 1;
		int colorCount = ((int[])colorSet.colors).length;
		int fromIndex = prevCycle % colorCount;
		int toIndex = (fromIndex + 1) % colorCount;
		int fromColor = ((int[])colorSet.colors)[fromIndex];
		int toColor = ((int[])colorSet.colors)[toIndex];
		float t = MathHelper.clamp(fraction - prevCycle, 0.0f, 1.0f);
		colorState.color = ColorEvaluator.evaluate(t, fromColor, toColor);
		Drawable d = drawable;
		if (d != null) {
			d.invalidateSelf();
		}
	}
}
