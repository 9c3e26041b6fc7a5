/*
 * Holds one home-screen folder as a serializable record (label, Base64 icon, contained apps, pixel
 * and grid position, and per-gesture action strings) and turns it into a view on a home page.
 * makeAndAddFolderView inflates the item, renders the preview from getFolderPreview on a
 * background executor, corrects an out-of-range grid cell with fixLocationIfNeeded, wires clicks
 * and gestures to launchGestureAction, and places the view with margins from getLayoutParams.
 * setLocation and the location getters share locationXY and gridXY along with the AppSettings2
 * snap and rotation switches. setLocation stores a position and its cell, and the getters turn
 * them back into pixels for the current page and orientation.
 */
package fenrafen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import unnamed.BackgroundExecutors;
import unnamed.CornerTreatment;
import unnamed.FolderClickListener;
import unnamed.FolderLongClickListener;
import unnamed.HomePageSwitcher;
import unnamed.LauncherAppsCompat;
import unnamed.LauncherSettings2;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;
import unnamed.ActionRunnable;
import unnamed.AppSettings2;
import unnamed.SwipeGestureCallback;

public class FolderSerializableItem extends HomeItem implements Serializable {
	/**
	 * Fixed so that folders saved earlier can still be deserialized; changing it makes Java
	 * serialization reject previously stored instances.
	 */
	private static final long serialVersionUID = -8840946521111302865L;
	public String label;
	public String icon;
	/**
	 * Apps shown in the folder; getFolderPreview draws the first few of them, and
	 * getFolderBadgeCount sums their badges.
	 */
	public List<FolderSerializableApp> apps;
	/**
	 * Fallback pixel coordinates, returned by the getters only when locationXY is null.
	 */
	private int xLocation;
	private int yLocation;
	/**
	 * Grid column and row used to build gridXY lazily when rotation is enabled and gridXY has not
	 * been set.
	 */
	private int gridX;
	private int gridY;
	/**
	 * Top-left pixel position set by setLocation. With rotation enabled, a position set in
	 * landscape is converted to portrait page proportions before it is stored.
	 */
	private MyPoint locationXY;
	/**
	 * Column (x) and row (y) of the grid cell; when snapping is on, the getters compute pixels
	 * from this instead of from locationXY.
	 */
	private MyPoint gridXY;
	/**
	 * Gesture action strings passed to launchGestureAction; null means the gesture has no action,
	 * and the view is told so through the set...Active flags.
	 */
	public String swipeUpPkg;
	public String swipeDownPkg;
	public String swipeLeftPkg;
	public String swipeRightPkg;
	public String iconClickPkg;
	public String doubleTapPkg;
	public String fingerDownPkg;
	public String fingerUpPkg;
	/**
	 * Stays -1 until a widget id is assigned.
	 */
	public int widgetId=-1;
	/**
	 * When true, getFolderPreview draws a widget glyph instead of app icons.
	 */
	public boolean isWidgetFolder;
	public List<Integer> widgetIds;
	public long folderUniqueId;
	private static final Object idLock = new Object();
	private static long nextFolderId = 1L;

	/**
	 * A value of 0 means no id has been assigned. The unlocked check is a fast path, and the check
	 * is repeated under the lock so two threads cannot give one folder two ids. The counter is
	 * static and therefore not serialized, so it starts at 1 each time the class is loaded and is
	 * moved past every id that is read back from a saved folder.
	 */
	public static long getOrCreateId(FolderSerializableItem f) {
		if (f.folderUniqueId != 0L) return f.folderUniqueId;
		synchronized (idLock) {
			if (f.folderUniqueId == 0L) {
				f.folderUniqueId = nextFolderId++;
			}
			return f.folderUniqueId;
		}
	}

	/**
	 * Example: loading a folder with id 7 while the counter is 3 raises the counter to 8, so the
	 * next new folder gets 8. Loading id 2 leaves it at 3.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		synchronized (idLock) {
			if (folderUniqueId >= nextFolderId) {
				nextFolderId = folderUniqueId + 1;
			}
		}
	}

	/**
	 * Returns the stored cell as it is, without deriving it from gridX/gridY; fixLocationIfNeeded
	 * uses this to copy state from another instance.
	 */
	private MyPoint getRawGridXY() {
		return gridXY;
	}

	private MyPoint getRawXYLocation() {
		return locationXY;
	}

	/**
	 * Null until setLocation finds a cell or a getter builds it from gridX/gridY with rotation
	 * enabled.
	 */
	public MyPoint getGridXY() {
		return gridXY;
	}

	public static void goToHomePage(int page, MainActivity activity) {
		activity.verticalPager.setCurrentItem(page);
	}

