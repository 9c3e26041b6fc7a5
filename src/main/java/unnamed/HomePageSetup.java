/*
 * Lays out one launcher home page from saved widgets, apps, shortcuts and folder items. run first
 * compares the generation captured at construction with the AtomicInteger stored for pageIndex in
 * activity.iconCache, so a run whose generation no longer matches does nothing. The item counts
 * come from home and folders, but the views are refreshed or built from the four list arguments,
 * matched by list index. The refresh path changes layout params in place and reapplies badges. The
 * rebuild path swaps out the layout transition, removes all views, adds widgets, then apps,
 * shortcuts and folders, and may rewrite the saved page when a widget fails.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.HomeSerializableWidget;
import fenrafen.SerializerTools;

/**
 * Sets up one home page. When every saved item already has a view on the
 * page, only the existing views are re-laid out; otherwise the page is
 * cleared and all widgets, apps, shortcuts and folders are added again.
 */
public final class HomePageSetup implements Runnable {

    public final MainActivity activity;
    /**
     * When true, the refresh-only path is skipped and a full rebuild is done.
     */
    public final boolean fromCache;
    /**
     * Saved page: its list sizes drive the match check, and failing widgets are removed from
     * home.widgets and saved again.
     */
    public final HomeSerializable home;
    public final int pageIndex;
    public final CustomHomeView homeView;
    /**
     * Value the page's counter had when this setup was created. A different value at run time
     * drops the run.
     */
    public final int generation;
    /**
     * Source of the folder count for the match check. It is also passed to applyBadges.
     */
    public final FolderSerializable folders;

