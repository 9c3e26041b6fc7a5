/*
 * Represents one app shortcut on a launcher home page, which is saved with Java serialization and
 * rebuilt as a view whenever the page is drawn. It records the target app (package, activity,
 * user), an optional custom icon file, a free pixel position, a grid cell and the action string
 * for each gesture. Icon lookup falls through a custom file, the installed app entry, an icon
 * cache file and finally a built-in drawable. The position getters return the centre of the grid
 * cell when snapping is on, and otherwise return the stored pixels, scaled while in landscape.
 * makeAndAddAppView inflates the item, loads its icon on a background executor, wires the gestures
 * and adds the item using layout params built from those getters, while setLocation stores
 * positions in the form that the getters undo.
 */
package fenrafen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.RejectedExecutionException;

import unnamed.AppCellFactory;
import unnamed.AppCellHelper;
import unnamed.AppEntry2;
import unnamed.AppSettings2;
import unnamed.BackgroundExecutors;
import unnamed.HomeItemEditor;
import unnamed.LauncherSettings2;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;
import unnamed.StringUtils;
import unnamed.SwipeGestureCallback;

/**
 * Every non-transient field below is part of the saved form, so renaming or retyping a field can
 * leave values in already saved homes unread.
 */
public class HomeSerializableApp extends HomeItem implements Serializable {

  /**
   * A fixed serial version keeps previously saved homes loadable after the class is recompiled,
   * provided the fields stay compatible.
   */
  private static final long serialVersionUID = 5495666714319309571L;
  /**
   * appName is copied into AppEntry2.packageName and cpAppName into activityName when a temporary
   * entry is built, so together they name the target app's component.
   */
  public String appName;
  public String appLabel;
  public String cpAppName;
  /**
   * 0 is treated as "no specific user"; getBadgedIcon then tries to find the real user hash
   * through the matching app entry.
   */
  public int userId = 0;
  /**
   * Absolute path of a PNG written by setIcon, or null when no custom icon is set; it is passed
   * through fixIconLocation before every use.
   */
  public String customIconLocation;
  /**
   * Pixel position of the item's top-left corner; when non-null it is preferred over xLocation and
   * yLocation.
   */
  private MyPoint locationXY;
  private int xLocation;
  private int yLocation;
  /**
   * gridX and gridY are read only to build gridXY when rotation is enabled and gridXY is still
   * null.
   */
  private int gridX;
  private int gridY;
  /**
   * Column (x) and row (y) of the grid cell; fixLocationIfNeeded clamps these against the page's
   * current column and row counts.
   */
  public MyPoint gridXY;
  /**
   * Each gesture field holds an action string handed to
   * FolderSerializableItem.launchGestureAction; null means either no action or the built-in
   * default, depending on the gesture.
   */
  public String swipeUpPkg, swipeDownPkg, swipeLeftPkg, swipeRightPkg;
  public String fingerUpPkg, fingerDownPkg, doubleTapPkg, iconClickPkg;
  /**
   * Transient, so it is never saved and comes back false after loading; the background icon loader
   * polls this flag before reading the icon.
   */
  private transient boolean creatingIcon;

  /**
   * Static accessor used by the local BitmapLoader class to read the flag on each poll.
   */
  public static boolean isCreatingIcon(HomeSerializableApp app) {
    return app.creatingIcon;
  }

  /**
   * Rewrites the package directory segment inside customIconLocation so that the path points into
   * the data directory of whichever of the two checked packages is running. Without this rewrite,
   * a path saved under one package would miss the file under the other.
   */
  private void fixIconLocation(Context context) {
    if (context.getPackageName().equals("com.fenvolin.lucidlauncher2")) {
      if (customIconLocation != null && customIconLocation.contains("/com.example.legacylauncher/")) {
        customIconLocation = customIconLocation.replace("/com.example.legacylauncher/", "/com.fenvolin.lucidlauncher2/");
      }
    }
    if (context.getPackageName().equals("com.example.legacylauncher")) {
      if (customIconLocation != null && customIconLocation.contains("/com.fenvolin.lucidlauncher2/")) {
        customIconLocation = customIconLocation.replace("/com.fenvolin.lucidlauncher2/", "/com.example.legacylauncher/");
      }
    }
  }

