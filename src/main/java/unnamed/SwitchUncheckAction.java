/*
 * Unchecks the held Switch when run; both kind branches do the same thing, so kind does not change
 * the result.
 */
package unnamed;

import android.widget.Switch;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class SwitchUncheckAction
	implements Runnable {
	public final Switch s;
	public final int kind;

	public SwitchUncheckAction(Switch s, int kind) {
		this.kind = kind;
		this.s = s;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0: {
			AbstractList list = MainActivity.visibleApps;
			s.setChecked(false);
			break;
		}
		default: {
			AbstractList list = MainActivity.visibleApps;
			s.setChecked(false);
			break;
		}
		}
	}
}