    public HomePageSetup(MainActivity activity, int pageIndex, int generation,
                                 boolean fromCache,
                                 HomeSerializable home,
                                 CustomHomeView homeView,
                                 FolderSerializable folders,
                                 ArrayList<HomeSerializableApp> cachedApps,
                                 ArrayList<HomeSerializableShortcut> cachedShortcuts,
                                 ArrayList<FolderSerializableItem> cachedFolderItems,
                                 ArrayList<HomeSerializableWidget> cachedWidgets) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.generation = generation;
        this.fromCache = fromCache;
        this.home = home;
        this.homeView = homeView;
        this.folders = folders;
        this.apps = cachedApps;
        this.shortcuts = cachedShortcuts;
        this.folderItems = cachedFolderItems;
        this.widgets = cachedWidgets;
    }

    /**
     * Lists that views are built or refreshed from. Item i of each list pairs with the view found
     * by tag i (apps) or by findChildView with the type name and i.
     */
    public final List<HomeSerializableApp> apps;
    public final List<HomeSerializableShortcut> shortcuts;
    public final List<FolderSerializableItem> folderItems;
    public final List<HomeSerializableWidget> widgets;

    @Override
    public void run() {
        final AbstractList qt = MainActivity.visibleApps;
        // Drop this run if a newer setup was requested for the page.
        if (((AtomicInteger) activity.iconCache.get(pageIndex)).get() != generation) {
            if (LauncherUtils2.debugLog) StringUtils.logMessage(pageIndex, "[DUP] setUpHomePage stale gen dropped page=", "PERF");
            return;
        }

        // If every saved item already has a view on the page, only refresh
        // the existing views instead of rebuilding the page.
        final boolean useCachedLists;
        // Checked only for a request that is not from the cache, with cachedHomeEnabled and a
        // saved home. A missing list counts as zero items, so a page with nothing saved matches
        // and takes the refresh path.
        if (!fromCache
                && AppSettings2.cachedHomeEnabled
                && home != null) {
            int widgetCount = home.widgets != null ? home.widgets.size() : 0;
            int appCount = home.apps != null ? home.apps.size() : 0;
            int shortcutCount = home.shortcuts != null ? home.shortcuts.size() : 0;
            int folderCount = (folders != null && folders.folders != null) ? folders.folders.size() : 0;
            boolean match = true;
            // Types are checked in order, and each loop stops at its first missing view. Once
            // match is false, the remaining types are not checked.
            for (int w = 0; w < widgetCount; w++) {
                if (StringUtils.findChildView("widget", w, homeView) == null) { match = false; break; }
            }
            if (match) {
                for (int a = 0; a < appCount; a++) {
                    // App views are matched by an Integer tag equal to their index, not by
                    // findChildView.
                    if (homeView.findViewWithTag(a) == null) { match = false; break; }
                }
            }
            if (match) {
                for (int s = 0; s < shortcutCount; s++) {
                    if (StringUtils.findChildView("shortcut", s, homeView) == null) { match = false; break; }
                }
            }
            if (match) {
                for (int f = 0; f < folderCount; f++) {
                    if (StringUtils.findChildView("folder", f, homeView) == null) { match = false; break; }
                }
            }
            useCachedLists = match;
        } else {
            useCachedLists = false;
        }

        if (useCachedLists) {
            if (widgets != null) {
                for (int i = 0; i < widgets.size(); i++) {
                    HomeSerializableWidget w = widgets.get(i);
                    if (w == null) continue;
                    View v = StringUtils.findChildView("widget", i, homeView);
                    if (v == null) continue;
                    AppWidgetProviderInfo info = null;
                    // A failed lookup leaves info null, and null is passed on to getWH.
                    try { info = MainActivity.appWidgetManager.getAppWidgetInfo(w.widgetID); }
                    catch (Exception ignored) {}
                    // Recompute the widget size for the current page.
                    w.invalidateCachedDimensions();
                    Point wh = null;
                    try { wh = w.getWH(activity.activity, info, homeView); } catch (Exception ignored) {}
                    // Falls back to the getLayoutParams overload that takes no size when getWH
                    // threw or returned null.
                    RelativeLayout.LayoutParams lp = wh != null
                            ? w.getLayoutParams(activity.activity, wh)
                            : w.getLayoutParams(activity.activity);
                    if (lp != null) v.setLayoutParams(lp);
                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        // The first child of a widget container is forced to MATCH_PARENT in both
                        // directions so it fills the resized container. setLayoutParams is called
                        // only when a value changes, which avoids a needless layout request.
                        if (vg.getChildCount() > 0) {
                            View child = vg.getChildAt(0);
                            ViewGroup.LayoutParams clp = child.getLayoutParams();
                            if (clp != null) {
                                if (clp.width != ViewGroup.LayoutParams.MATCH_PARENT
                                        || clp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                                    clp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    clp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    child.setLayoutParams(clp);
                                }
                            }
                        }
                    }
                }
            }
            if (apps != null) {
                for (int i = 0; i < apps.size(); i++) {
                    // The existing params of the view are changed in place, copying only the four
                    // margins from freshly computed params. No setLayoutParams call is made, which
                    // is why requestLayout is called once at the end.
                    RelativeLayout v = (RelativeLayout) homeView.findViewWithTag(i);
                    if (v == null) continue;
                    apps.get(i).applyPaddings(v, activity.activity, AppSettings2.showLabelsOnHome);
                    RelativeLayout.LayoutParams lp = apps.get(i).getLayoutParams(activity.activity);
                    ViewGroup.MarginLayoutParams vlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    if (vlp != null && lp != null) {
                        vlp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                    }
                }
            }
            if (shortcuts != null) {
                for (int i = 0; i < shortcuts.size(); i++) {
                    // Shortcuts follow the same steps as apps but use the shortcut label setting
                    // and are found with findChildView.
                    RelativeLayout v = (RelativeLayout) StringUtils.findChildView("shortcut", i, homeView);
                    if (v == null) continue;
                    shortcuts.get(i).applyPaddings(v, activity.activity, AppSettings2.showShortcutLabelsOnHome);
                    RelativeLayout.LayoutParams lp = shortcuts.get(i).getLayoutParams(activity.activity);
                    ViewGroup.MarginLayoutParams vlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    if (vlp != null && lp != null) {
                        vlp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                    }
                }
            }
            if (folderItems != null) {
                for (int i = 0; i < folderItems.size(); i++) {
                    RelativeLayout v = (RelativeLayout) StringUtils.findChildView("folder", i, homeView);
                    if (v == null) continue;
                    folderItems.get(i).applyPaddings(v, activity.activity, AppSettings2.folderShowLabel);
                    // Folder params come from the overload that also takes homeView.
                    RelativeLayout.LayoutParams lp = folderItems.get(i).getLayoutParams(activity.activity, homeView);
                    ViewGroup.MarginLayoutParams vlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    if (vlp != null && lp != null) {
                        vlp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                    }
                }
            }
            homeView.requestLayout();
            // Badges are reapplied only on this refresh path, after the layout request.
            MainActivity.applyBadges(homeView, home, folders);
            return;
        }
        // Start time, used only for the debug duration log of the rebuild.
        final long rebuildStartMs = SystemClock.elapsedRealtime();
        // The current transition is kept so it can be put back after the rebuild and on the path
        // with no grid bounds.
        LayoutTransition layoutTransition = homeView.getLayoutTransition();

        // widgetsExist is true even for an empty list. The other three flags also need at least
        // one entry.
        final boolean widgetsExist = (widgets != null);
        final boolean appsExist = (apps != null && !apps.isEmpty());
        final boolean foldersExist = (folderItems != null && !folderItems.isEmpty());
        final boolean shortcutsExist = (shortcuts != null && !shortcuts.isEmpty());

        // Builders are only created for item types that have entries.
        AppCellFactory appCellFactory = appsExist ? new AppCellFactory(activity.activity) : null;
        // One factory and helper or listener pair is made per item type and shared by every item
        // of that type added below.
        AppCellHelper appCellHelper = appsExist ? new AppCellHelper(activity.activity) : null;
        ShortcutCellHelper shortcutCellHelper = shortcutsExist ? new ShortcutCellHelper(activity.activity) : null;
        ShortcutCellFactory shortcutCellFactory = shortcutsExist ? new ShortcutCellFactory(activity.activity) : null;
        FolderClickListener folderClickListener = foldersExist ? new FolderClickListener(activity.activity) : null;
        FolderLongClickListener folderLongClickListener = foldersExist ? new FolderLongClickListener(activity.activity) : null;

        // Bounds are refreshed before they are read, so the null check sees the current result.
        homeView.updateGridBounds(-1, -1);
        // Without grid bounds the page cannot be rebuilt.
        if (homeView.getGridBounds() == null) {
            homeView.setLayoutTransition(layoutTransition);
            if (LauncherUtils2.debugLog) StringUtils.logMessage(pageIndex, "[GRID] setUpHomePage null gridBounds page=", "PERF");
        } else {
            // Full rebuild without layout animations.
            homeView.setLayoutTransition(null);
            // Views are removed only after bounds are known, so a page without bounds keeps its
            // current views.
            homeView.removeAllViews();

            if (widgetsExist) {
                for (int a = 0; a < widgets.size(); a++) {
                    HomeSerializableWidget w = widgets.get(a);
                    if (w == null) continue;
                    // A widget that cannot be added is removed from the saved page.
                    if (!w.makeAndAddWidget(homeView, a, activity.activity) && home != null) {
                        if (home.widgets != null && a < home.widgets.size()) {
                            home.widgets.remove(a--);
                            SerializerTools.serializeHome(pageIndex, home, activity.getCurrentGroupName(true), activity.context);
                        }
                    }
                }
            }
            // Apps, then shortcuts, then folders are added after widgets, and each item receives
            // its list index a.
            if (appsExist && appCellFactory != null) {
                for (int a = 0; a < apps.size(); a++) {
                    apps.get(a).makeAndAddAppView(appCellFactory, appCellHelper, a, homeView, activity.activity);
                }
            }
            if (shortcutsExist && shortcutCellFactory != null) {
                for (int a = 0; a < shortcuts.size(); a++) {
                    shortcuts.get(a).makeAndAddAppView(shortcutCellFactory, shortcutCellHelper, a, homeView, activity.activity);
                }
            }
            // foldersExist makes both folder listeners non-null. Each folder view also receives
            // pageIndex.
            if (foldersExist && folderLongClickListener != null) {
                for (int a = 0; a < folderItems.size(); a++) {
                    folderItems.get(a).makeAndAddFolderView(a, pageIndex, folderClickListener, folderLongClickListener, activity.activity);
                }
            }

            // The transition is restored only after all views are added, so none of the additions
            // is animated.
            homeView.setLayoutTransition(layoutTransition);
            if (LauncherUtils2.debugLog) StringUtils.logBuilder(StringUtils.buildMessage(pageIndex, "[REBUILD] page=", " views=").append(homeView.getChildCount()).append(" took=").append(SystemClock.elapsedRealtime() - rebuildStartMs), "ms", "PERF");
        }
    }
}