  /**
   * Brings gridXY back inside the page's columns and rows. Getters pass currentAppNum as -1, which
   * skips the relocation branch, so for them only the clamping at the end runs.
   */
  private void fixLocationIfNeeded(MainActivity home, int currentAppNum, CustomHomeView homeView) {
    if (homeView != null) {
      int homeViewNum = home.indexOfPageView(homeView);
      // Grid bounds are refreshed first so that getNumColumns and getNumRows below reflect the
      // current layout.
      homeView.updateGridBounds(-1, -1);

      if (AppSettings2.rotationEnabled && gridXY == null) {
        gridXY = new MyPoint(gridX, gridY);
      }

      if (gridXY != null && AppSettings2.snapToGrid) {
        // Relocation needs both a known page index and a known item index, because it edits the
        // stored copy of this item in that page's saved data.
        if (homeViewNum != -1 && currentAppNum != -1 && (gridXY.x > homeView.getNumColumns() - 1 || gridXY.y > homeView.getNumRows() - 1)) {
          // The saved page is reloaded, the item is moved to the first free spot, the page is
          // written back, and this instance then copies the new cell and pixels from the stored
          // copy so that both agree.
          HomeSerializable homeSerializable = SerializerTools.loadHomeSerializable(homeViewNum, home.getCurrentGroupName(true), home);
          Point firstAvailableSpot = LauncherHandler.findPlacement(homeViewNum, home);
          if (homeSerializable != null && currentAppNum < homeSerializable.apps.size()) {
            homeSerializable.apps.get(currentAppNum).setLocation(firstAvailableSpot.x, firstAvailableSpot.y, home);

            SerializerTools.serializeHome(homeViewNum, homeSerializable, home.getCurrentGroupName(true), home);
            gridXY = ((HomeSerializableApp) homeSerializable.apps.get(currentAppNum)).getRawGridXY();
            locationXY = ((HomeSerializableApp) homeSerializable.apps.get(currentAppNum)).getRawXYLocation();
          }
        }

        // Clamping still runs if relocation was skipped or failed; for example, with 5 columns a
        // stored x of 6 becomes 4.
        if (gridXY.x > homeView.getNumColumns() - 1) {
          gridXY.x = homeView.getNumColumns() - 1;
        }

        if (gridXY.y > homeView.getNumRows() - 1) {
          gridXY.y = homeView.getNumRows() - 1;
        }
      }
    }
  }

  /**
   * Raw accessors bypass the grid and rotation logic of the public getters; they are used to copy
   * stored values out of a reloaded copy.
   */
  private MyPoint getRawGridXY() {
    return gridXY;
  }

  private MyPoint getRawXYLocation() {
    return locationXY;
  }

  /**
   * The path is fixed first so the right file is deleted, and the field is cleared even when no
   * file existed.
   */
  public void deleteIconCache(Context context) {
    fixIconLocation(context);
    if (customIconLocation != null) {
      if (new File(customIconLocation).exists()) {
        new File(customIconLocation).delete();
      }
    }
    customIconLocation = null;
  }

  public int getBadgeCount() {
    return MainActivity.badgeManager.getAppBadgeCount(appName, cpAppName);
  }

  /**
   * Prefers an existing custom icon file and otherwise asks AppEntry2 for the icon of the resolved
   * user profile, falling back to getIcon.
   */
  public Bitmap getBadgedIcon(Activity activity) {
    if (customIconLocation != null) {
      fixIconLocation(activity);
      File icon = new File(customIconLocation);
      if (icon.exists()) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inDither = true;
        return BitmapFactory.decodeFile(icon.getAbsolutePath(), opt);
      }
    }