	/**
	 * Dispatches an action string: a fixed keyword runs a launcher action, "homepage:", "launch:"
	 * and "shortcut:" prefixes carry arguments, and any other value is treated as a package name
	 * to launch. Null or empty strings do nothing.
	 */
	public static void launchGestureAction(String pkg, final MainActivity activity) {
		if(pkg == null || pkg.isEmpty())
			return;
		switch (pkg) {
			case "toggletaskbar":
				activity.restoreDock();
				return;
			case "opennotificationpanel":
			case "#notifications":
				LauncherUtils.expandNotificationPanel(activity);
				return;
			case "#drawer":
				activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation);
				return;
			case "search":
				LauncherUtils.focusSearchPage(activity);
				return;
			case "quicksearch":
				activity.horizontalPager.postDelayed(new unnamed.BadgeNotifier(11, activity), 100);
				return;
			case "openrecents":
				LauncherUtils.toggleRecentApps(activity);
				return;
			case "lock":
				LauncherUtils.lockScreen(activity);
				return;
			// The stored flag starts as "visible" by default, so the first toggle hides the status
			// bar and switches the window to full screen. The next toggle reverses both.
			case "togglestatusbar":
				if(MainActivity.prefs.getString("isstatusvisible", "visible").equals("visible")) {
					MainActivity.prefs.edit().putString("isstatusvisible", "gone").apply();
					if(activity.systemBarTinter != null)
						activity.systemBarTinter.setBarAlpha(0.0f);
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				else {
					MainActivity.prefs.edit().putString("isstatusvisible", "visible").apply();
					if(activity.systemBarTinter != null)
						activity.systemBarTinter.setBarAlpha(1.0f);
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				}
				return;
			default:
				break;
		}
		// Example: "homepage:2" parses 2 (the prefix is 9 characters) and switches there after 100
		// ms, but only when the pager has an adapter with more than 2 pages. A non-numeric suffix
		// is ignored silently.
		if(pkg.startsWith("homepage:")) {
			try {
				int pageId = Integer.parseInt(pkg.substring(9));
				if(activity.verticalPager != null && activity.verticalPager.getAdapter() != null && pageId < activity.verticalPager.getAdapter().getCount())
					activity.verticalPager.postDelayed(new HomePageSwitcher(pageId, 0, activity), 100);
			}
			catch (NumberFormatException e) { }
			return;
		}
		// Format is launch:package[:activity[:user]]. With a split limit of 3,
		// "launch:a.b:a.b.Main:10" gives package "a.b", activity "a.b.Main" and user 10. A missing
		// or unparsable user stays 0. Without an activity, the package's default launch intent is
		// used.
		if (pkg.startsWith("launch:")) {
			String payload = pkg.substring(7);
			String[] parts = payload.split(":", 3);
			String pkgName = parts[0];
			String activityClass = parts.length > 1 ? parts[1] : null;
			int userId = 0;
			if (parts.length > 2 && !parts[2].isEmpty()) {
				try {
					userId = Integer.parseInt(parts[2]);
				} catch (NumberFormatException ignored) { }
			}
			if (activityClass != null && !activityClass.isEmpty()) {
				LauncherHandler.launchActivity(pkgName, activityClass, userId, activity);
			} else {
				Intent i = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
				if (i != null) activity.startActivity(i);
			}
			return;
		}
		// App shortcuts need API 25 (N_MR1). The payload is split at the first colon into package
		// and shortcut id, and the shortcut is started for the current process's user. Any
		// failure, including a missing id, returns quietly.
		if (pkg.startsWith("shortcut:")) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
			String payload = pkg.substring(9);
			int sep = payload.indexOf(':');
			String pkgName = sep >= 0 ? payload.substring(0, sep) : payload;
			String shortcutId = sep >= 0 ? payload.substring(sep + 1) : null;
			if (shortcutId == null || shortcutId.isEmpty()) return;
			try {
				android.content.pm.LauncherApps la = (android.content.pm.LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
				LauncherAppsCompat.startShortcut(la, pkgName, shortcutId, android.os.Process.myUserHandle());
			} catch (Exception ignored) { }
			return;
		}
		Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
		if(launchIntent != null) {
			activity.startActivity(launchIntent);
		}
	}
	
