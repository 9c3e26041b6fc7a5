/*
 * Runs one of many small launcher actions against the main activity, chosen by the integer type
 * given at construction; an unlisted type, 29 included, falls to the default folder refresh.
 * Several actions chain by creating new instances: 8 posts 23, 12 posts 25, 13 and 17 hand 24 to
 * updateDockPadding, and 16 posts 29 and, when page refreshes are pending, a delayed 8. Cases 8,
 * 16 and 23 coordinate through activity state: the animating flags, lastSaveTime,
 * expandedFolderIds and the homeTask guard. Instances posted through a view run on the UI thread
 * after work already queued there.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LauncherTask2 implements Runnable {
    public final int type;
    public final com.fenvolin.lucidlauncher2.MainActivity activity;

    public LauncherTask2(int i, com.fenvolin.lucidlauncher2.MainActivity mainDialog) {
        type = i;
        activity = mainDialog;
    }

    @Override
    public final void run() {
        switch (type) {
            // Cases 0 and 1 both only ask the vertical pager to redraw.
            case 0 -> activity.verticalPager.invalidate();
            case 1 -> activity.verticalPager.invalidate();
            case 2 -> {
                // Starts a weather fetch that reports to WeatherHandler mode 3; case 26 does the
                // same with mode 2.
                WeatherApi.fetchWeather(activity, new WeatherHandler(3, activity), false);
            }
            case 3 -> {
                Toast.makeText(activity, activity.getString(R.string.weather_city_not_found), Toast.LENGTH_SHORT).show();
            }
            case 4 -> {
                // Restarts the grid-button pulse. The old animator is cancelled first so only one
                // runs, and the new one starts only if position 0 is bound as a DockIconHolder of
                // view type 1. findViewHolderForAdapterPosition gives null when that row is not
                // bound, and the instanceof test rejects null.
                if (activity.dockAdapter != null && DockAdapter.isGridButtonShown()) {
                    activity.dockAdapter.cancelPulseAnimation();
                    BaseViewHolder holder = (BaseViewHolder) activity.dockRecycler.findViewHolderForAdapterPosition(0);

                    if (holder instanceof DockIconHolder && activity.dockAdapter.getItemViewType(0) == 1) {
                        ImageView gridIcon = ((DockIconHolder) holder).iconView;

                        // Values run 1 to 0.5 and back every 800 ms with no repeat limit, and
                        // IconAnimationListener mode 5 applies them to the icon.
                        activity.dockAdapter.pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
                        activity.dockAdapter.pulseAnimator.setDuration(800L);
                        activity.dockAdapter.pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                        activity.dockAdapter.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        activity.dockAdapter.pulseAnimator.setInterpolator(new DecelerateInterpolator());
                        activity.dockAdapter.pulseAnimator.addUpdateListener(new IconAnimationListener(5, gridIcon));
                        activity.dockAdapter.pulseAnimator.start();
                    }
                }
            }
            case 5 -> {
                // Offers the pending shortcut a target. Favorites come first with id -1 and order
                // 0, then one entry per home page with id i and order i+1. Example: with three
                // pages and page 1 current, the page titles end in 1, 2 with a check mark, and 3.
                // The PopupMenu only builds the Menu that showBottomSheetMenu displays with
                // HomeMenuListener mode 5.
                if (MainActivity.pendingShortcut != null && activity.verticalPager != null) {
                    int totalPages = AppSettings2.homePageCount;

                    // Create a popup anchored to the window's decor view
                    android.widget.PopupMenu popup = new android.widget.PopupMenu(activity,
                            activity.getWindow().getDecorView());

                    // Favorites step at the top with favorite icon
                    popup.getMenu().add(0, -1, 0, activity.getString(R.string.step_favorite_title))
                            .setIcon(R.drawable.shortcut_favorites);

                    for (int i = 0; i < totalPages; i++) {
                        String title = activity.getString(R.string.home_screen) + " " + (i + 1);
                        if (i == activity.verticalPager.getCurrentItem()) title += "  ✓";
                        popup.getMenu().add(0, i, i + 1, title).setIcon(
                                R.drawable.ic_home);
                    }

                    MainActivity.showBottomSheetMenu(activity, activity.getString(R.string.add_to_home_page),
                            popup.getMenu(),
                            new HomeMenuListener(5, activity), null);
                }
            }
            case 6 -> {
                // Clear drawer mode unless the search box still has focus (user is typing)
                if (MainActivity.drawerMode != 0 && activity.searchBox != null && !activity.searchBox.hasFocus()) {
                    activity.clearDrawerMode();
                }
            }
            case 7 -> {
                // Stops the dock pulse started by case 4.
                activity.dockAdapter.cancelPulseAnimation();
            }
            case 8 -> {
                // Skip while the grid or the dock is still settling
                if (activity.animating || activity.animatingDock) {
                    if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] blocked: gridRefresh=" + activity.animating + " homeGridSettling=" + activity.animatingDock);
                } else if (activity.lastSaveTime > 0 && SystemClock.uptimeMillis() - activity.lastSaveTime < 600) {
                    if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] blocked: rotation guard active");
                } else {
                    int targetPage = activity.verticalPager.getCurrentItem();
                    CustomHomeView hv = activity.getHomeView(targetPage);
                    if (hv == null) {
                        if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] page=" + targetPage + " hv=null (page not instantiated yet?)");
                    } else if (activity.expandedFolderIds.remove(targetPage)) {
                        // Wait for viewpager to finish measuring before real refresh.
                        int viewpagerH = activity.verticalPager.getHeight();
                        // Removing the page's pending mark tells whether the page needs a full
                        // rebuild. A height from 1 to 99 counts as a mid-measure value, so the
                        // mark is put back for a later retry. For example, 60 retries, while 1800
                        // records the size, updates the grid bounds and rebuilds. A height of 0
                        // rebuilds without touching the bounds.
                        if (viewpagerH > 0 && viewpagerH < 100) {
                            activity.expandedFolderIds.add(targetPage); // retry on next layout pass
                            if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] SKIP intermediate measuredH=" + viewpagerH + " page=" + targetPage);
                        } else {
                            if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] resize refresh page=" + targetPage
                                    + " measuredH=" + viewpagerH + " views=" + hv.getChildCount());
                            if (viewpagerH > 0) {
                                int viewpagerW = activity.verticalPager.getWidth();
                                activity.verticalPager.configuredSize = new Point(viewpagerW, viewpagerH);
                                hv.updateGridBounds(viewpagerW, viewpagerH);
                            }
                            activity.setUpHomePage(hv, targetPage, false);
                        }
                    } else {
                        // Only sync the current page instead of a full refresh
                        if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "[SETTLE] sync-only page=" + targetPage
                                + " views=" + hv.getChildCount());
                        // homeTask coalesces syncs: only one task 23 is queued at a time, and case
                        // 23 clears the field when it runs.
                        if (activity.homeTask == null) {
                            activity.homeTask = new LauncherTask2(23, activity);
                            activity.verticalPager.post(activity.homeTask);
                        }
                    }
                }
            }
            case 9 -> {
                // Replaces the periodic weather job. The old executor is stopped before the new
                // one is stored, and the first run comes one full interval after scheduling; for
                // example, 30 gives runs at 30, 60 and 90 minutes. An interval of 0, hidden
                // weather or no consent only stops the old executor, and the field stays set.
                int updateInterval = AppSettings2.updateIntervalMinutes;
                if (updateInterval > 0 && AppSettings2.clockShowWeather && AppSettings2.weatherConsent) {
                    // Stop the previously scheduled task
                    if (LauncherSettings2.backgroundExecutor != null) {
                        LauncherSettings2.backgroundExecutor.shutdownNow();
                    }

                    // Create new executor
                    ScheduledExecutorService newExecutor = Executors.newSingleThreadScheduledExecutor();
                    Runnable weatherTask = new HomePageSwitcher(updateInterval, 3, activity);
                    // Schedule with configured interval
                    newExecutor.scheduleAtFixedRate(
                            weatherTask, updateInterval, updateInterval, TimeUnit.MINUTES);

                    if (LauncherSettings2.backgroundExecutor != null) {
                        LauncherSettings2.backgroundExecutor.shutdown();
                    }

                    LauncherSettings2.backgroundExecutor = newExecutor;
                } else {
                    // Keep disabled if user opted out
                    if (LauncherSettings2.backgroundExecutor != null) {
                        LauncherSettings2.backgroundExecutor.shutdownNow();
                    }
                }
            }
            case 10 -> {
                // Stores getFrequentApps(10) in the adapter before it recomputes visibility and
                // reloads the recent and frequent apps.
                activity.appsAdapter.frequentApps = MainActivity.getFrequentApps(10);
                activity.appsAdapter.updateVisibility();
                activity.appsAdapter.refreshRecentApps();
                activity.appsAdapter.loadFrequentApps();
            }
            case 11 -> {
                if (activity.categoryAdapter != null && activity.horizontalPager != null) {
                    // Advances the selected category by one, then refreshes the categories and
                    // sets the pager's offscreen limit to LauncherUtils2.pageCount.
                    int nextItem = activity.categoryAdapter.selectedIndex + 1;
                    activity.categoryAdapter.selectedIndex = nextItem;

                    // Refresh category change
                    activity.categoryAdapter.refreshCategories();
                    activity.horizontalPager.setOffscreenPageLimit(LauncherUtils2.pageCount);
                }
            }
            case 12 -> {
                activity.dockAdapter.reloadItems();
                // Run after the next layout pass
                if (activity.dockContainer != null) {
                    activity.dockContainer.post(new LauncherTask2(25, activity));
                }
            }
            case 13 -> {
                // Once the padding is updated, task 24 starts the scroll animation.
                activity.updateDockPadding(new LauncherTask2(24, activity));
            }
            case 14 -> {
                // Update the Container Size
                int pageHeight = activity.verticalPager.getHeight();
                int pageWidth;
                // A zero height means the pager is not measured yet, so neither the size nor the
                // animation is touched.
                if (pageHeight > 0) {
                    pageWidth = activity.verticalPager.getWidth();
                    activity.verticalPager.configuredSize = new Point(pageWidth, pageHeight);

                    activity.beginScrollAnimation();
                }
            }
            case 15 -> {
                activity.setUpHomePages(false);
            }
            case 16 -> {
                // Clearing animatingDock first lets case 8 get past its guard.
                activity.animatingDock = false;
                int targetHeight;
                int targetWidth;

                if (activity.verticalPager != null && !activity.cancelRequested) {
                    targetWidth = activity.verticalPager.getWidth();
                    targetHeight = activity.verticalPager.getHeight();
                    if (targetWidth > 0 && targetHeight > 0) {
                        // currentLoadId and gridHeight hold the width and height snapshot. A
                        // changed size is always accepted, and only differences of 8 px or more
                        // are logged. Example: going from 1080x2200 to 1080x2204 updates silently,
                        // while going to 1080x1900 logs.
                        if (activity.currentLoadId > 0 && (targetWidth != activity.currentLoadId || targetHeight != activity.gridHeight)) {
                            // Size changed since the snapshot: accept the new size without a corrective reload
                            int hDiff = Math.abs(targetHeight - activity.gridHeight);
                            int wDiff = Math.abs(targetWidth - activity.currentLoadId);
                            if (hDiff >= 8 || wDiff >= 8) {
                                if (LauncherUtils2.debugLog) android.util.Log.d("PERF", "rotation settled size adjusted " + activity.currentLoadId + "x" + activity.gridHeight + " -> " + targetWidth + "x" + targetHeight + ", accepting layout (skip corrective pass)");
                            }
                            activity.currentLoadId = targetWidth;
                            activity.gridHeight = targetHeight;
                        }
                        // Refreshes the folder adapter once through task 29, the default case, and
                        // only when an adapter exists; otherwise the flag stays set.
                        if (activity.dockRefreshing) {
                            if (activity.folderAdapter != null) {
                                activity.dockRefreshing = false;
                                activity.verticalPager.post(new LauncherTask2(29, activity));
                            }
                        }

                        if (!activity.expandedFolderIds.isEmpty()) {
                            // Delays case 8 until at least 650 ms after lastSaveTime so it clears
                            // the 600 ms guard, with a 50 ms floor. Example: 200 ms elapsed gives
                            // a 450 ms delay, and 700 ms elapsed gives 50 ms.
                            long elapsed = SystemClock.uptimeMillis() - activity.lastSaveTime;
                            long delay = Math.max(50, 600 + 50 - elapsed);
                            activity.verticalPager.postDelayed(new LauncherTask2(8, activity), delay);
                        }
                    }
                }
            }
            case 17 -> {
                // Persists the collapsed state under dock_collapsed before hiding the dock and
                // updating the handles and padding.
                MainActivity.prefs.edit().putBoolean("dock_collapsed", true).apply();
                activity.dockContainer.setVisibility(View.GONE);
                activity.updateDockHandles(true);
                activity.updateDockPadding(new LauncherTask2(24, activity));
            }
            case 18 -> {
                int category = 0;

                activity.loadFavoriteApps(category);
            }
            case 19 -> {
                // Re-sorts the visible apps only when the drawer is closed or its views are
                // absent.
                if (activity.horizontalPager != null && (activity.drawerLayout == null || activity.drawerView == null || !activity.drawerLayout.isDrawerOpen(activity.drawerView))) {
                    activity.horizontalPager.getCurrentItem();
                    AppListSorter.sort(MainActivity.visibleApps, false);
                }
            }
            case 20 -> {
                activity.runOnUiThread(new ActivityRunnable(0, activity));
            }
            case 21 -> {
                activity.updateDockPadding(null);
            }
            case 22 -> {
                activity.appsAdapter.loadFrequentApps();
            }
            case 23 -> {
                // Cleared before syncing so that case 8 can queue a new sync from this point on.
                activity.homeTask = null;

                int currentPage = activity.verticalPager.getCurrentItem();
                activity.syncPageFromStorage(currentPage);
            }
            case 24 -> {
                activity.beginScrollAnimation();
            }
            case 25 -> {
                activity.updateDockPadding(null);
            }
            case 26 -> {
                WeatherApi.fetchWeather(activity, new WeatherHandler(2, activity), false);
            }
            case 27 -> {
                activity.setSidebarMode(activity.pageCount);
            }
            case 28 -> {
                Toast.makeText(activity, activity.getString(R.string.weather_gps_unavailable), Toast.LENGTH_SHORT).show();
            }
            default -> {
                ((ItemAdapter) activity.folderAdapter).refresh();
                if (LauncherUtils2.debugLog) android.util.Log.d("LL2", "drawer notify after settling");
            }
        }
    }
}
