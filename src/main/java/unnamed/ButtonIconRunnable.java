/*
 * Holds a MaterialButton and a drawable so the icon can be set later, when run() executes; every
 * mode value leads to the same setIcon call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonIconRunnable implements Runnable {
	public final int mode;
	public final MaterialButton button;
	public final Drawable icon;

	public ButtonIconRunnable(MaterialButton button, Drawable icon, int mode) {
		this.mode = mode;
		this.button = button;
		this.icon = icon;
	}

	@Override
	public final void run() {
		int i = this.mode;
		Drawable icon = this.icon;
		MaterialButton button = this.button;
		switch (i) {
			case 0:
				button.setIcon(icon);
				return;
			default:
				button.setIcon(icon);
				return;
		}
	}
}
