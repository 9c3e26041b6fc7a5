package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.HomeAppList;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.HomeShortcutList;
import fenrafen.SerializerTools;

public final class ActionRunnable implements Runnable
{
	/**
	 * Values run() dispatches on: 0-13 pick a case; every other value, including the 14 set by the
	 * SwipeDismissBehavior constructor, falls to the default branch.
	 */
	public final int kind; // selects the action performed by run()
	public final Object target;
	public Object payload;

	/**
	 * The flag argument is ignored; this form always builds the swipe-settle action, with the view
	 * as payload.
	 */
	public ActionRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
		kind = 14;
		target = swipeDismissBehavior;
		payload = view;
	}

    public ActionRunnable(Object target, int kind, Object label)
    {
		this.kind = kind;
        this.target = target;
		this.payload = label;
    }

	public ActionRunnable(Object payload, Object bannerRunnable, int kind, boolean uninstallTask)
	{
		this.kind = kind;
		this.payload = payload;
		this.target = bannerRunnable;
	}

	public ActionRunnable(DockController controller, DockItem app, int i)
	{
		this.kind = 9;
		this.target = controller;
		this.payload = app;
	}

	/**
	 * The owner argument is not stored; run() gets only the entry and the list it should be
	 * removed from.
	 */
	public ActionRunnable(CallbackOwner cb, ArrayList callbacks, CacheEntry entry) {
		kind = 7;
		this.target = entry;
		this.payload = callbacks;
	}

	@Override
	public final void run()
	{
		int kind = this.kind;
		int i2 = 0;
		final Object obj = target;
		switch (kind) {
			case 0:
				PopupTransition popupTransition = (PopupTransition) payload;
				PopupHolder popupHolder = (PopupHolder) obj;
				PopupTrigger popupTrigger = popupHolder.trigger;
				if (popupTrigger != null) {
					PopupListener popupListener = popupTrigger.listener;
					if (popupListener != null) {
						// The old trigger is detached before the holder takes the new transition,
						// so both are never attached at once.
						popupListener.detach(popupTrigger);
					}
				}
				View view = (View) popupHolder.anchorView;
				if (view != null) {
					// Nothing is shown on a view without a window token, but the pending slot is
					// still cleared below.
					if (view.getWindowToken() != null) {
						if (!popupTransition.isReady()) {
							if (popupTransition.anchor != null) {
								popupTransition.show(0, 0, false, false);
								popupHolder.transition = popupTransition;
							}
						} else {
							popupHolder.transition = popupTransition;
						}
					}
				}
				popupHolder.pending = null;
				return;
			case 1:
				((LifecycleTracker) payload).callback = obj;
				return;
			case 2:
				((Application) payload).unregisterActivityLifecycleCallbacks((LifecycleTracker) obj);
				return;
			case 3:
				Object obj2 = payload;
				try {
					Method method = RecreationReflection.stopWithReason;
					if (method != null) {
						method.invoke(obj2, obj, false, "AppCompat recreation");
					} else {
						RecreationReflection.stopMethod.invoke(obj2, obj, false);
					}
				} catch (RuntimeException e2) {
					// Only a plain RuntimeException whose message starts with "Unable to stop" is
					// rethrown; its subclasses and all other throwables are logged and swallowed.
					if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
						throw e2;
					}
				} catch (Throwable th2) {
					Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th2);
				}
				return;
			case 4:
			{
				HomeDragListener2 dl = (HomeDragListener2) obj;
				MainActivity a = dl.activity;
				View v = (View) payload;
				// Dropping on either trash view deletes the dragged app; the view is hidden before
				// removal so it does not linger on screen.
				if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
					if (LauncherUtils2.debugLog) {
						Log.d("LL", "delete icon");
					}
					dl.clearHoverState();
					dl.draggedView.setVisibility(View.INVISIBLE);
					a.dismissFolderPopup();
					dl.removeAppFromHome(true);
					dl.endDrag();
				} else if (v.getTag() != null && v.getTag().toString().contains("i")) {
					// Page-indicator tags are one prefix character followed by the page number,
					// e.g. "i2" gives page 2.
					int page = Integer.valueOf(v.getTag().toString().substring(1));
					if (LauncherUtils2.debugLog) {
						StringUtils.logWithPrefix(page, "indecator drop into page ", "LL");
					}
					if (LauncherUtils2.debugLog) {
						Log.d("LL", "moveToPage");
					}

					if (a.appEditPopupHelper != null)
					{
						a.appEditPopupHelper.dismissEditPopup();
						a.appEditPopupHelper = null;
					}

					HomeSerializableApp app = dl.getDraggedApp();
					// A page with no saved layout or no app list starts empty, so the drop still
					// succeeds.
					HomeSerializable home = SerializerTools.loadHomeSerializable(page, a.getCurrentGroupName(true), a);
					if (home == null)
						home = new HomeSerializable();
					if (home.apps == null)
						home.apps = new HomeAppList();
					if (app != null)
					{
						Point dropPoint = LauncherHandler.findPlacement(page, a);
						app.setLocation(dropPoint.x, dropPoint.y, a);
						home.apps.add(app);
						SerializerTools.serializeHome(page, home, a.getCurrentGroupName(true), a);
						// The new view's index is the last list slot, matching the app just
						// appended and saved.
						app.makeAndAddAppView(null, null, home.apps.size() - 1, a.getHomeView(page), dl.activity);
						dl.removeAppFromHome(false);
					}
					DisplayFlags.dropPage = page;
				}
				return;
			}
			case 5:
				((AppIconView) obj).setImageBitmap((Bitmap) payload);
				return;
			case 6:
				DelegatingCallback delegatingCallback = (DelegatingCallback) payload;
				Typeface typeface = (Typeface) obj;
				AppSettings settings = (AppSettings) delegatingCallback.target;
				if (settings != null)
					settings.applyTypeface(typeface);
				return;
			case 7:
				final ArrayList<CacheEntry> listCopy = (ArrayList<CacheEntry>) payload;
				final CacheEntry entry = (CacheEntry) obj;
				// The contains check makes a repeated run a no-op, so the entry is cleared at most
				// once.
				if (listCopy.contains(entry)) {
					listCopy.remove(entry);
					StringUtils.clearEntry(entry.source.label, entry.key);
				}
				return;
			case 8:
			{
				HomeDragListener dl = (HomeDragListener) obj;
				MainActivity a = dl.activity;
				View v = (View) payload;
				if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
					dl.clearHoverState();
					dl.draggedView.setVisibility(View.GONE);
					a.dismissFolderPopup();
					dl.removeFolder(true);
					dl.endDrag();
				} else if (v.getTag() != null && v.getTag().toString().contains("i")) {
					int page = Integer.valueOf(v.getTag().toString().substring(1));
					StringUtils.logWithPrefix(page, "indecator drop into page ", "LL");
					if (a.appEditPopupHelper != null) {
						a.appEditPopupHelper.dismissEditPopup();
						a.appEditPopupHelper = null;
					}
					// Folder tags are "folder" plus the index, e.g. "folder3" gives 3 on the
					// current page.
					int draggedFolderIndex = Integer.parseInt(dl.draggedView.getTag().toString().replace("folder", ""));
					FolderSerializable sourceHome = SerializerTools.loadFolderSerializable(a.verticalPager.getCurrentItem(), a.getCurrentGroupName(true), a);
					FolderSerializable folders = SerializerTools.loadFolderSerializable(page, a.getCurrentGroupName(true), a);
					if (folders == null)
						folders = new FolderSerializable();
					if (folders.folders == null)
						folders.folders = new ArrayList();
					if (sourceHome != null) {
						folders.folders.add(sourceHome.folders.get(draggedFolderIndex));
						Point dropPoint = LauncherHandler.findPlacement(page, a);
						folders.folders.get(folders.folders.size() - 1).setLocation(dropPoint.x, dropPoint.y, a);
						String currentGroupName = a.getCurrentGroupName(true);
						int currentItem = a.verticalPager.getCurrentItem();
						SerializerTools.serializeFolder(page, folders, currentGroupName, a);
						int newIndex = folders.folders.size() - 1;
						// The widget-id list stored under the old page and index is copied to the
						// folder's new page and index, so its widgets follow it.
						String draggedKey = "folder_wids_" + currentItem + "_" + currentGroupName + "_" + draggedFolderIndex;
						String draggedIds = MainActivity.prefs.getString(draggedKey, "");
						if (!draggedIds.isEmpty())
							MainActivity.prefs.edit().putString("folder_wids_" + page + "_" + currentGroupName + "_" + newIndex, draggedIds).apply();
						folders.folders.get(newIndex).makeAndAddFolderView(newIndex, page, new FolderClickListener(dl.activity), new FolderLongClickListener(dl.activity), dl.activity);
						dl.removeFolder(false);
					}
					DisplayFlags.dropPage = page;
				}
				return;
			}
			case 9:
				DockItem dockItem = (DockItem) payload;
				DockController controller = (DockController) obj;
				RecyclerView recyclerView = controller.recyclerView;
				// Runs only while the list is attached and the item is unlocked and still has an
				// adapter position.
				if (recyclerView != null && recyclerView.u && !dockItem.locked && dockItem.position.getPosition() != -1) {
					ItemAnimatorBase itemAnimator = controller.recyclerView.getItemAnimator();
					if (itemAnimator == null || !itemAnimator.isRunning()) {
						ArrayList arrayList = controller.pendingItems;
						int size = arrayList.size();
						// Returns once every pending item is settled; otherwise it reposts itself
						// to check again next frame.
						while (true) {
							if (i2 >= size) {
								return;
							} else if (!((DockItem) arrayList.get(i2)).settled) {
								break;
							} else {
								i2++;
							}
						}
					}
					controller.recyclerView.post(this);
				}
				return;
			case 10:
				LimitedDispatcher limitedDispatcher = (LimitedDispatcher) obj;
				CoroutineDispatcher coroutineDispatcher = limitedDispatcher.dispatcher;
				while (true) {
					try {
						((Runnable) payload).run();
					} catch (Throwable th) {
						CornerTreatment.handleUncaught(ExceptionHandling.globalHandler, th);
					}
					// Queued tasks are run in this loop rather than dispatched one by one; a
					// task's exception goes to the global handler and the loop continues.
					Runnable obj3 = limitedDispatcher.drainQueue();
					if (obj3 != null) {
						this.payload = obj3;
						int i3 = i2 + 1;
						// After 16 drained tasks the rest are handed back to the dispatcher when
						// it needs dispatching, so one run cannot hold the thread indefinitely.
						if (i3 >= 16 && coroutineDispatcher.isDispatchNeeded()) {
							coroutineDispatcher.dispatch(limitedDispatcher, this);
							break;
						}
						i2 = i3;
					} else {
						return;
					}
				}
				return;
			case 11:
				((ResultConsumer) payload).accept(obj);
				return;
			case 12:
				View view2 = (View) this.payload;
				int left = view2.getLeft();
				ScrollingTabContainerView scrollingTabContainerView = (ScrollingTabContainerView) obj;
				// Centres the tab: left 300, container 400 wide, tab 100 wide scrolls to 300 - 150
				// = 150.
				scrollingTabContainerView.smoothScrollTo(left - ((scrollingTabContainerView.getWidth() - view2.getWidth()) / 2), 0);
				scrollingTabContainerView.a = null;
				return;
			case 13:
				HomeDragListener2 dl2 = (HomeDragListener2) obj;
				MainActivity a2 = dl2.activity;
				View v2 = (View) payload;
				if (v2.getId() == R.id.trash_icon || v2.getId() == R.id.trash_can) {
					dl2.clearHoverState();
					dl2.draggedView.setVisibility(View.INVISIBLE);
					a2.dismissFolderPopup();
					// Unlike the app case, the drag ends before the shortcut is removed.
					dl2.endDrag();
					dl2.removeShortcutFromHome(true);
				} else if (v2.getTag() != null && v2.getTag().toString().contains("i")) {
					int page2 = Integer.valueOf(v2.getTag().toString().substring(1));

					if (a2.appEditPopupHelper != null)
					{
						a2.appEditPopupHelper.dismissEditPopup();
						a2.appEditPopupHelper = null;
					}

					HomeSerializableShortcut shortcut = dl2.getDraggedShortcut();
					if (shortcut != null)
					{
						HomeSerializable home2 = SerializerTools.loadHomeSerializable(page2, a2.getCurrentGroupName(true), a2);
						if (home2 == null)
							home2 = new HomeSerializable();
						if (home2.shortcuts == null)
							home2.shortcuts = new HomeShortcutList();

						Point dropPoint2 = LauncherHandler.findPlacement(page2, a2);
						shortcut.setLocation(dropPoint2.x, dropPoint2.y, a2);
						home2.shortcuts.add(shortcut);
						SerializerTools.serializeHome(page2, home2, a2.getCurrentGroupName(true), a2);
						shortcut.makeAndAddAppView(null, null, home2.shortcuts.size() - 1, a2.getHomeView(page2), dl2.activity);
						dl2.removeShortcutFromHome(false);
					}
					DisplayFlags.dropPage = page2;
				}
				return;
			default:
				// Reposts on each animation frame while the swipe is still settling.
				SwipeState swipeState = ((SwipeDismissBehavior) obj).a;
				if (swipeState != null && swipeState.isActive())
					((View) payload).postOnAnimation(this);
		}
	}
}
