/*
 * Represents one home-screen shortcut that is Java-serialized with its page, holding its position,
 * launch target, custom icon file path and per-gesture action strings. Position is kept both as a
 * pixel point and as a grid cell: getxLocation and getyLocation turn the stored values into
 * on-screen pixels, either from the current page's grid bounds when snapping is on or by
 * portrait/landscape scaling when rotation is on, and setLocation does the reverse. setIcon writes
 * the icon PNG on its own thread while the transient creatingIcon flag is raised, and readers poll
 * that flag before decoding the file. makeAndAddAppView inflates the view, starts the icon load on
 * a background executor, wires click, long-click and gesture listeners, and adds the view to the
 * page.
 */
package fenrafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.concurrent.RejectedExecutionException;

import unnamed.AppLockHelper;
import unnamed.AppSettings2;
import unnamed.BackgroundExecutors;
import unnamed.LauncherAppsCompat;
import unnamed.LauncherUtils;
import unnamed.ShortcutCellFactory;
import unnamed.ShortcutCellHelper;
import unnamed.SwipeGestureCallback;

/**
 * Instances are restored by Java deserialization, so the transient creatingIcon flag always comes
 * back false after a reload.
 */
public class HomeSerializableShortcut extends HomeItem implements Serializable {

    /**
     * Fixed so previously stored homes still deserialize; a different value makes reading them
     * throw InvalidClassException.
     */
    private static final long serialVersionUID = 8886979644122925574L;
    /**
     * Grid cell as column x and row y; null means the icon has no cell and only pixel coordinates
     * are used.
     */
    private MyPoint gridXY;
    /**
     * Pixel position; when rotation is enabled setLocation stores it in portrait coordinates, and
     * when it is null the plain xLocation/yLocation ints are used instead.
     */
    private MyPoint locationXY;
    /**
     * Only read here, as fallbacks: xLocation/yLocation when locationXY is null, gridX/gridY to
     * build gridXY lazily.
     */
    private int xLocation, yLocation, gridX, gridY;
    /**
     * Absolute path of the icon PNG under the app's customicons directory; null means no custom
     * icon.
     */
    public String customIconLocation;
    public String pinnedShortcutPackageName;
    public String pinnedShortcutID;
    public String label, intent, pinKeyLabel;
    /**
     * Each holds an action string handed to FolderSerializableItem.launchGestureAction; null
     * disables that gesture, and iconClickPkg also accepts "default" and "none".
     */
    public String swipeUpPkg, swipeDownPkg, swipeLeftPkg, swipeRightPkg, fingerUpPkg, fingerDownPkg, doubleTapPkg, iconClickPkg;
    /**
     * True while setIcon's writer thread is still writing the file; volatile so polling threads on
     * other threads see it cleared.
     */
    private transient volatile boolean creatingIcon;

    /**
     * Static accessors so the local Runnable classes below can read and clear the flag on this
     * instance.
     */
    public static boolean isCreatingIcon(HomeSerializableShortcut s) {
        return s.creatingIcon;
    }

    public static void clearCreatingIcon(HomeSerializableShortcut s) {
        s.creatingIcon = false;
    }

    /**
     * Swaps one known package directory segment for the other in the stored path, so a path saved
     * under either package points into the data directory of the package now running; other paths
     * are untouched.
     */
    private void fixIconLocation(Context context) {
        if (context.getPackageName().equals("com.fenvolin.lucidlauncher2")) {
            if (customIconLocation != null) {
                if (customIconLocation.contains("/com.powerpoint45.launcher/"))
                    customIconLocation = customIconLocation.replace("/com.powerpoint45.launcher/", "/com.fenvolin.lucidlauncher2/");
            }
        }
        if (context.getPackageName().equals("com.powerpoint45.launcher")) {
            if (customIconLocation != null) {
                if (customIconLocation.contains("/com.fenvolin.lucidlauncher2/")) {
                    customIconLocation = customIconLocation.replace("/com.fenvolin.lucidlauncher2/", "/com.powerpoint45.launcher/");
                }
            }
        }
    }

