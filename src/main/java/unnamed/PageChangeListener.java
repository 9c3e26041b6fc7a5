package unnamed;

import android.app.WallpaperManager;
import android.graphics.Point;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

// Scroll states: 0 = idle, 1 = dragging
public final class PageChangeListener implements e31
{
	public final MainActivity activity;
	public int lastScrollState;

	public PageChangeListener(MainActivity activity)
	{
		this.activity = activity;
		lastScrollState = 0;
	}

	/**
	 * Called on every scroll step. It moves the wallpaper offset with the pager and sets the
	 * background dim near the drawer page. Example: base 0, position 1, positionOffset 0.5 gives
	 * an offset of 0.75.
	 */
	@Override public final void d(int position, float positionOffset)
	{
		MainActivity a = activity;
		if (LauncherSettings2.scrollWallpaper && !MainActivity.manualWallpaperOffsets)
		{
			float offset;
			// With a single page the offset stays at base + 0.5 and does not move with scrolling.
			if (a.pageAdapter.b() == 1)
				offset = LauncherSettings2.wallpaperOffsetBase + 0.5f;
			else
				offset = LauncherSettings2.wallpaperOffsetBase + (position + positionOffset) / 2.0f;
			// Changes of 0.003 or less are dropped, so setWallpaperOffsets is not called for every
			// tiny scroll step.
			if (Math.abs(offset - MainActivity.wallpaperOffsets[0]) > 0.003f)
			{
				// The stored offset is updated even while offsets are locked, so the next unlocked
				// update sends the latest value.
				MainActivity.wallpaperOffsets[0] = offset;
				if (!a.wallpaperOffsetsLocked)
				{
					try
					{
						WallpaperManager manager = MainActivity.wallpaperManager;
						IBinder windowToken = a.pager.getWindowToken();
						float[] offsets = MainActivity.wallpaperOffsets;
						manager.setWallpaperOffsets(windowToken, offsets[0], offsets[1]);
					}
					catch (Exception ignored)
					{
						// Wallpaper offsets are best effort
					}
				}
			}
		}
		if (MainActivity.manualWallpaperOffsets)
			MainActivity.wallpaperOffsets[2] = (position + positionOffset) / 2.0f +
					LauncherSettings2.wallpaperOffsetBase;
		// The background alpha follows the scroll offset next to the drawer page
		if (LauncherUtils2.drawerMode != 1 && LauncherUtils2.homePage != -1)
		{
			int drawer = LauncherUtils2.drawerPage;
			if (drawer != -1)
			{
				// The alpha is 255 on the drawer page and fades as the pager leaves it. Example:
				// on the page before the drawer with positionOffset 0.25, alpha is 255 - 191 = 64.
				// Other pages get 0.
				int alpha;
				if (position == drawer)
					alpha = 255 - (int) (positionOffset * 255.0f);
				else if (position != drawer - 1 || drawer <= 0)
					alpha = 0;
				else
					alpha = 255 - (int) ((1.0f - positionOffset) * 255.0f);
				// setBackgroundAlpha is called only when the value changes. An unchanged zero only
				// clears the dimmed flag.
				if (alpha != a.drawerAlpha)
				{
					a.drawerAlpha = alpha;
					LauncherUtils.setBackgroundAlpha(alpha, a.mainActivity, false);
					a.mainActivity.dimmed = alpha > 0;
				}
				else if (alpha == 0)
				{
					MainActivity target = a.mainActivity;
					if (target.dimmed)
						target.dimmed = false;
				}
			}
		}
	}

