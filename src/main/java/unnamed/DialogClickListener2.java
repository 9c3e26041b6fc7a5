/*
 * Handles clicks for many different dialogs in one listener, choosing the behaviour from the kind
 * code fixed at construction and casting payload to the type that kind expects. Kind 0 saves an
 * icon theme choice and closes the theme screen, kind 1 passes a camera or gallery choice to a
 * crop callback, and kind 2 drives a per-icon gesture menu. That menu opens the swipe or
 * double-tap interval pickers, or clears every gesture on an app, shortcut or folder icon by
 * loading its page file, saving it and rebuilding its view. The remaining kinds run callbacks,
 * delete a crash report, tick a preference or open interval dialogs from settings.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;

import com.canhub.cropper.CropImageActivity;
import com.fenvolin.lucidlauncher2.ApplyCustomTheme;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.AbstractList;
import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

public final class DialogClickListener2
	implements DialogInterface.OnClickListener
{
	/**
	 * Each case casts this to a different type, so it must match kind; a mismatch throws
	 * ClassCastException only when the user clicks.
	 */
	public final Object payload;
	/**
	 * Values 0 to 10 have their own branches; any other value treats payload as a Runnable.
	 */
	public final int kind;

	public DialogClickListener2(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public void onClick(DialogInterface dia, int id) {
		switch (kind) {
		case 0: {
			var p = (ClickHandler)payload;
			ApplyCustomTheme self = (ApplyCustomTheme)p.target;
			// Only the first item gives circular; any other id, including a button constant, gives
			// square.
			String s = (id == 0) ? "circular" : "square";
			PreferenceManager.getDefaultSharedPreferences(self)
				.edit()
				.putBoolean("refreshTheme", true)
				.putBoolean("zipTheme", false)
				.putString("icontheme", self.iconTheme)
				.putString("iconFallbackStyle", s)
				.apply();
			// The theme is rebuilt and the toast shown only while a settings screen instance is
			// registered; otherwise only the preferences change before the screen closes.
			if (LauncherSettings2.activeInstance != null) {
				new LauncherTask3(LauncherSettings2.activeInstance).execute(new Void[0]);
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(self.getApplicationContext(),
					self.getResources().getString(R.string.processing), 1)
					.show();
			}
			dia.dismiss();
			self.finish();
			break;
		}
		case 1: {
			var p = (kotlin.jvm.functions.Function1<CropImageActivity.Source, kotlin.Unit>)payload;
			// id 0 picks the camera, any other id the gallery.
			p.invoke((id == 0) ? CropImageActivity.Source.CAMERA : CropImageActivity.Source.GALLERY);
			break;
		}
		case 2: {
			var p = (HomeItemEditor)payload;
			MainActivity host = (MainActivity)p.nextOrActivity;
			dia.dismiss();

			// id 0 opens the swipe interval picker, 1 the double-tap picker, and any other id
			// clears all gestures on the icon.
			if (id == 0) {
				String[] swipeEntries = host.getResources().getStringArray(
					R.array.gesture_swipe_interval_entries);
				String[] swipeValues = host.getResources().getStringArray(
					R.array.gesture_swipe_interval_values);
				String swipeTimeout = MainActivity.prefs.getString(
					"gesture_iconswipe_timeout", "250");
				// The preselected row is the one whose stored value equals the saved timeout, for
				// example the row holding "250" when nothing was saved; if no row matches, the
				// first row is preselected.
				int swipeDefault = 0;
				for (int i = 0; i < swipeValues.length; i++) {
					if (swipeValues[i].equals(swipeTimeout)) {
						swipeDefault = i;
						break;
					}
				}

				ShowListenerDialogBuilder swipeDialog = MainActivity.createSettingsDialog(host);
				swipeDialog.setTitle(R.string.iconswipetitle);
				// The values array lets the picker turn the chosen row into the stored string; the
				// trailing 0 here and the 1 in the double-tap branch keep the two pickers apart.
				swipeDialog.setSingleChoiceItems(swipeEntries, swipeDefault,
					new DialogClickListener(p, swipeValues, new CompletionCallback2(p, 0), 0));
				swipeDialog.show();
			} else if (id == 1) { //Edit Double Tap Delay
				String[] dtEntries = host.getResources().getStringArray(
					R.array.gesture_doubletap_interval_entries);
				String[] dtValues = host.getResources().getStringArray(
					R.array.gesture_doubletap_interval_values);
				String dtTimeout = MainActivity.prefs.getString(
					"gesture_doubletap_timeout", "100");
				int dtDefault = 0;
				for (int i = 0; i < dtValues.length; i++) {
					if (dtValues[i].equals(dtTimeout)) {
						dtDefault = i;
						break;
					}
				}
				ShowListenerDialogBuilder dtDialog = MainActivity.createSettingsDialog(host);
				dtDialog.setTitle(R.string.icondoubletaptaptitle);
				dtDialog.setSingleChoiceItems(dtEntries, dtDefault,
					new DialogClickListener(p, dtValues, new CompletionCallback2(p, 1), 1));
				dtDialog.show();
			} else { // Remove All Gestures for icon
				// The page number and group name name the serialized page file that is loaded and
				// written back below.
				int currentPage = host.verticalPager.getCurrentItem();
				String pageFileName = host.getCurrentGroupName(true);
				// sizeOrType 1 is an app, 2 a shortcut and 3 a folder. capacityOrIndex is the list
				// index, and out-of-range indexes change nothing.
				if ((p.sizeOrType == 1 || p.sizeOrType == 2)) {
					HomeSerializable hs = SerializerTools.loadHomeSerializable(
						currentPage, pageFileName, host);
					if (hs != null) {
						if (p.sizeOrType == 1 && hs.apps != null
							&& p.capacityOrIndex < hs.apps.size()) { // for app icons
							HomeSerializableApp item = hs.apps.get(p.capacityOrIndex);
							// Chained assignment clears all eight gesture targets; the page is
							// saved before the on-screen icon is replaced by a view built from the
							// cleared item.
							item.fingerDownPkg = item.swipeDownPkg =
								item.swipeLeftPkg = item.swipeRightPkg =
								item.swipeUpPkg = item.fingerUpPkg =
								item.doubleTapPkg = item.iconClickPkg = null;
							SerializerTools.serializeHome(currentPage, hs,
								pageFileName, host);

							// App icons are tagged with the bare Integer index, shortcuts with
							// "shortcut" plus the index and folders with "folder" plus the index;
							// if no view carries the tag, only the new view is added.
							View icon = host.getHomeView(currentPage)
								.findViewWithTag(p.capacityOrIndex);
							if (icon != null) {
								host.getHomeView(currentPage).removeView(icon);
							}
							hs.apps.get(p.capacityOrIndex).makeAndAddAppView(
								null, null, p.capacityOrIndex, host.getHomeView(currentPage),
								(MainActivity)p.nextOrActivity);
						} else if (p.sizeOrType == 2) { //for shortcut icons
							if (hs.shortcuts != null && p.capacityOrIndex < hs.shortcuts.size()) {
								HomeSerializableShortcut item = hs.shortcuts.get(p.capacityOrIndex);
								item.fingerDownPkg = item.swipeDownPkg =
									item.swipeLeftPkg = item.swipeRightPkg =
									item.swipeUpPkg = item.fingerUpPkg =
									item.doubleTapPkg = item.iconClickPkg = null;
								SerializerTools.serializeHome(currentPage, hs,
									pageFileName, host);

								View icon = host.getHomeView(currentPage)
									.findViewWithTag("shortcut" + p.capacityOrIndex);
								if (icon != null) {
									host.getHomeView(currentPage).removeView(icon);
								}
								item.makeAndAddAppView(null, null,
									p.capacityOrIndex, host.getHomeView(currentPage),
									(MainActivity)p.nextOrActivity);
							}
						}
					}
				} else if (p.sizeOrType == 3) { //for folder icons
					// Folders shown on the drawer page are stored under page 0 in the "DRAWER"
					// file, while their view is still looked up on the current home page.
					boolean useDrawer =
						host.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation;
					int cp = (useDrawer) ? 0 : currentPage;
					pageFileName = (useDrawer) ? "DRAWER" : pageFileName;
					FolderSerializable fs = SerializerTools.loadFolderSerializable(
						cp, pageFileName, host);
					if (fs != null && fs.folders != null && p.capacityOrIndex < fs.folders.size()) {
						FolderSerializableItem item = fs.folders.get(p.capacityOrIndex);
						item.swipeUpPkg = item.swipeDownPkg =
							item.swipeLeftPkg = item.swipeRightPkg =
							item.fingerDownPkg = item.fingerUpPkg =
							item.doubleTapPkg = item.iconClickPkg = null;
						SerializerTools.serializeFolder(cp, fs, pageFileName, host);

						View icon = host.getHomeView(currentPage)
							.findViewWithTag("folder" + p.capacityOrIndex);
						if (icon != null) {
							host.getHomeView(currentPage).removeView(icon);
						}
						item.makeAndAddFolderView(p.capacityOrIndex, currentPage,
							null, null, (MainActivity)p.nextOrActivity);
					}
				}
				// The gesture menu reopens after every clear attempt, including when no item
				// matched the index.
				p.showGestureSettingsDialog();
			}
			break;
		}
		case 3: {
			((ArrayList<Runnable>)payload).get(id).run();
			break;
		}
		case 4: {
			String[][] keys = LayoutArrangerActivity.gestureTimeoutKeys;
			((LauncherTask)payload).run();
			break;
		}
		case 5: {
			AbstractList list = MainActivity.visibleApps;
			((WeatherCancelTask)payload).run();
			break;
		}
		case 6: {
			AbstractList list = MainActivity.visibleApps;
			Log.d("LL2", "[Weather] User clicked ALLOW on provider consent dialog");
			// Allow dismisses the dialog before running the callback; the deny branch below runs
			// its callback without dismissing here.
			dia.dismiss();
			((ConsentCallback)payload).run();
			break;
		}
		case 7: {
			AbstractList list = MainActivity.visibleApps;
			Log.d("LL2", "[Weather] User clicked DENY on provider consent dialog");
			ConsentCallback callback = ((ConsentCallback)payload);
			callback.run();
			break;
		}
		case 8: {
			Context ctx = ((ContextHolder)payload).context;
			// The crash report lives in the app's internal files directory and is deleted only
			// when it exists.
			java.io.File f = new java.io.File(ctx.getFilesDir(), "crash_report.txt");
			if (f.exists()) {
				f.delete();
			}
			break;
		}
		case 9: {
			((CheckBoxPreference)payload).setChecked(true);
			break;
		}
		case 10: {
			SettingsFragment self = (SettingsFragment)payload;
			dia.dismiss();
			if (id == 0) {
				// Swipe uses the delayed action code 10 and double tap code 13.
				self.showGestureIntervalDialog("swipe", new DelayedAction(self, 10));
			} else { // show actions for double tap gesture
				self.showGestureIntervalDialog("doubletap", new DelayedAction(self, 13));
			}
			break;
		}
		default:
			((Runnable)payload).run();
		}
	}
}
