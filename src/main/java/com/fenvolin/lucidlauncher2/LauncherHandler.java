/*
 * Static helpers for the launcher's main screen that start apps, pinned shortcuts and intents, and
 * pick free spots for new items on a home page. An app launch goes from the lock-aware launchApp
 * to launchAppEntry, which updates usage counts, the recent list and the launch-time store in
 * SharedPreferences before a LaunchRunnable starts the activity, optionally after a zoom animation
 * of the tapped view. Placement goes from findPlacement to findFreePoint (grid cells), then
 * nextPlacementPoint (a 3x3 pattern whose position is kept in preferences), then random points,
 * with overlapsAny, rectOverlaps and withinRadius deciding collisions. openLayoutArranger and
 * endScreenManager are a pair that set and then clear MainActivity.clockFlagOne and a -1 marker in
 * MainActivity.animationScales[2].
 */
package com.fenvolin.lucidlauncher2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fenrafen.FolderSerializable;
import fenrafen.HomeSerializable;
import fenrafen.SerializerTools;

import unnamed.LauncherUtils;
import unnamed.PendingLaunch;
import unnamed.LaunchRunnable;
import unnamed.FavoriteAddTask;
import unnamed.LauncherTask;
import unnamed.LauncherTask3;
import unnamed.CompatCallbackHolder;
import unnamed.AppLockHelper;
import unnamed.LauncherAppsCompat;
import unnamed.StringUtils;
import unnamed.BackgroundTask;
import unnamed.SortComparator;
import unnamed.AppEntry2;
import unnamed.SuggestedAppsAdapter;
import unnamed.LauncherSettings2;
import unnamed.AppListSorter;
import unnamed.AppSettings2;
import unnamed.LauncherUtils2;

/**
 * All members are static; callers pass in the Activity or MainActivity they act on, and shared
 * state lives in MainActivity statics and SharedPreferences.
 */
public class LauncherHandler extends AppCompatActivity {
    /**
     * In launchAppEntry, a user id equal to this value adds no suffix to the usage-count key.
     */
    public static final int DEFAULT_VALUE = 0;
    public static int state;

