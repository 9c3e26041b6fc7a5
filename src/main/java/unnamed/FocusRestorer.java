/*
 * Tracks focus around one NavigationView inside a DrawerLayout, ignoring events for other drawer
 * views. saveFocus records the focused view at most once until onDrawerOpened consumes the record,
 * refocusing it only when it is attached and not in touch mode. onDrawerClosed records focus and
 * then moves it onto the navigation view itself.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ContextUtils;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Saves focus when the navigation drawer moves and restores it when the drawer opens. The saved view
 * is held weakly.
 */
public final class FocusRestorer extends BasePageTransformer {

	/**
	 * null means no focus is saved; saveFocus writes only then.
	 */
	public WeakReference focusedView;
	public final NavigationView navigationView;

	public FocusRestorer(NavigationView navigationView) {
		this.navigationView = navigationView;
		this.focusedView = null;
	}

	@Override
	public final void onDrawerSlide(View view, float f) {
		// Other drawers are ignored. Focus is saved on each slide unless this drawer is already
		// open.
		if (view == this.navigationView) {
			if (view.getParent() instanceof DrawerLayout) {
				boolean open = ((DrawerLayout) view.getParent()).isDrawerOpen(view);
				if (open) {
					return;
				}
			}
			saveFocus();
			return;
		}
	}

	@Override
	public final void onDrawerClosed(View view) {
		if (view != this.navigationView) {
			return;
		}
		saveFocus();
		// Focus moves only with a window and outside touch mode, the same rule the restore uses.
		if (view.isAttachedToWindow() && !view.isInTouchMode()) {
			view.requestFocus();
		}
	}

	@Override
	public final void onDrawerOpened(View view) {
		if (view == this.navigationView) {
			WeakReference weakReference = this.focusedView;
			if (weakReference != null) {
				View view2 = (View) weakReference.get();
				if (view2 != null && view2.isAttachedToWindow() && !view2.isInTouchMode()) {
					view2.requestFocus();
					this.focusedView = null;
					return;
				}
				this.focusedView = null;
				return;
			}
			return;
		}
	}

	public final void saveFocus() {
		if (this.focusedView == null) {
			View view = this.navigationView;
			boolean hasFocus = view.hasFocus();
			Object obj = null;
			if (!hasFocus) {
				Activity activity = ContextUtils.getActivity(view.getContext());
				if (activity != null) {
					obj = activity.getCurrentFocus();
				}
			}
			// When the navigation view itself has focus, the reference wraps null, so
			// onDrawerOpened restores nothing and just clears it.
			this.focusedView = new WeakReference((View) obj);
		}
	}
}