    /**
     * Keeps gridXY inside the page's current column and row counts; when resetIndex is not -1 and
     * the cell is outside, it first moves the stored entry to a free placement and copies that
     * result back.
     */
    private void fixLocationIfNeeded(MainActivity context, int resetIndex, CustomHomeView viewPage) {
        if (viewPage == null) return;

        int pageIndex = context.indexOfPageView(viewPage);
        // Grid bounds are updated before the column and row counts below are compared.
        viewPage.updateGridBounds(-1, -1);

        //build gridXY from the stored grid coordinates
        if (AppSettings2.rotationEnabled && gridXY == null) {
            gridXY = new MyPoint(gridX, gridY);
        }

        // With no cell, or with snapping off, there is nothing to clamp.
        if (gridXY == null || !AppSettings2.snapToGrid) return;

        if (pageIndex != -1) {
            if (resetIndex != -1) {
                if (gridXY.x > viewPage.getNumColumns() - 1 || gridXY.y > viewPage.getNumRows() - 1) {
                    // Reloads the page's stored shortcut list, moves the entry at resetIndex,
                    // re-serializes it, then copies gridXY and locationXY back from that stored
                    // entry rather than computing them here.
                    HomeSerializable h = SerializerTools.loadHomeSerializable(pageIndex, context.getCurrentGroupName(true), context);
                    Point gridLocation = LauncherHandler.findPlacement(pageIndex, context);
                    // Skips the move when the page file could not be loaded or resetIndex is past
                    // the stored list.
                    if (h != null && resetIndex < h.shortcuts.size()) {
                        h.shortcuts.get(resetIndex).setLocation(gridLocation.x, gridLocation.y, context);
                        SerializerTools.serializeHome(pageIndex, h, context.getCurrentGroupName(true), context);
                        gridXY = ((HomeSerializableShortcut) h.shortcuts.get(resetIndex)).getRawGridXY();
                        locationXY = ((HomeSerializableShortcut) h.shortcuts.get(resetIndex)).getRawXYLocation();
                    }
                }
            }
        }

        // Final clamp, e.g. with 4 columns a stored x of 5 becomes 3.
        if (gridXY.x > viewPage.getNumColumns() - 1)
            gridXY.x = viewPage.getNumColumns() - 1;
        if (gridXY.y > viewPage.getNumRows() - 1)
            gridXY.y = viewPage.getNumRows() - 1;
    }

    /**
     * Raw getters let another instance's fields be copied without triggering any location
     * resolution.
     */
    private MyPoint getRawGridXY() {
        return gridXY;
    }

    private MyPoint getRawXYLocation() {
        return locationXY;
    }

    @Override
    public boolean hasCustomIconShape() {
        return customIconLocation != null;
    }

    /**
     * Path is fixed first so the file inside the running package's directory is the one removed;
     * customIconLocation itself stays set.
     */
    public void deleteIconCache(Context context) {
        fixIconLocation(context);
        if (customIconLocation != null)
            if (new File(customIconLocation).exists())
                new File(customIconLocation).delete();
    }

    public MyPoint getGridXY() {
        return gridXY;
    }

