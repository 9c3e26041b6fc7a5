/*
 * Turns the horizontal pager's scroll callbacks into launcher side effects. While scrolling, it
 * moves the wallpaper offset with the scroll position and fades the activity background as the
 * drawer page comes into view, caching the alpha on the activity. When the scroll settles, it runs
 * the refresh and page tasks the activity queued, clears focus and selection, restores bar
 * colours, and does drawer-page or home-page housekeeping. It then hides every page but the
 * current one; during any other state all pages are made visible.
 */
package unnamed;

import android.app.WallpaperManager;
import android.graphics.Point;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

// Scroll states: 0 = idle, 1 = dragging
public final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	public final MainActivity activity;
	/**
	 * Previous state seen by onPageScrollStateChanged, so widget resizers are cleared only on a
	 * real state change.
	 */
	public int lastScrollState;

	public PageChangeListener(MainActivity activity)
	{
		this.activity = activity;
		lastScrollState = 0;
	}

	@Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		MainActivity a = activity;
		if (LauncherSettings2.wallHorizontalScroll && !MainActivity.manualWallpaperOffsets)
		{
			float offset;
			// With a single category the offset is pinned half way; otherwise it advances 0.5 per
			// page, e.g. position 1 with offset 0.4 gives wallpaperOffsetX + 0.7.
			if (a.categoryAdapter.getCount() == 1)
				offset = LauncherSettings2.wallpaperOffsetX + 0.5f;
			else
				offset = LauncherSettings2.wallpaperOffsetX + (position + positionOffset) / 2.0f;
			// Changes of 0.003 or less are dropped, so small scroll steps make no wallpaper
			// manager call.
			if (Math.abs(offset - MainActivity.wallpaperOffsets[0]) > 0.003f)
			{
				MainActivity.wallpaperOffsets[0] = offset;
				// The cached offset is updated even while locked, so the next unlocked change is
				// compared against it.
				if (!a.wallpaperOffsetsLocked)
				{
					try
					{
						WallpaperManager manager = MainActivity.wallpaperManager;
						IBinder windowToken = a.horizontalPager.getWindowToken();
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
		// In manual mode the first block is skipped, so slot 0 is left alone and the scroll
		// position is written to slot 2 instead.
		if (MainActivity.manualWallpaperOffsets)
			MainActivity.wallpaperOffsets[2] = (position + positionOffset) / 2.0f +
					LauncherSettings2.wallpaperOffsetX;
		// The background alpha follows the scroll offset next to the drawer page
		if (MainActivity.drawerMode != 1 && LauncherUtils2.homeLocation != -1)
		{
			int drawer = LauncherUtils2.drawerLocation;
			if (drawer != -1)
			{
				int alpha;
				// On the drawer page alpha falls from 255 toward 0 as the next page slides in; on
				// the page before it alpha rises, e.g. positionOffset 0.25 gives 255 - (int)(0.75
				// * 255) = 255 - 191 = 64. Any other page gives 0, and so does every page when the
				// drawer is at index 0.
				if (position == drawer)
					alpha = 255 - (int) (positionOffset * 255.0f);
				else if (position != drawer - 1 || drawer <= 0)
					alpha = 0;
				else
					alpha = 255 - (int) ((1.0f - positionOffset) * 255.0f);
				// Only a changed alpha reaches updateBackgroundAlpha; an unchanged zero still
				// clears dimmed.
				if (alpha != a.drawerAlpha)
				{
					a.drawerAlpha = alpha;
					LauncherUtils.updateBackgroundAlpha(alpha, a, false);
					a.dimmed = alpha > 0;
				}
				else if (alpha == 0)
				{
					MainActivity target = a;
					if (target.dimmed)
						target.dimmed = false;
				}
			}
		}
	}

	@Override public final void onPageScrollStateChanged(int state)
	{
		MainActivity a = activity;
		// Every non-idle state, including settling, counts as drawerOpen.
		a.drawerOpen = state != 0;
		// Starting a drag hides the soft keyboard of whichever view currently holds focus.
		if (state == 1 && MainActivity.inputMethodManager != null
				&& a.getCurrentFocus() != null)
			MainActivity.inputMethodManager.hideSoftInputFromWindow(a.getCurrentFocus()
					.getWindowToken(), 0);
		// Resizers are cleared only when the state differs from the previous call and a home page
		// exists.
		if (lastScrollState != state && LauncherUtils2.homeLocation != -1)
			WidgetDragListener.clearResizers(null, a);
		if (state == 0)
		{
			int p = a.horizontalPager.getCurrentItem();
			// The background stays dimmed only on the drawer page or when the search box was
			// requested from another page.
			if (p != LauncherUtils2.drawerLocation && !a.searchBox.wasRequestedFromOtherPage)
			{
				LauncherUtils.updateBackgroundAlpha(0, a, false);
				a.dimmed = false;
			}
			// Removing the pending callback first leaves a single refresh queued, 100 ms out.
			if (a.pendingRefresh)
			{
				a.pendingRefresh = false;
				a.mainHandler.removeCallbacks(a.refreshRunnable);
				a.mainHandler.postDelayed(a.refreshRunnable, 100L);
			}
			if (a.pendingPageTasks)
			{
				a.pendingPageTasks = false;
				// Both page tasks are posted to the pager and run on its thread in the order
				// posted.
				a.horizontalPager.post(new PageRunnable(this, 0));
				a.horizontalPager.post(new PageRunnable(this, 1));
			}
			Log.d("LL", "clearFocuses");
			ListUtils.clearFocus(ListUtils.findFocused(a), a);
			a.setActiveItem(null);
			a.searchBar.setBackgroundColor(LauncherSettings2.actionBarColor);
			SystemBarTinter systemBarTinter = a.systemBarTinter;
			if (systemBarTinter != null)
				systemBarTinter.setStatusBarColor(LauncherSettings2.systemBarTint);
			if (p == LauncherUtils2.drawerLocation)
			{
				long now = SystemClock.elapsedRealtime();
				// The drawer task is posted at most once per 500 ms of elapsed realtime, e.g.
				// settling on the drawer twice 300 ms apart posts it once.
				if (MainActivity.lastDrawerTaskTime < now - 500L)
				{
					MainActivity.lastDrawerTaskTime = now;
					a.horizontalPager.post(new PageRunnable(this, 2));
				}
				if (a.tour != null && a.tour.stopped)
				{
					a.tour.stopped = false;
					LauncherTour lt = a.tour;
					lt.next();
				}
				// The flag is persisted and cached in AppSettings so this runs only until it is
				// set; an existing tour is kept rather than replaced.
				if (!AppSettings.showcasedDrawer && !a.searchBox.isFocused())
				{
					if (a.tour == null)
						a.tour = new LauncherTour(5, a);
					MainActivity.prefs.edit().putBoolean("showcasedDrawer", true)
							.apply();
					AppSettings.showcasedDrawer = true;
				}
				// The request flag is reset first, and the bar is shown if hidden before the
				// delayed task runs on the search box.
				if (a.searchBox.wasRequestedFromOtherPage)
				{
					a.searchBox.setWasRequestedFromOtherPage(false);
					if (a.searchBar.hidden)
						a.searchBar.show2(false);
					final View searchBar = a.searchBox;
					// Run the search bar task after a short delay
					searchBar.postDelayed(new ViewTask(6, searchBar), 50L);
				}
				else if (!LauncherSettings2.hideSearchBarDrawer)
				{
					if (a.searchBar.hidden)
						a.searchBar.hide2();
				}
				if (a.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation)
				{
					Log.d("LL",
							"Drawer show check: hideSearchbarDrawer=" +
							LauncherSettings2.hideSearchBarDrawer +
							" scrollSearchbarDrawer=" +
							LauncherSettings2.drawerScroll +
							" isHidden=" +
							a.searchBar.hidden);
					// With the drawer search bar neither hidden nor scrolling, show2 runs whatever
					// the hidden flag says.
					if (!LauncherSettings2.hideSearchBarDrawer && !LauncherSettings2.drawerScroll)
					{
						// Force show of actionbar
						a.searchBar.show2(false);
					}
				}
			}
			else if (p == LauncherUtils2.homeLocation)
			{
				a.closePopups();
				// The home page layout check is skipped within 500 ms of the last layout.
				if (a.lastLayoutUptime <= 0L || SystemClock.uptimeMillis() - a.lastLayoutUptime >= 500L)
				{
				int cutoutHeightBasedOnPages = a.verticalPager.getHeight();
				int cutoutHeightAccurate = a.verticalPager.getHeightAccurate();
				// Compare the cutout heights and see if this page needs to be re-sized
				if (cutoutHeightBasedOnPages <= 0 ||
						cutoutHeightBasedOnPages == cutoutHeightAccurate)
				{
					// Heights agree or are not yet measured: every page but the current one is
					// queued in pagesToRefresh, and the current page is laid out on a new thread
					// at most once per 500 ms.
					int currentPage = a.verticalPager.getCurrentItem();
					if (a.verticalPager.getAdapter() != null)
						for (int i = 0; i < a.verticalPager.getAdapter().getCount(); i++)
							if (i != currentPage)
								a.pagesToRefresh.add(i);
					long now = SystemClock.elapsedRealtime();
					if (now - a.lastPageLayoutTime > 500L)
					{
						a.lastPageLayoutTime = now;
						new Thread(new PageLayoutTask(currentPage,
								0, this)).start();
					}
				}
				else
				{
					// Heights differ: the pager gets a configured size of its current width and
					// the getHeight value, then all home pages are rebuilt.
					VerticalViewPager pager = a.verticalPager;
					int width = pager.getWidth();
					pager.configuredSize = new Point(width, cutoutHeightBasedOnPages);
					a.rebuildHomePages();
				}
				}
			}
			else if (a.hasOpenPopup())
			{
				a.closePopups();
				a.searchBar.refreshVisibility();
			}
		}
		if (state != 1 ||
				a.horizontalPager.getCurrentItem() != LauncherUtils2.homeLocation)
			if (state == 1 &&
					a.horizontalPager.getCurrentItem() != LauncherUtils2.drawerLocation);
		// During a drag on the drawer, the keyboard is hidden from the search box if a keyboard
		// height is recorded or the box has focus.
		if (state == 1)
			if (a.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation &&
					(MainActivity.keyboardHeight != 0 || a.searchBox.hasFocus()))
				MainActivity.inputMethodManager.hideSoftInputFromWindow(a.searchBox.getWindowToken(), 0);
		// True only when idle on the home page; onPageSelected sets it earlier from the selected
		// position alone.
		MainActivity.onHomePage = state == 0 &&
				a.horizontalPager.getCurrentItem() == LauncherUtils2.homeLocation;
		// When idle, hide every page except the selected one
		if (state == 0)
		{
			Log.d("LL", "SCROLL_STATE_IDLE");
			// When the search box was requested from another page, page visibility is left
			// unchanged.
			if (!a.searchBox.wasRequestedFromOtherPage)
			{
				CategoryAdapter adapter = a.categoryAdapter;
				MainActivity w = adapter.activity;
				if (w.horizontalPager != null)
					for (int i = 0; i < adapter.getCount(); i++)
					{
						// Pages are found by the tag "page" plus their index; a missing view is
						// skipped and visibility is set only when it differs.
						View page = w.horizontalPager.findViewWithTag("page" + i);
						if (page != null)
						{
							if (i != w.horizontalPager.getCurrentItem())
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
			CategoryAdapter adapter = a.categoryAdapter;
			MainActivity w = adapter.activity;
			if (w.horizontalPager != null)
				for (int i = 0; i < adapter.getCount(); i++)
				{
					View page = w.horizontalPager.findViewWithTag("page" + i);
					if (page != null && page.getVisibility() != View.VISIBLE)
						page.setVisibility(View.VISIBLE);
				}
		}
		// Stored last, so the resizer check above always compares against the previous call's
		// state.
		lastScrollState = state;
	}

	@Override public final void onPageSelected(int position)
	{
		// Runs on selection, before the scroll settles; the adapter, options menu, action bar and
		// system bars are refreshed for the new page.
		MainActivity.onHomePage = position == LauncherUtils2.homeLocation;
		MainActivity a = activity;
		a.categoryAdapter.notifyDataSetChanged();
		a.invalidateOptionsMenu();
		a.updateActionBar();
		a.updateSystemBars();
	}
}