    // With userId 0, an entry found for user 0 that has a positive userHandleHash supplies the
    // user whose icon is loaded.
    int effectiveUserId = userId;
    if (effectiveUserId == 0) {
      if (cpAppName != null && appName != null) {
        AppEntry2 matchedApp = MainActivity.findAppByUser(0, cpAppName, appName);
        if (matchedApp != null && matchedApp.userHandleHash > 0) {
          effectiveUserId = matchedApp.userHandleHash;
        }
      }
    }

    // When no user could be resolved, or the user-specific lookup produced nothing, getIcon
    // supplies the icon instead.
    if (effectiveUserId == 0) {
      return getIcon(activity);
    } else {
      AppEntry2 appEntry = MainActivity.findAppByUser(effectiveUserId, cpAppName, appName);
      if (appEntry != null) {
        Drawable icon = AppSettings2.loadAppIcon(appEntry, activity);
        if (icon != null) {
          return LauncherUtils.drawableToBitmap(icon);
        }
      }
      return getIcon(activity);
    }
  }

  /**
   * Tries sources in order: the custom icon file, the matching installed entry, a temporary entry
   * for a non-zero user, the file in the appicons cache directory and finally the built-in
   * android_icon drawable.
   */
  public Bitmap getIcon(Activity activity) {
    fixIconLocation(activity);
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inJustDecodeBounds = false;
    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
    opt.inDither = true;

    if (customIconLocation != null) {
      Log.d("LL", "customIconLocation is " + customIconLocation);
      File icon = new File(customIconLocation);
      if (icon.exists()) {
        return BitmapFactory.decodeFile(icon.getAbsolutePath(), opt);
      }
    }

    if (cpAppName != null && appName != null) {
      AppEntry2 matchedApp = MainActivity.findAppByUser(userId, cpAppName, appName);
      // The entry's in-memory drawable is used only when the entry does not report a cached icon;
      // otherwise loadIcon fetches it.
      if (matchedApp != null && matchedApp.icon != null && !matchedApp.hasCachedIcon()) {
        return LauncherUtils.drawableToBitmap(matchedApp.icon);
      } else if (matchedApp != null) {
        return LauncherUtils.drawableToBitmap(matchedApp.loadIcon(activity));
      } else if (userId > 0) {
        // no matching entry: load the icon directly for this user
        AppEntry2 tempAppEntry = new AppEntry2();
        tempAppEntry.packageName = appName;
        tempAppEntry.activityName = cpAppName;
        tempAppEntry.userHandleHash = userId;
        Drawable userSpecificIcon = AppSettings2.loadAppIcon(tempAppEntry, activity);
        if (userSpecificIcon != null) {
          Bitmap iconResult = LauncherUtils.drawableToBitmap(userSpecificIcon);
          if (iconResult != null) {
            return iconResult;
          }
        }
      }
    }

    // The cache file name joins package and activity, adding "_" and the user for non-zero users;
    // for example, user 10 adds "_10".
    String cachedIconName = appName + cpAppName + (userId > 0 ? "_" + userId : "");
    Log.d("LL", "cachedicon is " + activity.getApplicationInfo().dataDir + "/appicons/" + cachedIconName);
    File cachedIcon = new File(activity.getApplicationInfo().dataDir + "/appicons/" + cachedIconName);

    if (cachedIcon.exists()) {
      return BitmapFactory.decodeFile(cachedIcon.getAbsolutePath(), opt);
    }
    // The built-in drawable is the last resort, so a bitmap is returned even when every other
    // source misses.
    return LauncherUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.android_icon));
  }

  /**
   * Encodes the icon as PNG (quality is ignored for this lossless format) and then as Base64;
   * Base64.DEFAULT inserts line breaks into long output. Returns null only if getIcon produced no
   * bitmap.
   */
  public String getIconBase64(Activity activity) {
    ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
    Bitmap bitmap = getIcon(activity);
    if (bitmap == null) {
      return null;
    }
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
    byte[] b = byteArrayBitmapStream.toByteArray();
    return Base64.encodeToString(b, Base64.DEFAULT);
  }

  /**
   * Width is the configured icon size and height wraps the label; the left and top margins place
   * the item at the position given by the getters.
   */
  public RelativeLayout.LayoutParams getLayoutParams(MainActivity home) {
    RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(AppSettings2.iconSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
    itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    itemLayoutParams.setMargins(getxLocation(home), getyLocation(home), Integer.MIN_VALUE, Integer.MIN_VALUE);
    return itemLayoutParams;
  }

  /**
   * Same as the overload above, but the position is computed against the given page view instead
   * of the pager's current page.
   */
  public RelativeLayout.LayoutParams getLayoutParams(MainActivity home, CustomHomeView homeView) {
    RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(AppSettings2.iconSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
    itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    itemLayoutParams.setMargins(getxLocation(home, homeView), getyLocation(home, homeView), Integer.MIN_VALUE, Integer.MIN_VALUE);
    return itemLayoutParams;
  }

  /**
   * Resolves the left pixel position: the centre of the grid cell when snapping, landscape-scaled
   * stored pixels when rotation is on, and the plain stored pixels otherwise.
   */
  public int getxLocation(MainActivity home) {
    if (AppSettings2.rotationEnabled && gridXY == null) {
      gridXY = new MyPoint(gridX, gridY);
    }

    if (gridXY != null && AppSettings2.snapToGrid) {
      // Uses the page currently shown by the vertical pager; if no view exists for it, the stored
      // pixels are returned unchanged.
      CustomHomeView homeView = home.getHomeView(home.verticalPager.getCurrentItem());
      if (homeView == null) {
        if (locationXY != null) {
          return locationXY.x;
        } else {
          return xLocation;
        }
      } else {
        fixLocationIfNeeded(home, -1, homeView);
      }
      // Both indices are range-checked against the bounds array, so an out-of-range cell falls
      // through to the stored pixels instead of failing.
      Rect[][] mGridBounds = homeView.getGridBounds();
      if (mGridBounds != null && gridXY.x >= 0 && gridXY.x < mGridBounds.length) {
        Rect[] mGridBoundsCol = mGridBounds[gridXY.x];
        if (mGridBoundsCol != null && gridXY.y >= 0 && gridXY.y < mGridBoundsCol.length) {
          Rect cell = mGridBoundsCol[gridXY.y];
          // Centres the icon horizontally in the cell; for example, left 100, width 200 and icon
          // size 96 give 100 + 100 - 48 = 152.
          return cell.left + (cell.width() / 2) - (AppSettings2.iconSize / 2);
        }
      }
      if (locationXY != null) {
        return locationXY.x;
      } else {
        return xLocation;
      }

    } else if (AppSettings2.rotationEnabled && locationXY != null) {
      // The PORTRAIT group reads stored pixels unscaled, so stored positions are in portrait form.
      if (home.getCurrentGroupName(false).equals("PORTRAIT")) {
        return locationXY.x;
      } else {
        //setLocation applies the inverse of this scaling
        int navigationBarHeight = LauncherUtils.getActionBarOffset(home);
        // For example, a stored x of 600 with pager width 1920, height 1080 and offset 120 gives
        // 600 * 1920 / 1200 = 960.
        return Math.round((locationXY.x * (float) home.verticalPager.getWidth()) / ((float) home.verticalPager.getHeight() + navigationBarHeight));
      }
    } else {
      if (locationXY != null) {
        return locationXY.x;
      } else {
        return xLocation;
      }
    }

  }

  /**
   * Same resolution order as the other overload, but the cell comes from
   * CustomHomeView.getGridRect, and a null cell falls back to the stored pixels.
   */
  public int getxLocation(MainActivity home, CustomHomeView homeView) {
    if (AppSettings2.rotationEnabled && gridXY == null) {
      gridXY = new MyPoint(gridX, gridY);
    }

    if (gridXY != null && AppSettings2.snapToGrid) {
      if (homeView == null) {
        if (locationXY != null) {
          return locationXY.x;
        } else {
          return xLocation;
        }
      } else {
        fixLocationIfNeeded(home, -1, homeView);
      }
      Rect cell = CustomHomeView.getGridRect(gridXY.x, gridXY.y);
      if (cell == null) {
        if (locationXY != null) {
          return locationXY.x;
        } else {
          return xLocation;
        }
      } else {
        return cell.left + (cell.width() / 2) - (AppSettings2.iconSize / 2);
      }
    } else if (AppSettings2.rotationEnabled && locationXY != null) {
      if (home.getCurrentGroupName(false).equals("PORTRAIT")) {
        return locationXY.x;
      } else {
        //setLocation applies the inverse of this scaling
        int navigationBarHeight = LauncherUtils.getActionBarOffset(home);
        return Math.round((locationXY.x * (float) home.verticalPager.getWidth()) / ((float) home.verticalPager.getHeight() + navigationBarHeight));
      }
    } else {
      if (locationXY != null) {
        return locationXY.x;
      } else {
        return xLocation;
      }
    }

  }

  /**
   * Vertical counterpart of getxLocation; it additionally logs in debug mode, and it tests the
   * rotation case inside the non-grid branch.
   */
  public int getyLocation(MainActivity home) {
    if (AppSettings2.rotationEnabled && gridXY == null) {
      gridXY = new MyPoint(gridX, gridY);
    }

    if (gridXY != null && AppSettings2.snapToGrid) {
      CustomHomeView homeView = home.getHomeView(home.verticalPager.getCurrentItem());
      if (homeView == null) {
        if (locationXY != null) {
          return locationXY.y;
        } else {
          return yLocation;
        }
      } else {
        fixLocationIfNeeded(home, -1, homeView);
      }
      Rect[][] mGridBounds = homeView.getGridBounds();
      if (mGridBounds != null && gridXY.x >= 0 && gridXY.x < mGridBounds.length) {
        Rect[] mGridBoundsCol = mGridBounds[gridXY.x];
        if (mGridBoundsCol != null && gridXY.y >= 0 && gridXY.y < mGridBoundsCol.length) {
          Rect cell = mGridBoundsCol[gridXY.y];
          // Centres the icon vertically in the cell, using the same arithmetic as the x coordinate
          // applied to top and height.
          int result = cell.top + (cell.height() / 2) - (AppSettings2.iconSize / 2);
          // The debug log is limited to cell (0,0) to keep the output small.
          if (LauncherUtils2.debugLog && gridXY.x == 0 && gridXY.y == 0) {
            Log.d("LL2", "getyLocation: gridXY=" + gridXY.x + "," + gridXY.y + ", cell.top=" + cell.top + ", cell.h=" + cell.height() + ", iconSize=" + AppSettings2.iconSize + ", result=" + result);
          }
          return result;
        }
      }
      if (locationXY != null) {
        return locationXY.y;
      } else {
        return yLocation;
      }
    } else {
      if (LauncherUtils2.debugLog) {
        Log.d("LL2", "getyLocation: FALLBACK (no gridXY=" + gridXY + ", gridSnap=" + AppSettings2.snapToGrid + "): locationXY=" + locationXY + ", yLocation=" + yLocation);
      }
      if (AppSettings2.rotationEnabled && locationXY != null) {
        if (home.getCurrentGroupName(false).equals("PORTRAIT")) {
          return locationXY.y;
        } else {
          //setLocation applies the inverse of this scaling
          int navigationBarHeight = LauncherUtils.getActionBarOffset(home);
          // For example, a stored y of 300 with pager height 1080, width 1920 and offset 120 gives
          // 300 * 1080 / 1800 = 180.
          return Math.round((locationXY.y * (float) home.verticalPager.getHeight()) / ((float) home.verticalPager.getWidth() - navigationBarHeight));
        }
      } else {
        if (locationXY != null) {
          return locationXY.y;
        } else {
          return yLocation;
        }
      }
    }

  }

  /**
   * Vertical counterpart of the page-view overload of getxLocation.
   */
  public int getyLocation(MainActivity home, CustomHomeView homeView) {
    if (AppSettings2.rotationEnabled && gridXY == null) {
      gridXY = new MyPoint(gridX, gridY);
    }

    if (gridXY != null && AppSettings2.snapToGrid) {
      if (homeView == null) {
        if (locationXY != null) {
          return locationXY.y;
        } else {
          return yLocation;
        }
      } else {
        fixLocationIfNeeded(home, -1, homeView);
      }
      Rect cell = CustomHomeView.getGridRect(gridXY.x, gridXY.y);
      if (cell == null) {
        if (locationXY != null) {
          return locationXY.y;
        } else {
          return yLocation;
        }
      } else {
        return cell.top + (cell.height() / 2) - (AppSettings2.iconSize / 2);
      }
    } else if (AppSettings2.rotationEnabled && locationXY != null) {
      if (home.getCurrentGroupName(false).equals("PORTRAIT")) {
        return locationXY.y;
      } else {
        //setLocation applies the inverse of this scaling
        int navigationBarHeight = LauncherUtils.getActionBarOffset(home);
        return Math.round((locationXY.y * (float) home.verticalPager.getHeight()) / ((float) home.verticalPager.getWidth() - navigationBarHeight));
      }
    } else {
      if (locationXY != null) {
        return locationXY.y;
      } else {
        return yLocation;
      }
    }

  }

  /**
   * Reports true whenever a custom icon path is recorded, without checking that the file still
   * exists.
   */
  @Override
  public boolean hasCustomIconShape() {
    return customIconLocation != null;
  }

  /**
   * Builds the item view, attaches handlers and adds it to homeView; a null homeView returns
   * before anything is created, and missing click handlers are created for the activity.
   */
  public void makeAndAddAppView(AppCellFactory longClickHandler, AppCellHelper clickHandler, final int finalAppNum, CustomHomeView homeView, final MainActivity home) {
    if (homeView == null) {
      return;
    }
    if (clickHandler == null) {
      clickHandler = new AppCellHelper(home);
    }
    if (longClickHandler == null) {
      longClickHandler = new AppCellFactory(home);
    }
    RelativeLayout itemContainer = (RelativeLayout) home.getLayoutInflater().inflate(R.layout.home_item_with_label, null);
    final AppIconView iconView = itemContainer.findViewById(R.id.home_item_icon);
    TextView itemText = itemContainer.findViewById(R.id.home_item_label);

    itemText.setText(appLabel);
    iconView.setContentDescription(appLabel != null ? appLabel : "");

    // Paddings depend on whether labels are shown on the home screen.
    applyPaddings(itemContainer, home, AppSettings2.showLabelsOnHome);

    // loads the badged icon off the UI thread, waiting while the icon is being created
    class BitmapLoader implements Runnable {
      private AppIconView iconView;
      private Activity activity;
      private BitmapLoader(AppIconView iconView, Activity activity) {
        this.iconView = iconView;
        this.activity = activity;
      }
      @Override
      public void run() {
        // Polls every 10 ms until the flag clears; an interrupt is printed and polling continues.
        boolean isCreatingIcon = isCreatingIcon(HomeSerializableApp.this);
        while (isCreatingIcon) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          isCreatingIcon = isCreatingIcon(HomeSerializableApp.this);
        }
        final Bitmap newIcon = getBadgedIcon(activity);
        // The bitmap is set on the UI thread because views may only be touched there.
        this.activity.runOnUiThread(() -> this.iconView.setImageBitmap(newIcon));
      }
    }
    BitmapLoader runnable = new BitmapLoader(iconView, home);
    // If the executor refuses the task, the icon view is left without a bitmap.
    try {
      BackgroundExecutors.executor.execute(runnable);
    } catch (RejectedExecutionException e) {
      //do nothing
    }
    iconView.setBackgroundDrawable(null);

    // The badge view is only made visible for positive counts, so a zero count leaves the layout's
    // default visibility.
    if (LauncherSettings2.showBadges) {
      int badgeCount = MainActivity.badgeManager.getAppBadgeCount(appName, cpAppName);
      if (badgeCount > 0) {
        itemContainer.findViewById(R.id.badge).setVisibility(View.VISIBLE);
        ((Button) itemContainer.findViewById(R.id.badge)).setText("" + badgeCount);
      }
    }

    // Runs with the real item index so that an item outside the grid can be moved to a free spot
    // and saved before its layout params are computed.
    fixLocationIfNeeded(home, finalAppNum, homeView);

    iconView.setOnLongClickListener(longClickHandler);
    iconView.setOnClickListener(clickHandler);
    // Each flag tells the icon view which gestures have a configured action.
    iconView.setHasSwipeGestures(swipeUpPkg != null || swipeDownPkg != null || swipeLeftPkg != null || swipeRightPkg != null);
    iconView.setFingerDownActive(fingerDownPkg != null);
    iconView.setFingerUpActive(fingerUpPkg != null);
    iconView.setDoubleTapActive(doubleTapPkg != null);
    iconView.setIconClickActive(iconClickPkg != null);
    boolean isClockApp = false;
    // Clock detection runs only when no icon theme is set, and it compares the package against a
    // fixed set of package names.
    if (MainActivity.prefs == null || MainActivity.prefs.getString("icontheme", "").isEmpty()) {
      if (appName != null && !appName.isEmpty()) {
        switch (appName) {
          case "com.asus.deskclock":
          case "com.oneplus.deskclock":
          case "com.google.android.deskclock":
          case "com.htc.clock":
          case "com.sec.android.app.clockpackage":
          case "com.miui.clock":
          case "com.coloros.clock":
          case "com.android.deskclock":
            isClockApp = true;
            break;
        }
      }
    }
    iconView.setIsClockApp(isClockApp);
    // Gesture callbacks read the action fields when they fire, so later changes to those fields
    // take effect without rebuilding the view.
    iconView.setSwipeGestureListener(new SwipeGestureCallback() {
      @Override
      public void onDoubleTap() {
        if (doubleTapPkg != null) {
          FolderSerializableItem.launchGestureAction(doubleTapPkg, home);
        }
      }
      @Override
      public void onFingerDown() {
        if (fingerDownPkg != null) {
          FolderSerializableItem.launchGestureAction(fingerDownPkg, home);
        }
      }
      @Override
      public void onFingerUp() {
        if (fingerUpPkg != null) {
          FolderSerializableItem.launchGestureAction(fingerUpPkg, home);
        }
      }
      @Override
      public void onIconClick() {
        // null or "default" launches the app itself, "none" does nothing, and any other value is
        // run as a gesture action.
        if (iconClickPkg == null || iconClickPkg.equals("default")) {
          LauncherHandler.launchApp(appName, cpAppName, userId, null, home);
        } else if (!iconClickPkg.equals("none")) {
          FolderSerializableItem.launchGestureAction(iconClickPkg, home);
        }
      }
      @Override
      public void onSwipeDown() {
        // Without a configured action, swiping down expands the notification panel.
        if (swipeDownPkg != null) {
          FolderSerializableItem.launchGestureAction(swipeDownPkg, home);
        } else {
          LauncherUtils.expandNotificationPanel(home);
        }
      }
      @Override
      public void onSwipeLeft() {
        if (swipeLeftPkg != null) {
          FolderSerializableItem.launchGestureAction(swipeLeftPkg, home);
        }
      }
      @Override
      public void onSwipeRight() {
        if (swipeRightPkg != null) {
          FolderSerializableItem.launchGestureAction(swipeRightPkg, home);
        }
      }
      @Override
      public void onSwipeUp() {
        // Without a configured action, swiping up opens the item editor popup for this app,
        // anchored to the item's on-screen bounds.
        if (swipeUpPkg != null) {
          FolderSerializableItem.launchGestureAction(swipeUpPkg, home);
        } else {
          MainActivity.selectedApp = MainActivity.findAppByPackage(cpAppName, appName);
          if (home.appEditPopupHelper == null) {
            home.appEditPopupHelper = new HomeItemEditor(home);
          }
          // The editor receives this item's index on the page and item type 1.
          home.appEditPopupHelper.capacityOrIndex = finalAppNum;
          home.appEditPopupHelper.setItemType(1);
          RectF viewBounds = new RectF();
          LauncherUtils.getViewBounds(itemContainer, viewBounds);
          home.appEditPopupHelper.showPopupWindow(viewBounds);
        }
      }
    });

    // The tag carries the item's index on the page.
    itemContainer.setTag(finalAppNum);
    itemContainer.setClickable(true);
    // Layout params are taken against this homeView, so the position matches the page the item is
    // added to.
    homeView.addView(itemContainer, getLayoutParams(home, homeView));
  }

  /**
   * Sets only the cell; the pixel position stays as it was until setLocation or a getter
   * recomputes it.
   */
  public void setGridLocation(int xCoord, int yCoord) {
    gridXY = new MyPoint(xCoord, yCoord);
  }

  /**
   * On the first call, picks a file in the customicons directory that does not exist yet, then
   * writes the drawable there as PNG; later calls overwrite that same file.
   */
  public void setIcon(Drawable forcedIconShape, MainActivity home) {
    if (customIconLocation == null) {
      new File(StringUtils.joinPath(new StringBuilder(), home.getApplicationInfo().dataDir, "/customicons/")).mkdirs();
      int count = 0;
      File tempCustomIconLocation;
      // Counts up from 0 until a free name is found; for example, if the name ending in 0 exists,
      // the name ending in 1 is used.
      do {
        tempCustomIconLocation = new File(home.getApplicationInfo().dataDir + "/customicons/" + appName + cpAppName + count);
        count++;
      } while (tempCustomIconLocation.exists());
      customIconLocation = tempCustomIconLocation.getAbsolutePath();
    }
    FileOutputStream fout;
    try {
      // If the file cannot be opened, the path is cleared so the item falls back to its normal
      // icon sources.
      fout = new FileOutputStream(customIconLocation);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      customIconLocation = null;
      return;
    }
    Bitmap bitmap = LauncherUtils.drawableToBitmap(forcedIconShape);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
    try {
      fout.flush();
      fout.close();
    } catch (IOException e) {
      e.printStackTrace();
      // A failed flush or close also clears the path, even though bytes may already have been
      // written.
      customIconLocation = null;
    }
  }

  /**
   * Stores a pixel position, records the grid cell under the icon's centre, snaps to that cell if
   * enabled, and in landscape converts the result into the stored portrait form.
   */
  public void setLocation(int xCoord, int yCoord, MainActivity home) {
    locationXY = new MyPoint(xCoord, yCoord);
    CustomHomeView homeView = home.getHomeView(home.verticalPager.getCurrentItem());
    // The icon's centre point (position plus half the icon size) decides the cell, so an icon
    // dropped mostly inside a cell lands in that cell.
    Point newGridXY = homeView == null ? null : homeView.getGridCellAt(Math.abs((AppSettings2.iconSize / 2) + xCoord), Math.abs((AppSettings2.iconSize / 2) + yCoord));
    if (newGridXY != null) {
      gridXY = new MyPoint(newGridXY.x, newGridXY.y);
      if (AppSettings2.snapToGrid) {
        // Snapping replaces the dropped pixels with the getters' cell-centred values, which are
        // based on the page the pager currently shows.
        locationXY = new MyPoint(getxLocation(home), getyLocation(home));
      }
    }

    // This landscape scaling is the inverse of the getters' scaling; for example, an x of 960 with
    // width 1920, height 1080 and offset 120 is stored as 960 * 1200 / 1920 = 600.
    if (AppSettings2.rotationEnabled) {
      if (home.getCurrentGroupName(false).equals("LANDSCAPE")) {
        int navigationBarHeight = LauncherUtils.getActionBarOffset(home);
        locationXY.y = Math.round((locationXY.y * ((float) home.verticalPager.getWidth() - navigationBarHeight)) / home.verticalPager.getHeight());
        locationXY.x = Math.round((locationXY.x * ((float) home.verticalPager.getHeight() + navigationBarHeight)) / home.verticalPager.getWidth());
      }
    }


  }


}