	/**
	 * With index -1 (as the getters call it), this only clamps gridXY into the page grid. With a
	 * real index and a cell outside the grid, it also moves the saved copy of the folder at that
	 * index to a free placement and adopts that copy's cell and location.
	 */
	private void fixLocationIfNeeded(MainActivity activity, int index, CustomHomeView currentGroup) {
		if(currentGroup == null)
			return;

		final int screenId = activity.indexOfPageView(currentGroup);
		// Refreshes the page's cell rectangles so getNumColumns/getNumRows reflect the current
		// page size before the range checks.
		currentGroup.updateGridBounds(-1, -1);

		if(AppSettings2.rotationEnabled && gridXY == null) {
			gridXY = new MyPoint(gridX, gridY);
		}
		if(gridXY != null && AppSettings2.snapToGrid) {
			if(screenId != -1
					&& index != -1
					&& (gridXY.x > currentGroup.getNumColumns() - 1
					|| gridXY.y > currentGroup.getNumRows() - 1)) {
				// Reloads the saved folder list for this page and orientation group, moves entry
				// index to the spot found by findPlacement, and saves the list. This only works
				// when index matches this folder's position in that list.
				FolderSerializable folderSerializable = SerializerTools.loadFolderSerializable(screenId, activity.getCurrentGroupName(true), activity);
				Point nextSpot = LauncherHandler.findPlacement(screenId, activity);
				if(folderSerializable != null && index < folderSerializable.folders.size()) {
					folderSerializable.folders.get(index).setLocation(nextSpot.x, nextSpot.y, activity);
					SerializerTools.serializeFolder(screenId, folderSerializable, activity.getCurrentGroupName(true), activity);
					this.gridXY = folderSerializable.folders.get(index).getRawGridXY();
					this.locationXY = folderSerializable.folders.get(index).getRawXYLocation();
				}
			}
			// Clamping still runs after a move, so a cell that is still too large is pulled to the
			// last column or row. Example: with 4 columns, x 5 becomes 3.
			if(gridXY.x > currentGroup.getNumColumns() - 1) {
				gridXY.x = currentGroup.getNumColumns() - 1;
			}
			if(gridXY.y > currentGroup.getNumRows() - 1) {
				gridXY.y = currentGroup.getNumRows() - 1;
			}
		}
	}

	/**
	 * Sums badge counts over the folder's apps, counting each appName/cpAppName pair once.
	 * Example: the same app listed twice with badge 3 adds 3, not 6. Apps with no badge are never
	 * added to found, so they cost nothing. The sum is kept in a short and wraps past 32767.
	 */
	public short getFolderBadgeCount() {
		if (!LauncherSettings2.showBadges) return 0;
		if (MainActivity.badgeManager == null || MainActivity.badgeManager.badges == null || apps == null)
			return 0;
		short count = 0;
		List<FolderSerializableApp> found = new ArrayList<>();
		for (int i = 0; i < apps.size(); i++) {
			boolean foundInList = false;
			for (FolderSerializableApp foundApp : found) {
				if (foundApp.appName.equals(apps.get(i).appName)
						&& foundApp.cpAppName.equals(apps.get(i).cpAppName)) {
					foundInList = true;
				}
			}
			if (!foundInList && MainActivity.badgeManager.getAppBadgeCount(apps.get(i).appName, apps.get(i).cpAppName) > 0) {
				count = (short) (count + MainActivity.badgeManager.getAppBadgeCount(apps.get(i).appName, apps.get(i).cpAppName));
				found.add(apps.get(i));
			}
		}
		return count;
	}

	@SuppressWarnings("deprecation")
	public void makeAndAddFolderView(final int index, int screen, FolderClickListener ocl, FolderLongClickListener olcl, final MainActivity activity) {
		// Nothing is added when the page view for this screen does not exist. Null listeners are
		// replaced with default ones.
		final CustomHomeView currentGroup = activity.getHomeView(screen);
		if(currentGroup == null)
			return;
		if(ocl == null)
			ocl = new FolderClickListener(activity);
		if(olcl == null)
			olcl = new FolderLongClickListener(activity);
		final RelativeLayout folderItem = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.home_item_with_label, null);
		
		final TextView label = (TextView)folderItem.findViewById(R.id.home_item_label);
		final AppIconView icon = (AppIconView)folderItem.findViewById(R.id.home_item_icon);
		// The "folder" + index tag lets other code find this view by its position in the saved
		// list.
		folderItem.setTag("folder" + index);
		applyPaddings(folderItem, activity, AppSettings2.folderShowLabel);

	 	label.setText(this.label);
		icon.setContentDescription(this.label != null ? this.label : "");
		if (LauncherSettings2.showBadges) {
			short badgeCount = getFolderBadgeCount();
			if (badgeCount > 0) {
				folderItem.findViewById(R.id.badge).setVisibility(View.VISIBLE);
				((Button) folderItem.findViewById(R.id.badge)).setText(badgeCount + "");
			}
		}
		// Builds the preview off the UI thread and posts the result back through runOnUiThread,
		// since views may only be touched on the UI thread. If the executor rejects the task, the
		// icon stays without a preview.
		class BitmapLoader implements Runnable {
			private AppIconView icon;
			private MainActivity activity;
			private BitmapLoader(AppIconView icon, final MainActivity activity) {
				this.icon = icon;
				this.activity = activity;
			}

			@Override
			public void run() {
				final Bitmap b = getFolderPreview(activity);
				activity.runOnUiThread(new ActionRunnable(icon, 5, b));
			}
		}
		final BitmapLoader bitmapLoader = new BitmapLoader(icon, activity);
		try {
			BackgroundExecutors.executor.execute(bitmapLoader);
		} catch (RejectedExecutionException e) {
		}
	    icon.setBackgroundDrawable(null);
	    // Copied into a final local because ocl may have been reassigned above, and the anonymous
	    // callback below can only capture effectively final variables.
	    final FolderClickListener ocl2 = ocl;

