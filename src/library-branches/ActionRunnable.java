package unnamed;

/**
 * Library branches moved out of unnamed/ActionRunnable.java (not compiled). R8 merged these library runnables into
 * ActionRunnable; each needs private or internal members of the served library, whose own classes run it:
 * - case 0: appcompat ActionMenuPresenter.OpenOverflowRunnable (the presenter's private overflow popup and posted runnable);
 * - cases 1-3: androidx.core ActivityRecreator (a package-private class: its LifecycleCheckCallbacks and reflective
 *   performStopActivity), posted by DragStartAction's ActivityRecreator branch;
 * - case 7 (and its CallbackOwner constructor): androidx.fragment SpecialEffectsController completion over its
 *   package-private operation lists;
 * - case 9 (and its DockController/DockItem constructor): recyclerview ItemTouchHelper.postDispatchSwipe over its
 *   private RecoverAnimation list and RecyclerView.mIsAttached;
 * - case 10: kotlinx-coroutines' internal LimitedDispatcher.Worker loop;
 * - case 12: appcompat ScrollingTabContainerView.animateToTab (package-private mTabSelector);
 * - default (and the SwipeDismissBehavior constructor): material SwipeDismissBehavior.SettleRunnable over its
 *   package-private viewDragHelper.
 */
public final class ActionRunnable implements Runnable
{
	/**
	 * The flag argument is ignored; this form always builds the swipe-settle action, with the view
	 * as payload.
	 */
	public ActionRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
		kind = 14;
		target = swipeDismissBehavior;
		payload = view;
	}

	/** The swipe direction that case 9 hands to the controller's callback. */
	public int swipeDir;

	public ActionRunnable(DockController controller, DockItem app, int i)
	{
		this.kind = 9;
		this.target = controller;
		this.payload = app;
		this.swipeDir = i;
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
						// Hands the swipe to the callback once every pending item is settled;
						// otherwise it reposts itself to check again next frame.
						while (true) {
							if (i2 >= size) {
								controller.callback.onSwiped(dockItem, this.swipeDir);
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
			case 12:
				View view2 = (View) this.payload;
				int left = view2.getLeft();
				ScrollingTabContainerView scrollingTabContainerView = (ScrollingTabContainerView) obj;
				// Centres the tab: left 300, container 400 wide, tab 100 wide scrolls to 300 - 150
				// = 150.
				scrollingTabContainerView.smoothScrollTo(left - ((scrollingTabContainerView.getWidth() - view2.getWidth()) / 2), 0);
				scrollingTabContainerView.a = null;
				return;
			default:
				// Reposts on each animation frame while the swipe is still settling.
				SwipeState swipeState = ((SwipeDismissBehavior) obj).a;
				if (swipeState != null && swipeState.isActive())
					((View) payload).postOnAnimation(this);
		}
	}
}
