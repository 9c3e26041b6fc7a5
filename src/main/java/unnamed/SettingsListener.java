/*
 * Serves three callback roles from one class, picked by the interface a caller uses: a menu action
 * stores the chosen default home page, a corner-size transform clamps absolute sizes, and an
 * insets listener pads a view's bottom. The static helpers each build a message and always throw,
 * so callers raise formatted exceptions in one call. kind is fixed at construction and read only
 * by onMenuItemAction.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.SettingsActivity;

import java.io.IOException;
import java.util.AbstractList;

public final class SettingsListener implements MenuActionListener, Transformer, OnApplyWindowInsetsListener {
	public final int kind;

	public SettingsListener(int kind) {
		this.kind = kind;
	}

	public static void throwClassCast() {
		throw new ClassCastException();
	}

	/**
	 * The message goes through toString, so a null argument throws NullPointerException instead.
	 */
	public static void throwIllegalArgument(Object message) {
		throw new IllegalArgumentException(message.toString());
	}

	/**
	 * For key K and holder H the message reads "Cannot find wrapper for K, seems like it is not
	 * bound by this adapter: H".
	 */
	public static void throwNoWrapper(Object key, Object holder) {
		StringBuilder sb = new StringBuilder("Cannot find wrapper for ");
		sb.append(key);
		sb.append(", seems like it is not bound by this adapter: ");
		sb.append(holder);
		throw new IllegalStateException(sb.toString());
	}

	/**
	 * Parts are joined by string concatenation, so a null part prints as "null".
	 */
	public static void throwWithCause(Object prefix, Object entity, Object middle, Throwable cause) {
		throw new IllegalStateException("" + prefix + entity + middle, cause);
	}

	/**
	 * Text order is prefix, detail, id, unlike the parameter order.
	 */
	public static void throwIllegalState(Object detail, Object id, String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(detail);
		sb.append(id);
		throw new IllegalStateException(sb.toString());
	}

	/**
	 * The only helper throwing a checked exception, so callers must declare IOException.
	 */
	public static void throwIo(Object path, String prefix) throws IOException {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(path);
		throw new IOException(sb.toString());
	}

	public static void throwUnsupported(String message) {
		throw new UnsupportedOperationException(message);
	}

	/**
	 * For example ("Bad size ", -1) gives "Bad size -1".
	 */
	public static void throwIllegalArgumentInt(String prefix, int value) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwIllegalArgumentIntObj(String prefix, int value, Object extra) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		sb.append(extra);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwIllegalArgumentMulti(String prefix, Object part1, Object part2, Object part3) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(part1);
		sb.append(part2);
		sb.append(part3);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwRuntime(String prefix, Object value, Throwable cause) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		throw new RuntimeException(sb.toString(), cause);
	}

	/**
	 * Appends to the caller's builder, which stays changed after the throw.
	 */
	public static void throwIllegalArgumentBuilder(StringBuilder sb, Object value) {
		sb.append(value);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwIllegalArgumentPrefix(Object value, String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwRuntimeMessage(String message) {
		throw new RuntimeException(message);
	}

	public static void throwIllegalStateMulti(String prefix, Object part1, Object part2, Object part3) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(part1);
		sb.append(part2);
		sb.append(part3);
		throw new IllegalStateException(sb.toString());
	}

	public static void throwIllegalStatePrefix(Object value, String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		throw new IllegalStateException(sb.toString());
	}

	public static void throwIllegalArgumentMessage(String message) {
		throw new IllegalArgumentException(message);
	}

	public static void throwIllegalStateSuffix(Object value, String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		throw new IllegalStateException(sb.toString().toString());
	}

	public static void throwIllegalState2(String message) {
		throw new IllegalStateException(message);
	}

	public static void throwIllegalStateObj(Object message, String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(message);
		throw new IllegalStateException(sb.toString());
	}

	/**
	 * Only AbsoluteCornerSize is wrapped in a ClampedCornerSize; any other size comes back as the
	 * same instance.
	 */
	@Override
	public final CornerSize transform(CornerSize radius) {
		if (radius instanceof AbsoluteCornerSize) {
			return ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) radius);
		}
		return radius;
	}

	/**
	 * Every kind stores i as AppSettings2.defaultHomePage and under the "defaultpage" preference;
	 * apply() writes it asynchronously.
	 */
	@Override
	public final void onMenuItemAction(int i, MenuItem menuItem) {
		switch (this.kind) {
			case 15: {
				String[][] timeoutKeys = LayoutArrangerActivity.gestureTimeoutKeys;
				AppSettings2.defaultHomePage = i;
				MainActivity.prefs.edit().putInt("defaultpage", i).apply();
				return;
			}
			default: {
				AbstractList appList = MainActivity.visibleApps;
				AppSettings2.defaultHomePage = i;
				MainActivity.prefs.edit().putInt("defaultpage", i).apply();
				return;
			}
		}
	}

	/**
	 * The first parameter is the view being padded and the second the insets. Only the bottom
	 * padding changes, taken from the insets of type mask 2, and the insets are returned
	 * unconsumed.
	 */
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View insets, WindowInsetsCompat v) {
		int i = SettingsActivity.state;
		Insets navigationInsets = v.getInsets(2);
		int bottom = navigationInsets.bottom;
		insets.setPadding(insets.getPaddingLeft(), insets.getPaddingTop(), insets.getPaddingRight(), bottom);
		return v;
	}
}