    /**
     * Starts the intent with reveal-animation options built from the source view when
     * LauncherUtils can make them, and with a plain start otherwise. A SecurityException may lead
     * to a permission request, but the launch is not retried; any other exception is only logged.
     */
    public static void launchIntent(Intent pIntent, View pView, Activity pActivity) {
        Log.d("LL", "launchIntent");

        // A null holder means no animation bundle, so the plain startActivity branch is used.
        CompatCallbackHolder options = LauncherUtils.makeRevealOptions(pView, pActivity);

        try {
            if (options != null) {
                // The holder's wrapped object is cast to ActivityOptions to get the bundle passed
                // along with the intent.
                pActivity.startActivity(pIntent, ((ActivityOptions) options.wrapped).toBundle());
            } else {
                pActivity.startActivity(pIntent);
            }
        } catch (SecurityException e) {
            e.printStackTrace();

            // These are the permissions asked for when a start is refused with a
            // SecurityException.
            String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS};

            if (pActivity != null) {
                // The first permission found missing triggers one request for the whole array and
                // ends the method; if all three are granted, nothing more happens.
                for(int i = 0; i <3; i++) {
                    if (LauncherUtils2.checkPermissionCompat(pActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        LauncherUtils2.requestPermissionsFiltered(pActivity, permissions, 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android N_MR1 and later, with non-empty package and class names, it starts the activity
     * through LauncherApps for the resolved user. If that step is skipped, finds no user or
     * throws, it parses the fallback URI and launches it when some activity resolves it; if
     * neither route returns, a failure toast is shown.
     */
    public static void launchApp(String packageName, String className, String fallbackIntentUri, int userHandleHash, View v, MainActivity mainActivity) {
        if (className != null && !className.isEmpty() && packageName != null && !packageName.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            LauncherApps launcherApps = (LauncherApps) mainActivity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (launcherApps != null) {
                UserHandle user;
                // A hash of 0 is treated the same as the own user's hash: both use the current
                // user without a lookup.
                if (userHandleHash != 0 && userHandleHash != android.os.Process.myUserHandle().hashCode()) {
                    user = AppSettings2.getUserHandle(userHandleHash);
                } else {
                    user = android.os.Process.myUserHandle();
                }

                // A hash that AppSettings2 cannot turn into a user gives null here, which skips
                // the direct start and moves on to the URI fallback.
                if (user != null) {
                    try {
                        LauncherAppsCompat.startMainActivity(launcherApps, packageName, className, user);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (fallbackIntentUri != null && !fallbackIntentUri.isEmpty()) {
            try {
                Intent fallbackIntent = Intent.parseUri(fallbackIntentUri, 0);
                // A null result means no installed activity handles the intent, so control falls
                // through to the toast.
                if (fallbackIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
                    launchIntent(fallbackIntent, v, mainActivity);
                    return;
                }
            } catch (Exception fallbackException) {
                fallbackException.printStackTrace();
            }
        }

        // Only reached when neither the LauncherApps start nor the fallback intent returned early.
        Toast.makeText(mainActivity, R.string.failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Works on the app held in MainActivity.selectedApp, not on a parameter; with no selection it
     * logs and returns without changes.
     */
    public static void addToFavorites(MainActivity mainActivity, boolean pFolderShortcut) {
        AppEntry2 pacPicked = MainActivity.selectedApp;

        if (pacPicked == null) {
            Log.e("LL", "popupAddToFavorites: pacPicked is NULL, returning");
            return;
        }

        Log.d("LL", "popupAddToFavorites: pac=" + pacPicked.packageName + "/" + pacPicked.activityName + " userId=" + pacPicked.userHandleHash + " isWork=" + pacPicked.isOtherUser() + " isCustomIcon=" + pacPicked.hasCachedIcon());

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        mainActivity.runOnUiThread(new FavoriteAddTask(mainActivity, pacPicked, pFolderShortcut));
    }

    /**
     * A hash different from the current user's goes through AppSettings2.launchEntry with a bare
     * AppEntry2 holding just the three ids, so the context must then be a MainActivity. Unlike
     * launchApp, a hash of 0 gets no special handling here.
     */
    public static void launchActivity(String packageName, String className, int userHandle, Context context) {
        try {
            if (userHandle != android.os.Process.myUserHandle().hashCode()) {
                AppEntry2 appEntry = new AppEntry2();
                appEntry.packageName = packageName;
                appEntry.activityName = className;
                appEntry.userHandleHash = userHandle;
                AppSettings2.launchEntry(appEntry, null, (MainActivity) context);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName componentName = new ComponentName(packageName, className);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(270544896);
                intent.setComponent(componentName);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the screen manager as open and starts the layout arranger with request code 6 and
     * slide-in/fade-out animations. endScreenManager undoes both flag changes made here.
     */
    public static void openLayoutArranger(Activity activity) {
        Log.d("LL", "startScreenManager");

        MainActivity.clockFlagOne = true;

        if (MainActivity.animationScales != null) {
            // -1 is a marker: endScreenManager copies animationScales[0] back into slot 2 only
            // while it still holds -1.
            MainActivity.animationScales[2] = -1.0f;
        }

        Intent intent = new Intent(activity, LayoutArrangerActivity.class);

        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity, R.anim.activity_slide_in, R.anim.activity_fade_out);

        try {
            activity.startActivityForResult(intent, 6, options.toBundle());
        } catch (Exception e) {
            // Retry without the animation bundle; an exception from this second call is not
            // caught.
            activity.startActivityForResult(intent, 6);
        }
    }

    /**
     * Records usage for known apps, then launches the component. When the source view can be
     * captured, the launch runs under a zoom animation of its snapshot. A class name of "NULL" and
     * the launcher's own settings class are handled first and skip all bookkeeping.
     */
    public static void launchAppEntry(String packageName, String className, int userId, View sourceView, MainActivity mainActivity) {
        // The literal class name "NULL" means the package's default launch intent from the package
        // manager is used.
        if (className.compareTo("NULL") == 0) {
            mainActivity.startActivity(MainActivity.packageManager.getLaunchIntentForPackage(packageName));
            return;
        }

        if (className.equals(SettingsActivity.class.getName())) {
            mainActivity.openSettings(null);
            return;
        }

        // Only apps found in the loaded list get usage, recent-list and launch-time updates;
        // unknown apps are still launched below.
        AppEntry2 foundApp = MainActivity.findAppByUser(userId, className, packageName);
        if (foundApp != null) {
            // The default user id gets a bare package+class key, and other users get a suffix
            // built from "_" and the id, so each profile of the same app keeps its own count.
            String usageKey = packageName + className + (userId != DEFAULT_VALUE ? StringUtils.concat("_", userId) : "");
            int usageCount = mainActivity.appPreferences.getInt(usageKey, 0);
            mainActivity.appPreferences.edit().putInt(usageKey, usageCount + 1).apply();
            // The in-memory priority is raised too, so sorting by priority sees the launch without
            // reloading preferences.
            foundApp.priority++;

            // Move this app to the front of the recent list, keeping at most 10 entries
            String currentEntryKey = foundApp.activityName + "##" + foundApp.packageName + "##" + foundApp.userHandleHash;
            String favoritesStr = mainActivity.favoritesPrefs.getString("list", "");
            // The emptiness check keeps an empty string from splitting into one empty entry; the
            // -1 limit keeps trailing empty fields.
            String[] currentFavorites = favoritesStr.isEmpty() ? new String[0] : favoritesStr.split(",", -1);

            // Example: stored "B,C,A" and launching A gives "A,B,C"; the current key is skipped
            // wherever it appears, so it is stored once, and count stops the list at 10 entries.
            StringBuilder updatedFavorites = new StringBuilder(currentEntryKey);
            int count = 1;
            for (String entry : currentFavorites) {
                if (!entry.equals(currentEntryKey) && count < 10) {
                    updatedFavorites.append(",").append(entry);
                    count++;
                }
            }
            mainActivity.favoritesPrefs.edit().putString("list", updatedFavorites.toString()).apply();

            Log.d("LL2", "addRecentApp: " + foundApp.packageName + ", suggestedAppsAdapter=" + (mainActivity.appsAdapter != null));
            if (mainActivity.appsAdapter != null) {
                // Reloads up to 10 favourite apps from the saved list and hands them to the
                // adapter before it recomputes its visibility.
                ArrayList recentApps = mainActivity.loadFavoriteApps(10);
                Log.d("LL2", "addRecentApp: getRecentApps returned " + recentApps.size() + " items");
                SuggestedAppsAdapter adapter = mainActivity.appsAdapter;
                adapter.recentApps = recentApps;
                if (LauncherUtils2.debugLog) {
                    Log.d("LL2", "refreshRecentData: recentApps=" + adapter.recentApps.size() + ", currentTab=" + adapter.tab);
                }
                adapter.updateVisibility();
            }

            mainActivity.refreshSuggestedApps();

            // Record the launch time and keep only the most recent entries
            SharedPreferences launchTimePrefs = mainActivity.getSharedPreferences("app_launch_times", Context.MODE_PRIVATE);
            Map<String, ?> allEntries = launchTimePrefs.getAll();
            SharedPreferences.Editor editor = launchTimePrefs.edit();
            String componentKey = packageName + "/" + className;

            // Example: with 15 stored times, removeCount is 4, so the first 4 entries in
            // SortComparator(4) order are dropped, leaving 11 before the put below adds or updates
            // this app.
            if (allEntries.size() >= 12) {
                List<Map.Entry<String, ?>> sortedEntries = new ArrayList<>(allEntries.entrySet());
                Collections.sort(sortedEntries, new SortComparator(4));
                int removeCount = allEntries.size() - 11;
                for (int i = 0; i < removeCount && i < sortedEntries.size(); i++) {
                    editor.remove(sortedEntries.get(i).getKey());
                }
            }
            editor.putLong(componentKey, System.currentTimeMillis());
            editor.apply();

            // With sort method 4, the visible list is re-sorted right away and the folder adapter
            // refreshed so the order reflects the new launch data.
            if (LauncherUtils2.sortMethod == 4 && mainActivity.folderAdapter != null) {
                AppListSorter.sortList(MainActivity.visibleApps, true);
                mainActivity.folderAdapter.refresh();
            }
        }

        // Built for every path, including apps not found in the list; foundApp may be null when
        // passed to LaunchRunnable.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName(packageName, className);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(componentName);

        Intent fallbackIntent = null;
        try {
            // A failed lookup leaves the fallback null rather than stopping the launch.
            fallbackIntent = MainActivity.packageManager.getLaunchIntentForPackage(packageName);
        } catch (Exception ignored) {}

        LaunchRunnable launchRunnable = new LaunchRunnable(foundApp, sourceView, mainActivity, launchIntent, fallbackIntent, 0);

        // A view with no measured size cannot be snapshotted, so the launch runs immediately
        // without animation.
        if (sourceView != null && sourceView.getWidth() > 0 && sourceView.getHeight() > 0) {
            // The overlay is placed using window-relative coordinates, which only match the decor
            // view when the source view lives in the activity's own window; views in other windows
            // launch directly.
            if (sourceView.getWindowToken() != mainActivity.getWindow().getDecorView().getWindowToken()) {
                launchRunnable.run();
                return;
            }

            Bitmap screenshot;
            // If creating or drawing the snapshot throws an Exception, the app still launches,
            // just without the zoom.
            try {
                screenshot = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.ARGB_8888);
                sourceView.draw(new Canvas(screenshot));
            } catch (Exception e) {
                launchRunnable.run();
                return;
            }

            // Overlay a snapshot of the icon and zoom it towards the screen center before launching
            ViewGroup decorView = (ViewGroup) mainActivity.getWindow().getDecorView();
            int[] rootLocation = new int[2];
            sourceView.getLocationInWindow(rootLocation);

            int viewWidth = sourceView.getWidth();
            int viewHeight = sourceView.getHeight();

            final ImageView zoomOverlay = new ImageView(mainActivity);
            zoomOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
            zoomOverlay.setImageBitmap(screenshot);

            final FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            // The window location serves as the overlay's margins, so it starts exactly over the
            // source view.
            overlayParams.leftMargin = rootLocation[0];
            overlayParams.topMargin = rootLocation[1];
            decorView.addView(zoomOverlay, overlayParams);

            int screenWidth = decorView.getWidth();
            int screenHeight = decorView.getHeight();
            // Example: a 1080x2340 window and a 180x200 view give max(6.0, 11.7) * 1.1 = 12.87, so
            // the scaled snapshot overfills the window in both directions.
            float scaleFactor = Math.max((float) screenWidth / viewWidth, (float) screenHeight / viewHeight) * 1.1f;
            float pivotX = viewWidth * 0.5f;
            float pivotY = viewHeight * 0.5f;
            zoomOverlay.setPivotX(pivotX);
            zoomOverlay.setPivotY(pivotY);

            // Moves the view's centre to the window centre. Example: a view at (100, 500) sized
            // 180x200 has its centre at (190, 600); with a window centre of (540, 1170), the
            // translation is (350, 570).
            float translateX = screenWidth * 0.5f - (rootLocation[0] + pivotX);
            float translateY = screenHeight * 0.5f - (rootLocation[1] + pivotY);

            // Over 400 ms, the snapshot moves, grows and fades to alpha 0 with an accelerating
            // curve; the end action gets the decor view, overlay and bitmap.
            zoomOverlay.animate().translationX(translateX).translationY(translateY).scaleX(scaleFactor).scaleY(scaleFactor).alpha(0f).setDuration(400L).setInterpolator(new AccelerateInterpolator(1.6f)).withEndAction(new LauncherTask(decorView, zoomOverlay, screenshot, 3)).start();

            // The launch is posted 80 ms after the animation starts, so the zoom is already under
            // way before the new activity appears.
            zoomOverlay.postDelayed(new BackgroundTask(mainActivity, 5, launchRunnable), 80L);
        } else {
            launchRunnable.run();
        }
    }

    /**
     * Counterpart of openLayoutArranger, run when the screen manager finishes. It resets bar tint
     * and search bar state, restores the animation scale if it still holds the -1 marker, and
     * clears clockFlagOne.
     */
    public static void endScreenManager(MainActivity mainActivity) {
        Log.d("LL", "final end of screenmanager");

        if (mainActivity.systemBarTinter != null) {
            // Makes the system bars fully opaque only when LauncherSettings2.enabled is off and
            // either the drawer page is showing or the search bar is hidden on the current page.
            if ((mainActivity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation || mainActivity.searchBar.isHiddenOnPage(-1)) && !LauncherSettings2.enabled) {
                mainActivity.systemBarTinter.setBarAlpha(1.0f);
            }
        }

        if (mainActivity.searchBar.isHiddenOnPage(-1)) {
            mainActivity.searchBar.hide2();
        }

        if (MainActivity.animationScales != null && MainActivity.animationScales[2] == -1.0f) {
            MainActivity.animationScales[2] = MainActivity.animationScales[0];
        }

        MainActivity.clockFlagOne = false;
    }

    /**
     * Scans the current page's grid row by row, left to right, and returns the top-left point of
     * an icon centred in the first free cell. It returns null when there is no home view, no grid
     * bounds, or no free cell. Example: a cell (0, 0, 200, 240) with iconSize 120 gives (40, 60).
     */
    public static Point findFreePoint(MainActivity activity, Point widgetSize, HomeSerializable homeData, FolderSerializable folderData) {
        CustomHomeView homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
        if (homeView != null) {
            // Grid bounds are recomputed before reading them, so the cells match the current
            // layout.
            homeView.updateGridBounds(-1, -1);
            Rect[][] cellBounds = homeView.getGridBounds();
            if (cellBounds != null) {
                for (int row = 0; row < homeView.getNumRows(); ++row) {
                    for (int col = 0; col < homeView.getNumColumns(); ++col) {
                        // The bounds array is indexed column first, then row.
                        Rect cellRect = cellBounds[col][row];
                        Point position = new Point(
                            cellRect.left + cellRect.width() / 2 - AppSettings2.iconSize / 2,
                            cellRect.top + cellRect.height() / 2 - AppSettings2.iconSize / 2
                        );
                        // With no widget size, overlapsAny uses its icon-distance test, and
                        // widgets count because the last argument is false.
                        if (!overlapsAny(activity, position, widgetSize, homeData, folderData, false)) {
                            return position;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a spot for a new icon on the given page, where -1 means the current vertical page
     * (or page 0 without a pager). It tries a free grid cell, then up to eight pattern positions,
     * then random points, for at most 101 iterations.
     */
    public static Point findPlacement(int currentItem, MainActivity activity) {
        if (currentItem == -1) {
            if (activity.verticalPager != null) {
                currentItem = activity.verticalPager.getCurrentItem();
            } else {
                currentItem = 0;
            }
        }

        // Computed up front and returned if every candidate collides; each call to
        // nextPlacementPoint also advances the stored pattern position.
        Point defaultPoint = nextPlacementPoint(activity);
        HomeSerializable homeData = SerializerTools.loadHomeSerializable(currentItem, activity.getCurrentGroupName(true), activity);
        FolderSerializable folderData = SerializerTools.loadFolderSerializable(currentItem, activity.getCurrentGroupName(true), activity);

        // Empty objects stand in for pages with no saved data, so overlapsAny can read their lists
        // without null checks on the containers.
        if (folderData == null) folderData = new FolderSerializable();
        if (homeData == null) homeData = new HomeSerializable();

        int attempts = 0;
        boolean hasOverlap = true;
        boolean fallbackUsed = false;
        Point resultPoint = null;

        // Try a free grid cell first, then the placement pattern, then random positions
        do {
            // A candidate made in one iteration is tested in the next; after 50 iterations the
            // true flag makes overlapsAny skip widgets, which loosens the test.
            if (resultPoint == null || overlapsAny(activity, resultPoint, null, homeData, folderData, attempts > 50)) {
                hasOverlap = true;
            } else {
                hasOverlap = false;
            }

            if (hasOverlap) {
                if (!fallbackUsed) {
                    // A cell from findFreePoint was already checked against the same data, so
                    // finding one ends the loop at once.
                    resultPoint = findFreePoint(activity, null, homeData, folderData);
                    fallbackUsed = (resultPoint == null);
                    hasOverlap = (resultPoint == null);
                } else {
                    // Iterations 1 to 8 use the 3x3 pattern; from iteration 9 on, random points
                    // keep a whole icon inside the pager.
                    if (attempts < 9) {
                        resultPoint = nextPlacementPoint(activity);
                    } else {
                        int randomX = (int)(Math.random() * (activity.verticalPager.getWidth() - AppSettings2.iconSize));
                        int randomY = (int)(Math.random() * (activity.verticalPager.getHeight() - AppSettings2.iconSize));
                        resultPoint = new Point(randomX, randomY);
                    }
                }
            }

            attempts++;
        } while (hasOverlap && attempts < 101);

        // The last candidate made before the 101-iteration limit is never tested, so an overlap at
        // that point returns the first pattern point even though it may collide.
        if (hasOverlap) {
            return defaultPoint;
        }

        return resultPoint;
    }

    /**
     * Returns (0, 0) when there is no pager. Otherwise it reads the stored position (default 1),
     * stores the next one (9 wraps back to 1) and maps it to a 3x3 pattern. Columns sit one step
     * of iconSize+5dp left of, at, or right of centre. Rows sit at the base line, one step below
     * it, or 2*iconSize+10dp below it.
     */
    public static Point nextPlacementPoint(MainActivity mainActivity) {
        Point result = new Point(0, 0);

        if (mainActivity.verticalPager != null) {
            int centerX = mainActivity.verticalPager.getWidth() / 2 - AppSettings2.iconSize / 2;
            // The base row starts one and a half icons above the pager's vertical centre. Example:
            // with an 1080x1920 pager and iconSize 120, the base point is (480, 780).
            int centerY = mainActivity.verticalPager.getHeight() / 2 - AppSettings2.iconSize - AppSettings2.iconSize / 2;

            // Cycles through a 3x3 pattern around the center
            int position = MainActivity.sidebarPrefs.getInt("homeplacementpos", 1);
            // A stored value outside 1 to 9 leaves the result at the base point and still stores
            // that value plus one.
            if (position == 9) {
                MainActivity.sidebarPrefs.edit().putInt("homeplacementpos", 1).apply();
            } else {
                MainActivity.sidebarPrefs.edit().putInt("homeplacementpos", position + 1).apply();
            }

            result.x = centerX;
            result.y = centerY;

            if (position == 1) {
                result.x = centerX - AppSettings2.iconSize - LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY;
            } else if (position == 2) {
                result.x = centerX;
                result.y = centerY;
            } else if (position == 3) {
                result.x = centerX + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY;
            } else if (position == 4) {
                result.x = centerX - AppSettings2.iconSize - LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
            } else if (position == 5) {
                result.x = centerX;
                result.y = centerY + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
            } else if (position == 6) {
                result.x = centerX + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
            } else if (position == 7) {
                result.x = centerX - AppSettings2.iconSize - LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY + 2 * AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 10);
            } else if (position == 8) {
                result.x = centerX;
                result.y = centerY + 2 * AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 10);
            } else if (position == 9) {
                result.x = centerX + AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 5);
                result.y = centerY + 2 * AppSettings2.iconSize + LauncherUtils2.dpToPx(mainActivity, 10);
            }
        }

        return result;
    }

    /**
     * Checks the app lock by class name in MainActivity.prefs. A locked app goes through the
     * unlock flow with a PendingLaunch carrying all arguments; others go straight to
     * launchAppEntry.
     */
    public static void launchApp(String packageName, String className, int userHandleHash, View sourceView, MainActivity mainActivity) {
        if (AppLockHelper.isLocked(MainActivity.prefs, className)) {
            AppLockHelper.requestUnlock(mainActivity, packageName, new PendingLaunch(packageName, className, userHandleHash, sourceView, mainActivity));
        } else {
            launchAppEntry(packageName, className, userHandleHash, sourceView, mainActivity);
        }
    }

    /**
     * Returns true when the spot collides with an existing app, shortcut, widget or folder on the
     * page. With prefDimensions (an area), the area is rejected if it runs more than 15dp past the
     * pager's right or bottom edge, and items are tested as rectangles. Without dimensions (one
     * icon), items collide when closer than iconSize/1.2. Each group is skipped once an overlap is
     * found, and widgets are skipped when allowSameType is true.
     */
    public static boolean overlapsAny(MainActivity mainActivity, Point prefLocation, Point prefDimensions, HomeSerializable homeData, FolderSerializable folderSerializable, boolean allowSameType) {
        boolean overlaps = false;

        if (prefDimensions != null) {
            int rightEdge = prefLocation.x + prefDimensions.x;
            // The 15dp allowance lets an area stick out slightly past the pager edge before it
            // counts as off-page.
            int widthWithMargin = mainActivity.verticalPager.getWidth() + LauncherUtils2.dpToPx(mainActivity, 15);
            if (rightEdge > widthWithMargin) {
                return true;
            }

            int bottomEdge = prefLocation.y + prefDimensions.y;
            int heightWithMargin = mainActivity.verticalPager.getHeight() + LauncherUtils2.dpToPx(mainActivity, 15);
            if (bottomEdge > heightWithMargin) {
                return true;
            }
        }

        if (homeData.apps != null) {
            for (int i = 0; i < homeData.apps.size(); i++) {
                if (prefDimensions != null) {
                    int itemLeft = homeData.apps.get(i).getxLocation(mainActivity);
                    int itemTop = homeData.apps.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (rectOverlaps(itemPoint, prefLocation, prefDimensions, AppSettings2.iconSize, mainActivity)) {
                        overlaps = true;
                    }
                } else {
                    int itemLeft = homeData.apps.get(i).getxLocation(mainActivity);
                    int itemTop = homeData.apps.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (withinRadius(prefLocation, itemPoint, AppSettings2.iconSize)) {
                        overlaps = true;
                    }
                }
            }
        }

        if (!overlaps && homeData.shortcuts != null) {
            for (int i = 0; i < homeData.shortcuts.size(); i++) {
                if (prefDimensions != null) {
                    int itemLeft = homeData.shortcuts.get(i).getxLocation(mainActivity);
                    int itemTop = homeData.shortcuts.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (rectOverlaps(itemPoint, prefLocation, prefDimensions, AppSettings2.iconSize, mainActivity)) {
                        overlaps = true;
                    }
                } else {
                    int itemLeft = homeData.shortcuts.get(i).getxLocation(mainActivity);
                    int itemTop = homeData.shortcuts.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (withinRadius(prefLocation, itemPoint, AppSettings2.iconSize)) {
                        overlaps = true;
                    }
                }
            }
        }

        if (!allowSameType && !overlaps && homeData.widgets != null) {
            for (int i = 0; i < homeData.widgets.size(); i++) {
                // Cached widget dimensions are cleared before each getWH call; a
                // NullPointerException from getWH leaves the size null, and that widget is
                // skipped.
                homeData.widgets.get(i).invalidateCachedDimensions();
                Point widgetWH = null;
                try {
                    widgetWH = homeData.widgets.get(i).getWH(mainActivity, null);
                } catch (NullPointerException ignored) {}

                if (widgetWH != null) {
                    if (prefDimensions != null) {
                        int itemLeft = homeData.widgets.get(i).getxLocation(mainActivity);
                        int itemTop = homeData.widgets.get(i).getyLocation(mainActivity);
                        Point itemPoint = new Point(itemLeft, itemTop);
                        // Both rectangles shrink by max(gap, 15dp) on every side, so areas that
                        // meet only inside that margin do not count. Example: with a 40px margin,
                        // a widget at (0, 0) sized 400x400 becomes (40, 40, 360, 360).
                        Rect itemRect = new Rect(
                            itemPoint.x + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            itemPoint.y + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            itemPoint.x + widgetWH.x - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            itemPoint.y + widgetWH.y - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15))
                        );
                        Rect prefRect = new Rect(
                            prefLocation.x + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            prefLocation.y + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            prefLocation.x + prefDimensions.x - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)),
                            prefLocation.y + prefDimensions.y - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15))
                        );
                        // Rect.intersect returns whether the two overlap and also narrows itemRect
                        // to the shared area, which is not used afterward.
                        if (itemRect.intersect(prefRect)) {
                            overlaps = true;
                        }
                    } else {
                        int itemLeft = homeData.widgets.get(i).getxLocation(mainActivity);
                        int itemTop = homeData.widgets.get(i).getyLocation(mainActivity);
                        Point itemPoint = new Point(itemLeft, itemTop);
                        // The argument order differs from the other groups: here the widget is the
                        // shrunk rectangle and the candidate icon is the square.
                        if (rectOverlaps(prefLocation, itemPoint, widgetWH, AppSettings2.iconSize, mainActivity)) {
                            overlaps = true;
                        }
                    }
                }
            }
        }

        if (!overlaps && folderSerializable.folders != null) {
            for (int i = 0; i < folderSerializable.folders.size(); i++) {
                if (prefDimensions != null) {
                    int itemLeft = folderSerializable.folders.get(i).getxLocation(mainActivity);
                    int itemTop = folderSerializable.folders.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (rectOverlaps(itemPoint, prefLocation, prefDimensions, AppSettings2.iconSize, mainActivity)) {
                        overlaps = true;
                    }
                } else {
                    int itemLeft = folderSerializable.folders.get(i).getxLocation(mainActivity);
                    int itemTop = folderSerializable.folders.get(i).getyLocation(mainActivity);
                    Point itemPoint = new Point(itemLeft, itemTop);
                    if (withinRadius(prefLocation, itemPoint, AppSettings2.iconSize)) {
                        overlaps = true;
                    }
                }
            }
        }

        return overlaps;
    }

    /**
     * Adding half the radius to both points cancels out, so this measures the distance between the
     * top-left corners. The test is strict: with a radius of 120 the limit is 100, and points (0,
     * 0) and (60, 80), exactly 100 apart, do not count.
     */
    public static boolean withinRadius(Point point1, Point point2, int checkRadius) {
        int half = checkRadius / 2;
        double dx = (point1.x + half) - (point2.x + half);
        double dy = (point1.y + half) - (point2.y + half);
        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        return distance < checkRadius / 1.2;
    }

    /**
     * rectA is the area at point2 with size2, shrunk on each side by max(gap, 15dp); rectB is an
     * icon-sized square at point1. Example: a 40px margin, point2 (0, 0) and size (300, 300) give
     * (40, 40, 260, 260); an icon at (250, 250) with side 120 intersects it.
     */
    public static boolean rectOverlaps(Point point1, Point point2, Point size2, int checkRadius, MainActivity mainActivity) {
        Rect rectA = new Rect(point2.x + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)), point2.y + Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)), point2.x + size2.x - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)), point2.y + size2.y - Math.max(AppSettings2.gap, LauncherUtils2.dpToPx(mainActivity, 15)));
        Rect rectB = new Rect(point1.x, point1.y, point1.x + checkRadius, point1.y + checkRadius);
        return rectA.intersect(rectB);
    }

    /**
     * Starts a saved shortcut: by its pinned shortcut id through LauncherApps when it has one,
     * else by its intent URI. A failure shows the failure toast.
     */
    public static void launchShortcut(String packageName, String shortcutId, String intentUri, int userHandleHash, View view, Activity activity) {
        try {
            if (shortcutId != null && packageName != null) {
                LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                // A hash of 0 or the own user's hash means the current user, as in launchApp.
                UserHandle user = userHandleHash != 0 && userHandleHash != android.os.Process.myUserHandle().hashCode()
                        ? AppSettings2.getUserHandle(userHandleHash) : android.os.Process.myUserHandle();
                LauncherAppsCompat.startShortcut(launcherApps, packageName, shortcutId, user);
                return;
            }
            // Without a shortcut id or package name, a saved URI is parsed and handed to
            // launchIntent, which catches its own exceptions, so a failure there shows no toast.
            if (intentUri != null) {
                launchIntent(Intent.parseUri(intentUri, 0), view, activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is neither a shortcut id with a package nor a URI, or when any step
        // above threw.
        Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the app in a small freeform window where the device supports it; elsewhere it opens
     * as usual.
     */
    public static void floatApp(String packageName, String className, int userHandleHash, MainActivity mainActivity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        // MULTIPLE_TASK together with NEW_TASK allows a separate task for the floating window even
        // if the app already runs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        int width = mainActivity.getWindow().getDecorView().getWidth();
        int height = mainActivity.getWindow().getDecorView().getHeight();
        ActivityOptions options = ActivityOptions.makeBasic();
        // Example: a 1080x2400 window gives bounds (180, 400, 900, 1200), the middle two-thirds
        // horizontally from one-sixth to half the height. The freeform start targets the component
        // in the current user; userHandleHash only reaches the fallback.
        options.setLaunchBounds(new Rect(width / 6, height / 6, width * 5 / 6, height / 2));
        try {
            mainActivity.startActivity(intent, options.toBundle());
        } catch (Exception e) {
            // The fallback goes through the lock-aware launchApp with no source view, so no zoom
            // animation is played.
            launchApp(packageName, className, userHandleHash, null, mainActivity);
        }
    }

    /**
     * Drops the cached app icons and loads the launcher's app list again (settings, "reload
     * drawer").
     */
    public static void reloadDrawer(Activity activity) {
        // The icon cache directory under the app's data directory is removed before the list
        // reloads.
        LauncherUtils.deleteRecursively(new java.io.File(activity.getApplicationInfo().dataDir + "/appicons/"));
        // The reload is skipped without a launcher instance or while appListPending is set, so no
        // second load starts on top of a pending one; the icon cache is deleted either way.
        if (LauncherSettings2.launcherInstance != null && !MainActivity.appListPending) {
            new LauncherTask3(LauncherSettings2.launcherInstance).execute(new Void[0]);
        }
    }
}