	/**
	 * State 0 is idle and 1 is dragging. Any state other than 0 counts as scrolling.
	 */
	@Override public final void b(int state)
	{
		MainActivity a = activity;
		a.pagerScrolling = state != 0;
		if (state == 1 && MainActivity.inputMethodManager != null
				&& a.getCurrentFocus() != null)
			MainActivity.inputMethodManager.hideSoftInputFromWindow(a.getCurrentFocus()
					.getWindowToken(), 0);
		// Widget resizers are cleared on every state change. lastScrollState is updated at the end
		// of this method so this comparison sees the previous state.
		if (lastScrollState != state && LauncherUtils2.homePage != -1)
			WidgetDragListener.clearResizers(null, a.mainActivity);
		if (state == 0)
		{
			int p = a.pager.getCurrentItem();
			if (p != LauncherUtils2.drawerPage && !a.searchBar.wasRequestedFromOtherPage)
			{
				LauncherUtils.setBackgroundAlpha(0, a.mainActivity, false);
				a.mainActivity.dimmed = false;
			}
			if (a.pendingRefresh)
			{
				a.pendingRefresh = false;
				// The pending refresh is removed before it is posted again, so only one refresh is
				// ever queued.
				a.handler.removeCallbacks(a.refreshRunnable);
				a.handler.postDelayed(a.refreshRunnable, 100L);
			}
			if (a.pendingPageTasks)
			{
				a.pendingPageTasks = false;
				a.mainActivity.pager.post(new PageRunnable(this, 0));
				a.mainActivity.pager.post(new PageRunnable(this, 1));
			}
			Log.d("LL", "clearFocuses");
			ListUtils.clearFocus(ListUtils.findFocused(a.mainActivity), a.mainActivity);
			a.setActiveItem(null);
			a.mainActivity.actionBarController.applyTint(LauncherSettings2.actionBarTint);
			SystemBarTinter systemBarTinter = a.mainActivity.systemBarTinter;
			if (systemBarTinter != null)
				systemBarTinter.tint(LauncherSettings2.systemBarTint);
			if (p == LauncherUtils2.drawerPage)
			{
				long now = SystemClock.elapsedRealtime();
				// The drawer task runs at most once every 500 ms.
				if (MainActivity.lastDrawerTaskTime < now - 500L)
				{
					MainActivity.lastDrawerTaskTime = now;
					a.mainActivity.pager.post(new PageRunnable(this, 2));
				}
				if (a.tour != null && a.tour.pendingShow)
				{
					a.tour.pendingShow = false;
					LauncherTour lt = a.tour;
					lt.show(lt.target(5), lt.title(5), lt.description(5), lt.style(),
							lt.position(5), null, null, null, null);
				}
				if (!AppSettings.drawerShowcased && !a.searchBar.isFocused())
				{
					if (a.tour == null)
						a.tour = new LauncherTour(5, a.mainActivity);
					// The flag is saved so the drawer showcase setup happens only once.
					MainActivity.preferences.edit().putBoolean("showcasedDrawer", true)
							.apply();
					AppSettings.drawerShowcased = true;
				}
				if (a.searchBar.wasRequestedFromOtherPage)
				{
					a.searchBar.setWasRequestedFromOtherPage(false);
					if (a.actionBarController.hidden)
						a.actionBarController.show();
					final View searchBar = a.searchBar;
					// Run the search bar task after a short delay
					searchBar.postDelayed(new ViewTask(6, searchBar), 50L);
				}
				else if (!LauncherSettings2.hideSearchbarDrawer)
				{
					if (a.actionBarController.hidden)
						a.actionBarController.hide(false);
				}
				if (a.pager.getCurrentItem() == LauncherUtils2.drawerPage)
				{
					Log.d("LL",
							"Drawer show check: hideSearchbarDrawer=" +
							LauncherSettings2.hideSearchbarDrawer +
							" scrollSearchbarDrawer=" +
							LauncherSettings2.scrollSearchbarDrawer +
							" isHidden=" +
							a.actionBarController.hidden);
					if (!LauncherSettings2.hideSearchbarDrawer && !LauncherSettings2.scrollSearchbarDrawer)
					{
						// Force show of actionbar
						a.actionBarController.show();
					}
				}
			}
			else if (p == LauncherUtils2.homePage)
			{
				a.closePopups();
				// Nothing more is done within 500 ms of the last layout.
				if (a.lastLayoutUptime > 0L && SystemClock.uptimeMillis() - a.lastLayoutUptime < 500L)
					return;
				int cutoutHeightBasedOnPages = a.homePager.getHeight();
				int cutoutHeightAccurate = a.homePager.getHeightAccurate();
				// Compare the cutout heights and see if this page needs to be re-sized
				if (cutoutHeightBasedOnPages <= 0 ||
						cutoutHeightBasedOnPages == cutoutHeightAccurate)
				{
					int currentPage = a.homePager.getCurrentItem();
					if (a.homePager.getAdapter() != null)
						for (int i = 0; i < a.homePager.getAdapter().b(); i++)
							if (i != currentPage)
								a.pagesToRefresh.add(i);
					long now = SystemClock.elapsedRealtime();
					// A layout thread is started at most once every 500 ms.
					if (now - a.lastPageLayoutTime > 500L)
					{
						a.lastPageLayoutTime = now;
						new Thread(new PageLayoutTask(currentPage,
								0, this)).start();
					}
				}
				else
				{
					VerticalViewPager pager = a.homePager;
					int width = pager.getWidth();
					pager.pageSize = new Point(width, cutoutHeightBasedOnPages);
					a.rebuildHomePages();
				}
			}
			else if (a.hasOpenPopup())
			{
				a.closePopups();
				a.actionBarController.refresh();
			}
		}
		if (state != 1 ||
				a.pager.getCurrentItem() != LauncherUtils2.homePage)
			if (state == 1 &&
					a.pager.getCurrentItem() != LauncherUtils2.drawerPage);
		if (state == 1)
			if (a.pager.getCurrentItem() == LauncherUtils2.drawerPage &&
					(MainActivity.keyboardHeight != 0 || a.searchBar.hasFocus()))
				MainActivity.inputMethodManager.hideSoftInputFromWindow(a.searchBar.getWindowToken(), 0);
		// This is true only when the pager is idle on the home page.
		MainActivity.onHomePage = state == 0 &&
				a.pager.getCurrentItem() == LauncherUtils2.homePage;
		// When idle, hide every page except the selected one
		if (state == 0)
		{
			Log.d("LL", "SCROLL_STATE_IDLE");
			// While the search bar was requested from another page, the other pages are not
			// hidden.
			if (!a.searchBar.wasRequestedFromOtherPage)
			{
				CategoryAdapter adapter = a.pageAdapter;
				MainActivity w = adapter.activity;
				if (w.pager != null)
					for (int i = 0; i < adapter.b(); i++)
					{
						View page = w.pager.findViewWithTag("page" + i);
						if (page != null)
						{
							if (i != w.pager.getCurrentItem())
							{
								if (page.getVisibility() != View.GONE)
									page.setVisibility(View.GONE);
							}
							else if (page.getVisibility() != View.VISIBLE)
								page.setVisibility(View.VISIBLE);
						}
					}
			}
		}
		else
		{
			// Set all pages to visible
			CategoryAdapter adapter = a.pageAdapter;
			MainActivity w = adapter.activity;
			if (w.pager != null)
				for (int i = 0; i < adapter.b(); i++)
				{
					View page = w.pager.findViewWithTag("page" + i);
					if (page != null && page.getVisibility() != View.VISIBLE)
						page.setVisibility(View.VISIBLE);
				}
		}
		lastScrollState = state;
	}

	/**
	 * Called when a page is selected. It refreshes the adapter, the menu and the bars for the new
	 * page.
	 */
	@Override public final void c(int position)
	{
		MainActivity.onHomePage = position == LauncherUtils2.homePage;
		MainActivity a = activity;
		a.pageAdapter.h();
		a.invalidateOptionsMenu();
		a.updateActionBar();
		a.updateSystemBars();
	}
}
