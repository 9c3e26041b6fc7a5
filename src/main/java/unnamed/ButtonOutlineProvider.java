/*
 * Gives a MotionButton a rounded-rectangle outline covering its current width and height, with the
 * corner radius chosen by shapeMode each time the outline is requested.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class ButtonOutlineProvider extends ViewOutlineProvider {
	public final int shapeMode;
	public final MotionButton button;

	public ButtonOutlineProvider(MotionButton button, int shapeMode) {
		super();
		this.shapeMode = shapeMode;
		this.button = button;
	}

	@Override
	public final void getOutline(View view, Outline outline) {
		// Mode 0 uses radius min(w,h)*roundPercent/2; a 200x100 button with roundPercent 0.5 gets 25. Any other mode
		// uses h as a fixed radius.
		switch (this.shapeMode) {
			case 0:
				// Size comes from the stored button, not the view argument, and is read fresh on
				// each call so the outline follows resizes.
				int w = this.button.getWidth();
				int h = this.button.getHeight();
				float r = (Math.min(w, h) * this.button.getRoundPercent()) / 2.0f;
				outline.setRoundRect(0, 0, w, h, r);
				return;
			default:
				int w2 = this.button.getWidth();
				int h2 = this.button.getHeight();
				MotionButton motionButton = this.button;
				// The radius here is the button's getRound() value, used as is.
				outline.setRoundRect(0, 0, w2, h2, motionButton.getRound());
				return;
		}
	}
}