		// Runs before getLayoutParams so the margins are computed from the corrected cell.
		fixLocationIfNeeded(activity, index, currentGroup);

        icon.setOnLongClickListener(olcl);
        icon.setOnClickListener(ocl);
        final boolean hasSwipeGestures = swipeUpPkg != null
                || swipeDownPkg != null || swipeLeftPkg != null ||
                swipeRightPkg != null;
        icon.setHasSwipeGestures(hasSwipeGestures);
        icon.setFingerDownActive(fingerDownPkg != null);
        icon.setFingerUpActive(fingerUpPkg != null);
        icon.setDoubleTapActive(doubleTapPkg != null);
        icon.setIconClickActive(iconClickPkg != null);
        icon.setSwipeGestureListener(new SwipeGestureCallback() {
            @Override
            public void onDoubleTap() {
                if(doubleTapPkg != null)
				launchGestureAction(doubleTapPkg, activity);
            }

            @Override
            public void onFingerDown() {
                if(fingerDownPkg != null)
				launchGestureAction(fingerDownPkg, activity);
            }

            @Override
            public void onFingerUp() {
                if(fingerUpPkg != null)
				launchGestureAction(fingerUpPkg, activity);
            }

            @Override
            public void onIconClick() {
                // Null or "default" falls through to the normal folder click that opens the
                // folder.
                if(iconClickPkg != null && !iconClickPkg.equals("default")) {
                    // "none" disables the click action entirely
                    if(!iconClickPkg.equals("none"))
				launchGestureAction(iconClickPkg, activity);
                }
                else
                    ocl2.onClick(icon);
            }

            @Override
            public void onSwipeDown() {
                // With no action set, swiping down opens the notification panel, and swiping up
                // opens the folder like a click.
                if(swipeDownPkg != null)
				launchGestureAction(swipeDownPkg, activity);
                else
                    LauncherUtils.expandNotificationPanel(activity);
            }

            @Override
            public void onSwipeLeft() {
                if(swipeLeftPkg != null)
				launchGestureAction(swipeLeftPkg, activity);
            }

            @Override
            public void onSwipeRight() {
                if(swipeRightPkg != null)
				launchGestureAction(swipeRightPkg, activity);
            }

            @Override
            public void onSwipeUp() {
                if(swipeUpPkg != null)
		            launchGestureAction(swipeUpPkg, activity);
                else
                    ocl2.onClick(icon);
            }
        });
	    RelativeLayout.LayoutParams params = getLayoutParams(activity, currentGroup);
	    currentGroup.addView(folderItem, params);
	}

	/**
	 * Three modes. With snapping, x is the left of the icon centred in its cell. With free
	 * placement and rotation, the stored portrait x is scaled to landscape. Otherwise the stored x
	 * is returned. This overload uses the page at the pager's current item and clamps the cell
	 * first.
	 */
	public int getxLocation(MainActivity activity) {

		if(AppSettings2.rotationEnabled && gridXY == null) {
			gridXY = new MyPoint(gridX, gridY);
		}
		if(gridXY != null && AppSettings2.snapToGrid) {
			CustomHomeView currentGroup = activity.getHomeView(activity.verticalPager.getCurrentItem());
			if (currentGroup == null) {
				return locationXY != null ? locationXY.x : xLocation;
			}
			fixLocationIfNeeded(activity, -1, currentGroup);


			final Rect[][] gridBounds = currentGroup.getGridBounds();
			if(gridBounds != null && gridXY.x >= 0 && gridXY.x < gridBounds.length
					&& gridBounds[gridXY.x] != null
					&& gridXY.y >= 0 && gridXY.y < gridBounds[gridXY.x].length) {
				final Rect gridBound = gridBounds[gridXY.x][gridXY.y];
				// Centres the icon horizontally in the cell. Example: cell left 100, width 200,
				// iconSize 120 gives 100 + 100 - 60 = 140. Out-of-range or missing bounds fall
				// back to the stored pixels.
				return gridBound.left + gridBound.width() / 2 - AppSettings2.iconSize / 2;
			}
			return locationXY != null ? locationXY.x : xLocation;
		}
		if(AppSettings2.rotationEnabled && locationXY != null) {
			if(activity.getCurrentGroupName(false).equals("PORTRAIT")) {
				return locationXY.x;
			}
			int offset = LauncherUtils.getActionBarOffset(activity);
			//rotated
			return Math.round((float) locationXY.x * activity.verticalPager.getWidth() / ((float) activity.verticalPager.getHeight() + offset));
		}
		return locationXY != null ? locationXY.x : xLocation;
	}

	/**
	 * Same as getxLocation(activity), but it uses the given page and skips fixLocationIfNeeded, so
	 * an out-of-range cell is not clamped and falls back to the stored pixels.
	 */
	public int getxLocation(MainActivity activity, CustomHomeView currentGroup) {

		if(AppSettings2.rotationEnabled && gridXY == null) {
			gridXY = new MyPoint(gridX, gridY);
		}
		if(gridXY != null && AppSettings2.snapToGrid) {
			if (currentGroup == null) {
				return locationXY != null ? locationXY.x : xLocation;
			}


			final Rect[][] gridBounds = currentGroup.getGridBounds();
			if(gridBounds != null && gridXY.x >= 0 && gridXY.x < gridBounds.length
					&& gridBounds[gridXY.x] != null
					&& gridXY.y >= 0 && gridXY.y < gridBounds[gridXY.x].length) {
				final Rect gridBound = gridBounds[gridXY.x][gridXY.y];
				return gridBound.left + gridBound.width() / 2 - AppSettings2.iconSize / 2;
			}
			return locationXY != null ? locationXY.x : xLocation;
		}
		if(AppSettings2.rotationEnabled && locationXY != null) {
			if(activity.getCurrentGroupName(false).equals("PORTRAIT")) {
				return locationXY.x;
			}
			int offset = LauncherUtils.getActionBarOffset(activity);
			//rotated
			return Math.round((float) locationXY.x * activity.verticalPager.getWidth() / ((float) activity.verticalPager.getHeight() + offset));
		}
		return locationXY != null ? locationXY.x : xLocation;
	}

	/**
	 * Vertical twin of getxLocation(activity). Snapped y centres the icon in the cell's height,
	 * and rotated y is scaled by height / (width - offset) rather than width / (height + offset).
	 */
	public int getyLocation(MainActivity activity) {

		if(AppSettings2.rotationEnabled && gridXY == null) {
			gridXY = new MyPoint(gridX, gridY);
		}
		if(gridXY != null && AppSettings2.snapToGrid) {
			CustomHomeView currentGroup = activity.getHomeView(activity.verticalPager.getCurrentItem());
			if (currentGroup == null) {
				return locationXY != null ? locationXY.y : yLocation;
			}
			fixLocationIfNeeded(activity, -1, currentGroup);


			final Rect[][] gridBounds = currentGroup.getGridBounds();
			if(gridBounds != null && gridXY.x >= 0 && gridXY.x < gridBounds.length
					&& gridBounds[gridXY.x] != null
					&& gridXY.y >= 0 && gridXY.y < gridBounds[gridXY.x].length) {
				final Rect gridBound = gridBounds[gridXY.x][gridXY.y];
				return gridBound.top + gridBound.height() / 2 - AppSettings2.iconSize / 2;
			}
			return locationXY != null ? locationXY.y : yLocation;
		}
		if(AppSettings2.rotationEnabled && locationXY != null) {
			if(activity.getCurrentGroupName(false).equals("PORTRAIT")) {
				return locationXY.y;
			}
			int offset = LauncherUtils.getActionBarOffset(activity);
			//rotated
			return Math.round((float) locationXY.y * activity.verticalPager.getHeight() / ((float) activity.verticalPager.getWidth() - offset));
		}
		return locationXY != null ? locationXY.y : yLocation;
	}

	/**
	 * Vertical twin of getxLocation(activity, currentGroup): it uses the given page and does not
	 * clamp.
	 */
	public int getyLocation(MainActivity activity, CustomHomeView currentGroup) {

		if(AppSettings2.rotationEnabled && gridXY == null) {
			gridXY = new MyPoint(gridX, gridY);
		}
		if(gridXY != null && AppSettings2.snapToGrid) {
			if (currentGroup == null) {
				return locationXY != null ? locationXY.y : yLocation;
			}


			final Rect[][] gridBounds = currentGroup.getGridBounds();
			if(gridBounds != null && gridXY.x >= 0 && gridXY.x < gridBounds.length
					&& gridBounds[gridXY.x] != null
					&& gridXY.y >= 0 && gridXY.y < gridBounds[gridXY.x].length) {
				final Rect gridBound = gridBounds[gridXY.x][gridXY.y];
				return gridBound.top + gridBound.height() / 2 - AppSettings2.iconSize / 2;
			}
			return locationXY != null ? locationXY.y : yLocation;
		}
		if(AppSettings2.rotationEnabled && locationXY != null) {
			if(activity.getCurrentGroupName(false).equals("PORTRAIT")) {
				return locationXY.y;
			}
			int offset = LauncherUtils.getActionBarOffset(activity);
			//rotated
			return Math.round((float) locationXY.y * activity.verticalPager.getHeight() / ((float) activity.verticalPager.getWidth() - offset));
		}
		return locationXY != null ? locationXY.y : yLocation;
	}
	
	/**
	 * Returns null for a missing or empty string. BitmapFactory also returns null when the bytes
	 * are not a decodable image.
	 */
	public Bitmap getIcon() {
		if(icon == null || icon.equalsIgnoreCase("")) {
			return null;
		}
		byte[] bitmap_array;
		bitmap_array = Base64.decode(icon, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmap_array, 0, bitmap_array.length);
	}

	/**
	 * Widget folders use their own preview. A decodable custom icon is returned unchanged.
	 * Otherwise a tinted background is chosen by folderStyle, up to four app icons are drawn into
	 * a layer, the mask clips that layer, and the layer is laid over the background.
	 */
	public Bitmap getFolderPreview(MainActivity activity) {
		if (isWidgetFolder) {
			return getWidgetFolderPreview(activity);
		}
		BitmapFactory.Options o = new BitmapFactory.Options();

		o.inScaled = false;
		o.inDither = false;
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAntiAlias(true);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		Bitmap back = null;
		Bitmap mask = null;
		Bitmap iconFront = null;
		if(icon != null) {
			byte[] bim;
			bim = Base64.decode(icon, Base64.DEFAULT);
			iconFront = BitmapFactory.decodeByteArray(bim, 0, bim.length);
		}
		float scale = 0.5f;
		if(iconFront == null) {
		// Each style pairs a background, a mask and the fraction of the background width used for
		// each app tile. Example: style 1 with a 192-pixel background gives 71-pixel tiles.
		if(CornerTreatment.folderStyle == 0) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle));
			mask = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle_mask));
			scale = 0.5f;
		}
		if(CornerTreatment.folderStyle == 1) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_square));
			mask = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_square_mask));
			scale = 0.37f;
		}
		if(CornerTreatment.folderStyle == 2) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_triangle));
			mask = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_triangle_mask));
			scale = 0.5f;
		}
		if(CornerTreatment.folderStyle == 3) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle));
			mask = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle_mask_1));
			scale = 0.7f;
		}
		if(CornerTreatment.folderStyle == 4) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle));
			mask = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle_mask));
			scale = 0.6f;
		}

		if(back != null)
			back.setDensity(Bitmap.DENSITY_NONE);
		if(mask != null)
			mask.setDensity(Bitmap.DENSITY_NONE);
		if(back != null) {
			// Forces full alpha onto the tint, so only the folder colour's RGB multiplies the
			// shape. Example: 0x80336699 becomes 0xFF336699.
			int color = 0xFF << 24 | (CornerTreatment.folderColor & 0x00FFFFFF);
			back = back.copy(Bitmap.Config.ARGB_8888, true);
			Canvas c = new Canvas(back);
			c.drawColor(color, PorterDuff.Mode.MULTIPLY);
		}
		}
		else
			return iconFront;
		// Styles 0 and 1 show up to four apps; the other styles show up to three.
		final int size = apps.size() > 4 ? 4 : apps.size();
		final int appCount = CornerTreatment.folderStyle <= 1 || size <= 3 ? size : 3;
		// An empty folder keeps an alpha of at least 76 when transparency is set below 0.3, so it
		// stays visible. A folder with apps uses the setting as is. Example: 0.1 gives 25 with
		// apps and 76 without. 0.5 gives 127.
		if(MainActivity.prefs.getFloat("foldertransparency", 1.0f) < 0.3f) {
			if(size > 0)
				back = LauncherUtils.applyAlphaMask(back, (int) (MainActivity.prefs.getFloat("foldertransparency", 1.0f) * 255.0f));
			else
				back = LauncherUtils.applyAlphaMask(back, 76);
		}
		else
			back = LauncherUtils.applyAlphaMask(back, (int) (MainActivity.prefs.getFloat("foldertransparency", 1.0f) * 255.0f));
		Paint mPaintFill = new Paint(Paint.FILTER_BITMAP_FLAG);
		mPaintFill.setAntiAlias(true);
	 	mPaintFill.setFilterBitmap(true);
		// finalBack is the background that gets returned. composite is a separate transparent
		// layer for the icons, so the mask cuts only icons and not the background.
		Bitmap finalBack = back.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap composite = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composite);
	    // Both tile sides come from the background width, so each app tile is square.
	    int smallerWidth=(int)(back.getWidth()*scale);
	    int smallerHeight=(int)(back.getWidth()*scale);
		short appPos = 0;
		for (short i = 0; i < appCount; i++) {
		    appPos = i;
			// Styles 3 and 4 draw apps in reverse order, so the first app is painted last and ends
			// up on top. Example with three apps: i 0, 1, 2 draw apps 2, 1, 0.
			if ((CornerTreatment.folderStyle > 2 && CornerTreatment.folderStyle < 5) && appCount != 1) {
				appPos = 0;
				if (appCount == 2) {
					appPos = 0;
					if (i == 0)
						appPos = 1;
					if (i == 1)
						appPos = 0;
				} else if (appCount == 3) {
					appPos = 0;
					if (i == 0)
						appPos = 2;
					if (i == 1)
						appPos = 1;
					if (i == 2)
						appPos = 0;
				}
			}
		    Bitmap bm = LauncherUtils.drawableToBitmap(apps.get(appPos).getBadgedIcon(activity));
		    // An app whose icon cannot be converted leaves its slot empty instead of shifting the
		    // others.
		    if(bm == null)
		    	continue;
		    Matrix m = LauncherUtils.createScaleMatrix(bm, smallerWidth, smallerHeight);
		    // Inset from the background edges. Example with a 192-pixel background: scale 0.5
		    // gives 0, 0.37 gives int(96 - 71.04) = 24, and 0.7 gives |int(96 - 134.4)| = 38.
		    int padding=Math.abs((int) (back.getHeight() / 2 - back.getHeight() * scale));
			switch (CornerTreatment.folderStyle) {
			case 0:
			case 1:
				// four corners
				if (i == 0) {
					m.postTranslate(padding, padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 1) {
					m.postTranslate(back.getWidth() - smallerWidth - padding, padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 2) {
					m.postTranslate(padding, back.getHeight() - smallerHeight - padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 3) {
					m.postTranslate(back.getWidth() - smallerWidth - padding, back.getHeight() - smallerHeight - padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				break;
			case 2:
				// triangle: top center, bottom left, bottom right
				if (i == 0) {
					m.postTranslate(back.getWidth() / 2 - smallerWidth / 2, padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 1) {
					m.postTranslate(padding, back.getHeight() - smallerHeight - padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 2) {
					m.postTranslate(back.getWidth() - smallerWidth - padding, back.getHeight() - smallerHeight - padding);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				break;
			case 3:
				// diagonal stack
				if (i == 0) {
					m.postTranslate(back.getWidth() - smallerWidth, 0);
					Bitmap newBm = LauncherUtils.applyAlphaMask(bm, 150);
					// The back icons are faded (150 and 200 of 255) so the first app, drawn at
					// full opacity in the bottom-left corner, stands out.
					canvas.drawBitmap(newBm, m, mPaintFill);
				}
				if (i == 1) {
					m.postTranslate(back.getWidth() /2 - smallerWidth / 2, back.getHeight() / 2 - smallerHeight / 2);
					Bitmap newBm = LauncherUtils.applyAlphaMask(bm, 200);
					canvas.drawBitmap(newBm, m, mPaintFill);
				}
				if (i == 2) {
					m.postTranslate(0, back.getHeight() - smallerHeight);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				break;
			case 4:
				// horizontal row with the front icon in the middle
				if (i == 0) {
					m.postTranslate(0, back.getHeight() / 2 - smallerHeight / 2);
					Bitmap newBm = LauncherUtils.applyAlphaMask(bm, 200);
					canvas.drawBitmap(newBm, m, mPaintFill);
				}
				// Slot 2 is painted last and so covers the centre. With three apps this is the
				// first app; with two, slot 0 left and slot 1 right hold apps 1 and 0.
				if (i == 2) {
					m.postTranslate(back.getWidth() / 2 - smallerWidth / 2, back.getHeight() / 2 - smallerHeight / 2);
					canvas.drawBitmap(bm, m, mPaintFill);
				}
				if (i == 1) {
					m.postTranslate(back.getWidth() - smallerWidth, back.getHeight() / 2 - smallerHeight / 2);
					Bitmap newBm = LauncherUtils.applyAlphaMask(bm, 200);
					canvas.drawBitmap(newBm, m, mPaintFill);
				}
				break;
			}

		}
		// DST_OUT removes composite pixels wherever the mask is opaque, trimming icons that stick
		// out of the folder shape.
		canvas.drawBitmap(mask, 0, 0, p);

		canvas = new Canvas(finalBack);
		canvas.drawBitmap(composite, 0, 0, mPaintFill);
		return finalBack;
	}

	/**
	 * A custom icon is used when it decodes. Otherwise it picks a background for the style (styles
	 * 0, 3 and 4 use the circle, 1 the square, anything else the triangle), tints it like
	 * getFolderPreview, and centres a white widget glyph half the background's width.
	 */
	private Bitmap getWidgetFolderPreview(MainActivity activity) {
		if (icon != null && !icon.isEmpty()) {
			byte[] bim = Base64.decode(icon, Base64.DEFAULT);
			Bitmap custom = BitmapFactory.decodeByteArray(bim, 0, bim.length);
			if (custom != null) return custom;
		}
		Bitmap back = null;
		if (CornerTreatment.folderStyle == 0 || CornerTreatment.folderStyle == 3 || CornerTreatment.folderStyle == 4) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_circle));
		} else if (CornerTreatment.folderStyle == 1) {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_square));
		} else {
			back = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.folder_triangle));
		}
		if (back == null) return null;
		back.setDensity(Bitmap.DENSITY_NONE);
		int color = 0xFF << 24 | (CornerTreatment.folderColor & 0x00FFFFFF);
		back = back.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(back).drawColor(color, PorterDuff.Mode.MULTIPLY);
		// Unlike the app preview, transparency here is always floored at 0.3. Example: a setting
		// of 0.1 yields alpha 76.
		float transparency = Math.max(0.3f, MainActivity.prefs.getFloat("foldertransparency", 1.0f));
		back = LauncherUtils.applyAlphaMask(back, (int) (transparency * 255.0f));
		// Copied again to get a mutable bitmap for the glyph canvas.
		back = back.copy(Bitmap.Config.ARGB_8888, true);
		Canvas backCanvas = new Canvas(back);
		Bitmap widgetDots = LauncherUtils.drawableToBitmap(LauncherUtils2.getDrawableCompat(activity, R.drawable.ic_device_now_widgets));
		if (widgetDots != null) {
			widgetDots.setDensity(Bitmap.DENSITY_NONE);
			int size = (int) (back.getWidth() * 0.5f);
			Matrix m = LauncherUtils.createScaleMatrix(widgetDots, size, size);
			m.postTranslate((back.getWidth() - size) / 2.0f, (back.getHeight() - size) / 2.0f);
			Paint p = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			// SRC_IN keeps the glyph's alpha and replaces its colour with white.
			p.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
			backCanvas.drawBitmap(widgetDots, m, p);
		}
		return back;
	}

	/**
	 * The view is one icon wide with wrapped height, pinned to the parent's top. The left and top
	 * margins place it, so the position comes entirely from the location getters.
	 */
	public RelativeLayout.LayoutParams getLayoutParams(MainActivity activity) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppSettings2.iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(getxLocation(activity), getyLocation(activity), Integer.MIN_VALUE, Integer.MIN_VALUE);
		return params;
	}

	/**
	 * Same as above, but it uses the overloads that read the given page and do not clamp the cell.
	 */
	public RelativeLayout.LayoutParams getLayoutParams(MainActivity activity, CustomHomeView currentGroup) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppSettings2.iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(getxLocation(activity, currentGroup), getyLocation(activity, currentGroup), Integer.MIN_VALUE, Integer.MIN_VALUE);
		return params;
	}


	/**
	 * Encodes the drawable as Base64 PNG on a new thread, so the icon field changes only after
	 * that thread finishes, not when this returns. A null drawable leaves the current icon in
	 * place.
	 */
	public void setIcon(final Drawable icon) {
	  if(icon != null) {
	    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    class IORunner implements Runnable {
	      private ByteArrayOutputStream os;
	      private Drawable drawable;
	      private IORunner(ByteArrayOutputStream os, Drawable drawable) {
	      	this.os = os;
	      	this.drawable = drawable;
	      }
	      public void run() {
	        // PNG is lossless, so the quality value 100 does not affect the bytes.
	        LauncherUtils.drawableToBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, os);
	        byte[] b;
	        b = os.toByteArray();
	        FolderSerializableItem.this.icon = Base64.encodeToString(b, Base64.DEFAULT);
	        
	        try {
	          os.flush();
	          os.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
	    Runnable ioRunner = new IORunner(stream, icon);
	    Thread thread = new Thread(ioRunner);
	    thread.start();
	  }
	}

	/**
	 * Order matters: the raw position is stored, then its cell is looked up, then with snapping it
	 * is replaced by the cell-centred position, and finally a landscape position is scaled to
	 * portrait proportions. Without a current page, only the raw position is kept.
	 */
	public void setLocation(int xLocation, int yLocation, MainActivity activity) {
		this.locationXY = new MyPoint(xLocation, yLocation);
		CustomHomeView currentGroup = activity.getHomeView(activity.verticalPager.getCurrentItem());
		if(currentGroup != null) {


			// Probes the cell under the icon's centre, not its corner. Example: x 140 with
			// iconSize 120 probes 200.
			Point p = currentGroup.getGridCellAt(Math.abs(AppSettings2.iconSize / 2 + xLocation), 
					Math.abs(AppSettings2.iconSize / 2 + yLocation));
			
			if(p != null) {
				this.gridXY = new MyPoint(p.x, p.y);
				if(AppSettings2.snapToGrid) {
					// The getters see the gridXY just set, so this stores the snapped top-left of
					// that cell.
					this.locationXY = new MyPoint(getxLocation(activity), getyLocation(activity));
				}
			}
			if (AppSettings2.rotationEnabled) {
				if (activity.getCurrentGroupName(false).equals("LANDSCAPE")) {
					int offset = LauncherUtils.getActionBarOffset(activity);
					// rotated
					this.locationXY.y = Math.round(((float) activity.verticalPager.getWidth() - offset) * locationXY.y / activity.verticalPager.getHeight());
					this.locationXY.x = Math.round(((float) activity.verticalPager.getHeight() + offset) * locationXY.x / activity.verticalPager.getWidth());

				}
			}

		}

	}
	
}