    /**
     * Decodes at full size as ARGB_8888; returns null when there is no path, the file is missing,
     * or BitmapFactory cannot decode it.
     */
    public Bitmap getIcon(Activity context) {
        fixIconLocation(context);
        BitmapFactory.Options bmo = new BitmapFactory.Options();
        bmo.inJustDecodeBounds = false;
        bmo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bmo.inDither = true;
        if (customIconLocation != null) {
            File f = new File(customIconLocation);
            if (f.exists()) {
                return (BitmapFactory.decodeFile(f.getAbsolutePath(), bmo));
            }
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality 100 is ignored; Base64.DEFAULT inserts line breaks in the
     * output.
     */
    public String getIconBase64(Activity context) {
        if (customIconLocation != null) {
            Bitmap icon = getIcon(context);
            if (icon == null)
                return null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Polls creatingIcon every 10 ms for at most 1500 ms, then reads the file whether or not
     * writing finished; on the UI thread it only logs and returns null.
     */
    public Bitmap getIconBitmapWhenReady(Activity context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //User called this on UI thread
            Log.e("LL", "getIconBitmapWhenReady must not be called on the UI thread");
        } else {
            long dl = System.currentTimeMillis() + 1500;
            while (creatingIcon && System.currentTimeMillis() < dl) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException i) {
                    // Restores the interrupt status and stops waiting, but still falls through to
                    // read the icon.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return getIcon(context);
        }
        return null;
    }

    /**
     * Width is the icon size and height wraps content; the left and top margins carry the resolved
     * pixel position.
     */
    public RelativeLayout.LayoutParams getLayoutParams(MainActivity context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppSettings2.iconSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(getxLocation(context), getyLocation(context), Integer.MIN_VALUE, Integer.MIN_VALUE);
        return params;
    }


    /**
     * A pinned shortcut's package wins; otherwise the package of the parsed intent URI, which is
     * null when none is set, when there is no intent, or when parsing fails.
     */
    public String getPackageName() {
        if (pinnedShortcutPackageName != null)
            return pinnedShortcutPackageName;
        try {
            if (intent != null) {
                Intent theIntent = Intent.parseUri(intent, 0);
                return theIntent.getPackage();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getPinnedShortcutID() {
        return pinnedShortcutID;
    }

    public String getPinnedShortcutPackageName() {
        return pinnedShortcutPackageName;
    }

    /**
     * Resolution order: snapped grid cell centre, then landscape scaling of the portrait-stored
     * point, then the raw stored point.
     */
    public int getxLocation(MainActivity context) {
        //build gridXY from the stored grid coordinates
        if (AppSettings2.rotationEnabled && gridXY == null) {
            gridXY = new MyPoint(gridX, gridY);
        }

        if (gridXY != null && AppSettings2.snapToGrid) {
            //icons are placed on the grid
            if (context.verticalPager == null) {
                // Before the pager exists there are no grid bounds, so the stored pixel x is used.
                return locationXY != null ? locationXY.x : xLocation;
            } else {
                CustomHomeView viewPage = context.getHomeView(context.verticalPager.getCurrentItem());
                if (viewPage == null) {
                    return locationXY != null ? locationXY.x : xLocation;
                }
                // Clamping happens before the cell is used to index the bounds array.
                fixLocationIfNeeded(context, -1, viewPage);
                Rect[][] rectBuffer = viewPage.getGridBounds();
                // Bounds are indexed [column][row]; any missing row, cell or out-of-range index
                // falls back to the stored pixel x.
                if (rectBuffer != null && gridXY.x >= 0 && gridXY.x < rectBuffer.length) {
                    if (rectBuffer[gridXY.x] != null) {
                        if (gridXY.y >= 0 && gridXY.y < rectBuffer[gridXY.x].length) {
                            if (rectBuffer[gridXY.x][gridXY.y] != null) {
                                // Centres the icon horizontally in the cell, e.g. left 100, width
                                // 200, icon size 96 gives 100 + 100 - 48 = 152.
                                return rectBuffer[gridXY.x][gridXY.y].left + (rectBuffer[gridXY.x][gridXY.y].width() / 2) - (AppSettings2.iconSize / 2);
                            }
                        }
                    }
                }
                return locationXY != null ? locationXY.x : xLocation;
            }
        } else if (AppSettings2.rotationEnabled && locationXY != null) {
            // Only "PORTRAIT" returns the stored value unchanged; any other group name is scaled,
            // which needs verticalPager to be non-null.
            String orientation = context.getCurrentGroupName(false);
            if (orientation.equals("PORTRAIT")) {
                return locationXY.x;
            }
            int actionBarOffset = LauncherUtils.getActionBarOffset(context);
            //portrait to landscape conversion (x axis)
            return (Math.round(((float) locationXY.x * (float) context.verticalPager.getWidth() / ((float) context.verticalPager.getHeight() + (float) actionBarOffset))));
        } else {
            return locationXY != null ? locationXY.x : xLocation;
        }
    }

    /**
     * Same resolution order as getxLocation, applied to the vertical axis with the pager's width
     * and height swapped in the scaling.
     */
    public int getyLocation(MainActivity context) {

        //build gridXY from the stored grid coordinates
        if (AppSettings2.rotationEnabled && gridXY == null) {
            gridXY = new MyPoint(gridX, gridY);
        }

        if (gridXY != null && AppSettings2.snapToGrid) {
            //icons are placed on the grid
            if (context.verticalPager == null) {
                return locationXY != null ? locationXY.y : yLocation;
            } else {
                CustomHomeView viewPage = context.getHomeView(context.verticalPager.getCurrentItem());
                if (viewPage == null) {
                    return locationXY != null ? locationXY.y : yLocation;
                }
                fixLocationIfNeeded(context, -1, viewPage);
                Rect[][] rectBuffer = viewPage.getGridBounds();
                if (rectBuffer != null) {
                    if (gridXY.x >= 0 && gridXY.x < rectBuffer.length) {
                        if (rectBuffer[gridXY.x] != null) {
                            if (gridXY.y >= 0 && gridXY.y < rectBuffer[gridXY.x].length) {
                                if (rectBuffer[gridXY.x][gridXY.y] != null) {
                                    // Centres vertically, e.g. top 50, height 240, icon size 96
                                    // gives 50 + 120 - 48 = 122.
                                    return rectBuffer[gridXY.x][gridXY.y].top + (rectBuffer[gridXY.x][gridXY.y].height() / 2) - (AppSettings2.iconSize / 2);
                                }
                            }
                        }
                    }
                }
                return locationXY != null ? locationXY.y : yLocation;
            }
        } else if (AppSettings2.rotationEnabled && locationXY != null) {
            String orientation = context.getCurrentGroupName(false);
            if (orientation.equals("PORTRAIT")) {
                return locationXY.y;
            }
            int actionBarOffset = LauncherUtils.getActionBarOffset(context);
            //portrait to landscape conversion (y axis)
            return (Math.round(((float) locationXY.y * (float) context.verticalPager.getHeight() / ((float) context.verticalPager.getWidth() - (float) actionBarOffset))));
        } else {
            return locationXY != null ? locationXY.y : yLocation;
        }
    }

    /**
     * Does nothing without a target page; otherwise builds the cell view, queues the icon load,
     * resolves position, attaches listeners and adds the view last.
     */
    public void makeAndAddAppView(ShortcutCellFactory factory, ShortcutCellHelper helper, int resetIndex, CustomHomeView currentView, final MainActivity context) {
        if (currentView == null) return;

        // Callers may pass shared factory and helper instances; null ones get fresh per-call
        // instances.
        if (helper == null)
            helper = new ShortcutCellHelper(context);
        if (factory == null)
            factory = new ShortcutCellFactory(context);
        LayoutInflater inflater = context.getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.home_item_with_label, null);
        TextView labelText = (TextView) layout.findViewById(R.id.home_item_label);
        AppIconView actualIconView = (AppIconView) layout.findViewById(R.id.home_item_icon);

        labelText.setText(label);
        actualIconView.setContentDescription(label != null ? label : "");
        // The tag ties the view to its index in the page's stored shortcut list.
        layout.setTag("shortcut" + resetIndex);
        applyPaddings(layout, context, AppSettings2.showShortcutLabelsOnHome);

        // Waits for any running icon write, decodes the file off the UI thread, then posts the
        // bitmap to the view.
        class BitmapLoader implements Runnable {

            private Activity context;
            private AppIconView actualIconView;

            BitmapLoader(AppIconView actualIconView, Activity context) {
                this.context = context;
                this.actualIconView = actualIconView;
            }

            @Override
            public void run() {
                // Unlike getIconBitmapWhenReady there is no deadline, and an interrupt is only
                // logged before polling continues.
                while (HomeSerializableShortcut.isCreatingIcon(HomeSerializableShortcut.this)) {
                    try {
                        Log.d("SC", "sleeping");
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                final Bitmap bitmap = getIcon(context);
                // The view can only be updated on the UI thread, so the decoded bitmap is posted
                // there.
                context.runOnUiThread(() -> actualIconView.setImageBitmap(bitmap));
            }
        }

        BitmapLoader bl = new BitmapLoader(actualIconView, context);
        try {
            // If the executor rejects the task, the view is still added but no bitmap is ever set
            // on it.
            BackgroundExecutors.executor.execute(bl);
        } catch (RejectedExecutionException ignored) {}

        actualIconView.setBackgroundDrawable(null);
        // Must run before getLayoutParams at the end, so the position read there uses the clamped
        // or relocated cell.
        fixLocationIfNeeded(context, resetIndex, currentView);
        actualIconView.setOnLongClickListener(factory);
        actualIconView.setOnClickListener(helper);

        // Any one of the four swipe directions marks the view as having swipe gestures.
        boolean hasSwipeGestures = (swipeUpPkg != null || swipeDownPkg != null || swipeLeftPkg != null || swipeRightPkg != null);
        actualIconView.setHasSwipeGestures(hasSwipeGestures);

        actualIconView.setFingerDownActive(fingerDownPkg != null);
        actualIconView.setFingerUpActive(fingerUpPkg != null);
        actualIconView.setDoubleTapActive(doubleTapPkg != null);
        actualIconView.setIconClickActive(iconClickPkg != null);

        //clock apps are only marked when no icon theme is set
        String pkg = getPackageName();
        boolean isClockApp = false;
        if (MainActivity.prefs == null || MainActivity.prefs.getString("icontheme", "").isEmpty()) {
            if (pkg != null && !pkg.isEmpty()) {
                switch (pkg) {
                    case "com.google.android.deskclock":
                    case "com.android.deskclock":
                    case "com.sec.android.app.clockpackage":
                    case "com.miui.clock":
                    case "com.htc.clock":
                    case "com.oneplus.deskclock":
                    case "com.asus.deskclock":
                    case "com.coloros.clock":
                        isClockApp = true;
                        break;
                }
            }
        }
        actualIconView.setIsClockApp(isClockApp);
        // The edit popup locks a shortcut under "sc_<package>_<id or index>" (HomeItemEditor).
        final String lockKey = "sc_" + (pinnedShortcutPackageName != null ? pinnedShortcutPackageName : "") + "_" + (pinnedShortcutID != null ? pinnedShortcutID : Integer.valueOf(resetIndex));
        // One-element array so the anonymous listener can change it; it lets the retry after
        // unlock skip the lock check exactly once.
        final boolean[] unlocked = {false};
        actualIconView.setSwipeGestureListener(new SwipeGestureCallback() {
            @Override
            public void onSwipeUp() {
                if (swipeUpPkg != null) {
                    FolderSerializableItem.launchGestureAction(swipeUpPkg, context);
                }
            }

            @Override
            public void onSwipeDown() {
                if (swipeDownPkg != null) {
                    FolderSerializableItem.launchGestureAction(swipeDownPkg, context);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (swipeLeftPkg != null) {
                    FolderSerializableItem.launchGestureAction(swipeLeftPkg, context);
                }
            }

            @Override
            public void onSwipeRight() {
                if (swipeRightPkg != null) {
                    FolderSerializableItem.launchGestureAction(swipeRightPkg, context);
                }
            }

            @Override
            public void onFingerUp() {
                if (fingerUpPkg != null) {
                    FolderSerializableItem.launchGestureAction(fingerUpPkg, context);
                }
            }

            @Override
            public void onFingerDown() {
                if (fingerDownPkg != null) {
                    FolderSerializableItem.launchGestureAction(fingerDownPkg, context);
                }
            }

            @Override
            public void onDoubleTap() {
                if (doubleTapPkg != null) {
                    FolderSerializableItem.launchGestureAction(doubleTapPkg, context);
                }
            }

            @Override
            public void onIconClick() {
                // A null or "default" value falls to the lock check and normal launch; "none" does
                // nothing; any other value runs that action instead.
                if (iconClickPkg != null && !iconClickPkg.equals("default")) {
                    if (!iconClickPkg.equals("none")) {
                        FolderSerializableItem.launchGestureAction(iconClickPkg, context);
                    }
                } else if (!unlocked[0] && AppLockHelper.isLocked(MainActivity.prefs, lockKey)) {
                    // A locked shortcut runs once the unlock succeeds.
                    AppLockHelper.requestUnlock(context, label, new Runnable() {
                        @Override
                        public void run() {
                            unlocked[0] = true;
                            onIconClick();
                            unlocked[0] = false;
                        }
                    });
                } else {
                    // Without a pinned id the stored intent URI is started; otherwise the pinned
                    // shortcut is started for the current user. Failures in either path are
                    // silently dropped.
                    if (pinnedShortcutID == null || pinnedShortcutID.isEmpty()) {
                        if (intent != null) {
                            try {
                                Intent intent1 = Intent.parseUri(intent, 0);
                                context.startActivity(intent1);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            // "launcherapps" is the value of Context.LAUNCHER_APPS_SERVICE.
                            LauncherApps mLauncherApps = (LauncherApps) context.getSystemService("launcherapps");
                            LauncherAppsCompat.startShortcut(mLauncherApps, pinnedShortcutPackageName, pinnedShortcutID, android.os.Process.myUserHandle());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        // Added last, with layout params built from the position resolved above.
        currentView.addView(layout, getLayoutParams(context));
    }

    /**
     * Raises creatingIcon before touching the file, picks a path if none exists, opens the stream
     * on the calling thread and writes the PNG on a new thread.
     */
    public void setIcon(Drawable icon, final Activity context) {
        Log.d("SC", "setIcon");
        creatingIcon = true;
        if (customIconLocation == null) {
            String customIconsFp = context.getApplicationInfo().dataDir + "/customicons/";
            new File(customIconsFp).mkdirs();
            File iconFile; //get an unused name
            int num = 0;
            do {
                // Appends a counter to this object's string form and increments it until no file
                // by that name exists, e.g. suffix 0, then 1.
                iconFile = new File(context.getApplicationInfo().dataDir + "/customicons/" + this + num);
                num++;
            } while (iconFile.exists());
            customIconLocation = iconFile.getAbsolutePath();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(customIconLocation);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            out = null;
        }

        if (out != null) {
            class IORunner implements Runnable {
                private OutputStream outputStream;
                private Drawable icon;

                IORunner(OutputStream out, Drawable icon) {
                    outputStream = out;
                    this.icon = icon;
                }

                @Override
                public void run() {
                    // Conversion and compression run on the new thread so the caller does not wait
                    // for PNG encoding.
                    Bitmap bitmap = LauncherUtils.drawableToBitmap(icon);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Cleared in finally so flush or close failures still release threads
                        // polling creatingIcon.
                        HomeSerializableShortcut.clearCreatingIcon(HomeSerializableShortcut.this);
                    }
                }
            }
            new Thread(new IORunner(out, icon)).start();
        } else {
            // When the file cannot be opened the path is dropped, so getIcon returns null, and the
            // flag is lowered at once.
            customIconLocation = null;
            creatingIcon = false;
        }
    }

    /**
     * Stores the pixel point, derives the grid cell under the icon's centre, re-snaps the pixel
     * point when snapping is on, and in landscape converts the result back to portrait
     * coordinates.
     */
    public void setLocation(int x, int y, MainActivity context) {
        locationXY = new MyPoint(x, y);
        // The grid cell is looked up at the icon's centre, not its top-left corner. Requires
        // verticalPager to be non-null; without a current home view no cell is set.
        int centerX = Math.abs(x + (AppSettings2.iconSize / 2));
        // Example: y 200 with icon size 96 gives centre 248; a result of -152 would become 152
        // because of Math.abs.
        int centerY = Math.abs(y + (AppSettings2.iconSize / 2));
        CustomHomeView homeView = context.getHomeView(context.verticalPager.getCurrentItem());
        Point gridLoc = homeView == null ? null : homeView.getGridCellAt(centerX, centerY);
        if (gridLoc != null) {
            gridXY = new MyPoint(gridLoc.x, gridLoc.y);
            if (AppSettings2.snapToGrid) {
                //get the x y location of the new grid xy
                locationXY = new MyPoint(getxLocation(context), getyLocation(context));
            }
        }
        if (AppSettings2.rotationEnabled) {
            if (context.getCurrentGroupName(false).equals("LANDSCAPE")) {
                //store the location in portrait coordinates
                int actionBarOffset = LauncherUtils.getActionBarOffset(context);
                // Inverse of getyLocation's landscape scaling: y 217, width 1920, offset 80,
                // height 1000 gives 217 × 1840 / 1000 = 399.3, rounded to 399.
                locationXY.y = Math.round((float) locationXY.y * ((float) context.verticalPager.getWidth() - (float) actionBarOffset) / (float) context.verticalPager.getHeight());
                // Inverse of getxLocation's scaling: x 533, height 1000 plus offset 80, width 1920
                // gives 533 × 1080 / 1920 = 299.8, rounded to 300.
                locationXY.x = Math.round((float) locationXY.x * ((float) context.verticalPager.getHeight() + (float) actionBarOffset) / (float) context.verticalPager.getWidth());
            }
        }
    }

    public void setPinnedShortcutID(String pinnedShortcutID) {
        this.pinnedShortcutID = pinnedShortcutID;
    }

    public void setPinnedShortcutPackageName(String pinnedShortcutPackageName) {
        this.pinnedShortcutPackageName = pinnedShortcutPackageName;
    }
}
