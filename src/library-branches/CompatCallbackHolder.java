/*
 * Adapts one wrapped object to several callback interfaces, each method casting wrapped to the one
 * class it serves and reading or changing that object's fields. Menu callbacks forward closes,
 * mode changes and item selections to listeners held by a presenter, menu view or toolbar. Hover
 * callbacks schedule and cancel delayed submenu selection on a cascading menu's handler. Inset
 * callbacks apply window insets to a docked toolbar's padding or, chosen by type, to an app bar,
 * bottom sheet dialog, collapsing toolbar or coordinator layout. The remaining methods show a
 * dialog fragment's view and read the platform ContentInfo, so an instance only works through the
 * methods matching what it wraps.
 */
package unnamed;

/**
 * Library branches moved out of unnamed/CompatCallbackHolder.java (not compiled). They need private or package-private
 * members of the served libraries, whose own classes run them:
 * - the no-argument constructor: AccessibilityNodeProviderCompat's private platform bridges (AccessibilityNodeProviderApi19/26);
 * - onCloseMenu/dispatchMenuSelected (MenuPresenter.Callback): ActionMenuPresenter's mMenu and mOpenSubMenuId;
 * - onMenuModeChange/onToolbarMenuItemSelected (MenuBuilder.Callback): ActionMenuView's mMenuBuilderCallback and
 *   mOnMenuItemClickListener, Toolbar's mMenuHostHelper and mOnMenuItemClickListener;
 * - onItemHoverExit/scheduleSelection (MenuItemHoverListener): CascadingMenuPopup's handler and shown menus;
 * - applyRelativePadding: DockedToolbarLayout's private padding flags and gravity check;
 * - showDialogContent: DialogFragment's mShowsDialog and mDialog;
 * - onApplyWindowInsets: AppBarLayout's lastInsets, CoordinatorLayout's mLastInsets/mDrawStatusBarBackground,
 *   CollapsingToolbarLayout's lastInsets and BottomSheetDialog's edge-to-edge callback;
 * - getClip2/getFlags2/getContentInfo/getSource2: ContentInfoCompat's private Compat interface (Compat31Impl).
 */
public class CompatCallbackHolder {
   /**
    * The holder wraps a node provider that points back at itself, using the API 26 bridge on SDK
    * 26 and above and the legacy bridge otherwise.
    */
   public CompatCallbackHolder() {
      this.type = 1;
      if (Build.VERSION.SDK_INT >= 26) {
         this.wrapped = new NodeProviderApi26(this);
      } else {
         this.wrapped = new NodeProviderLegacy(this);
      }
   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      // Closing a submenu closes its whole root menu before the presenter's callback is told.
      if (menu instanceof SubMenuBuilder) {
         ((SubMenuBuilder)menu).getParentMenu().getRootMenu().close(false);
      }

      MenuPresenter.Callback callback = ((OverflowMenuPresenter)this.wrapped).callback;
      if (callback != null) {
         callback.onCloseMenu(menu, allMenusAreClosing);
      }

   }

   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      MenuCallback callback = ((ActionMenuView)this.wrapped).x;
      if (callback != null) {
         callback.onMenuModeChange(menu);
      }
   }

   @Override
   public boolean onToolbarMenuItemSelected(MenuBuilder menu, MenuItem item) {
      // Selection returns true at the first provider in the toolbar's copy-on-write list whose
      // host's dispatchOptionsSelected reports handled. Otherwise it falls back to the window
      // callback behind toolbar.K with feature id 0. It returns false when there is no listener or
      // nothing handles the item.
      MenuItemClickListener listener = ((ActionMenuView)this.wrapped).C;
      if (listener != null) {
         Toolbar toolbar = ((ToolbarMenuClickListener)listener).toolbar;
         Iterator iterator = ((CopyOnWriteArrayList)toolbar.I.e).iterator();
         boolean handled;
         while (true) {
            if (!iterator.hasNext()) {
               ToolbarItemListener itemListener = toolbar.K;
               handled = itemListener != null ? ((ToolbarItemHandler)itemListener).host.windowCallback.onMenuItemSelected(0, item) : false;
               break;
            }
            if (((FragmentMenuProvider)iterator.next()).host.dispatchOptionsSelected()) {
               handled = true;
               break;
            }
         }
         if (handled) {
            return true;
         }
         return false;
      }
      return false;
   }

   @Override
   public boolean dispatchMenuSelected(MenuBuilder menu) {
      OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.wrapped;
      // The presenter's own menu is not forwarded and gives false. Any other menu is cast to a
      // submenu, and its item id is recorded as the open submenu before the callback sees it.
      if (menu != presenter.menu) {
         presenter.openSubMenuId = ((SubMenuBuilder)menu).getItem().getItemId();
         MenuPresenter.Callback callback = presenter.callback;
         if (callback != null) {
            return callback.dispatchMenuSelected(menu);
         }
      }
      return false;
   }

   @Override
   public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
      ((CascadingMenu)this.wrapped).handler.removeCallbacksAndMessages(menu);
   }

   @Override
   public void scheduleSelection(MenuBuilder menu, MenuItemImpl item) {
      CascadingMenu cascadingMenu = (CascadingMenu)this.wrapped;
      Handler handler = cascadingMenu.handler;
      // A null token clears every pending callback, so at most one delayed selection is queued at
      // a time.
      handler.removeCallbacksAndMessages(null);
      ArrayList shownMenus = cascadingMenu.shownMenus;
      int size = shownMenus.size();
      int index = 0;
      while (true) {
         if (index >= size) {
            index = -1;
            break;
         }
         if (menu == ((MenuEntry)shownMenus.get(index)).second) {
            break;
         }
         index++;
      }
      // A menu that is not among the shown menus schedules nothing.
      if (index == -1) {
         return;
      }
      index++;
      // The entry after the hovered menu is passed along, or null when the hovered menu is the
      // last one shown.
      MenuEntry nextEntry = index < shownMenus.size() ? (MenuEntry)shownMenus.get(index) : null;
      // The task runs 200 ms later on the uptime clock and uses the menu as its token so a hover
      // exit can cancel it.
      handler.postAtTime(new HoverSelectTask(this, nextEntry, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
   }

   @Override
   public WindowInsetsCompat applyRelativePadding(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
      DockedToolbarLayout layout = (DockedToolbarLayout)this.wrapped;
      Boolean paddingBottom = layout.d;
      Boolean paddingTop = layout.a;
      // Both flags explicitly false means no inset padding at all.
      if (paddingTop != null && paddingBottom != null && !paddingTop && !paddingBottom) {
         return insets;
      }
      Insets systemInsets = insets.getInsets(655);
      int bottomInset = systemInsets.bottom;
      int topInset = systemInsets.top;
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // A true flag always adds the inset and a false flag adds none. A null flag adds it only
      // when the static check a accepts the layout params for that value and the layout fits
      // system windows.
      int defaultTop = DockedToolbarLayout.a(layoutParams, 48) && paddingTop == null && layout.getFitsSystemWindows() ? topInset : 0;
      int defaultBottom = DockedToolbarLayout.a(layoutParams, 80) && paddingBottom == null && layout.getFitsSystemWindows() ? bottomInset : 0;
      int extraBottom = paddingBottom != null ? !paddingBottom.booleanValue() ? 0 : bottomInset : defaultBottom;
      int extraTop = paddingTop != null ? !paddingTop.booleanValue() ? 0 : topInset : defaultTop;
      // The extra is added to the padding values passed in, so a top padding of 8 with a 24 top
      // inset and a true flag becomes 32.
      int newTop = padding.top += extraTop;
      int newBottom = padding.bottom += extraBottom;
      view.setPaddingRelative(padding.start, newTop, padding.end, newBottom);
      return insets;
   }

   @Override
   public void showDialogContent(Object value) {
      LifecycleHolder owner = (LifecycleHolder)value;
      HostedDialogFragment fragment = (HostedDialogFragment)this.wrapped;
      // Nothing happens without an owner or when the fragment is not shown as a dialog. A
      // parentless view with a null dialog is also left alone.
      if (owner != null && fragment.showsDialog) {
         View view = fragment.requireView();
         if (view.getParent() == null) {
            if (fragment.dialog != null) {
               if (FragmentManager.isLoggingEnabled(3)) {
                  StringBuilder message = new StringBuilder();
                  message.append("DialogFragment ");
                  message.append(this);
                  message.append(" setting the content view on ");
                  message.append(fragment.dialog);
                  Log.d("FragmentManager", message.toString());
               }

               fragment.dialog.setContentView(view);
               return;
            }
         } else {
            throw new IllegalStateException("DialogFragment can not be attached to a container view");
         }
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // type picks the wrapped layout: 10 for an app bar, 13 for a bottom sheet dialog, 17 for a
      // collapsing toolbar, and any other value for a coordinator layout.
      switch(this.type) {
      case 10:
         AppBarLayout appBar = (AppBarLayout)this.wrapped;
         WindowInsetsCompat appBarInsets;
         // Insets are stored only while the layout fits system windows, otherwise null. The
         // equality check then skips redraw and relayout when nothing changed.
         if (appBar.getFitsSystemWindows()) {
            appBarInsets = insets;
         } else {
            appBarInsets = null;
         }

         if (!Objects.equals(appBar.i, appBarInsets)) {
            appBar.i = appBarInsets;
            boolean drawsForeground;
            if (appBar.z != null && appBar.getTopInset() > 0) {
               drawsForeground = true;
            } else {
               drawsForeground = false;
            }

            // The app bar draws only when z is set and the top inset is positive.
            appBar.setWillNotDraw(drawsForeground ^ true);
            appBar.requestLayout();
         }

         return insets;
      case 13:
         ThemePickerDialog dialog = (ThemePickerDialog)this.wrapped;
         // The old edge-to-edge callback is removed before a new one is built from the current
         // insets. This keeps a single callback per dialog in the behavior's list, and the
         // contains check stops duplicates.
         EdgeToEdgeCallback previousCallback = dialog.edgeCallback;
         if (previousCallback != null) {
            dialog.behavior.e0.remove(previousCallback);
         }

         dialog.edgeCallback = new EdgeToEdgeCallback(dialog.container, insets);
         dialog.edgeCallback.setWindow(dialog.getWindow());
         BottomSheetBehavior behavior = dialog.behavior;
         EdgeToEdgeCallback newCallback = dialog.edgeCallback;
         ArrayList callbacks = behavior.e0;
         if (!callbacks.contains(newCallback)) {
            callbacks.add(newCallback);
         }

         return insets;
      case 17:
         CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout)this.wrapped;
         WindowInsetsCompat toolbarInsets;
         if (toolbarLayout.getFitsSystemWindows()) {
            toolbarInsets = insets;
         } else {
            toolbarInsets = null;
         }

         if (!Objects.equals(toolbarLayout.G, toolbarInsets)) {
            toolbarLayout.G = toolbarInsets;
            toolbarLayout.requestLayout();
         }

         // The collapsing toolbar returns insets with the system insets consumed instead of
         // passing them on unchanged.
         return insets.impl.consumeSystemInsets();
      default:
         InsetsImpl impl = insets.impl;
         CoordinatorLayout coordinator = (CoordinatorLayout)this.wrapped;
         // The coordinator caches the insets in p and records in q whether the top inset is
         // positive. It skips drawing only when there is no top inset and no background.
         if (!Objects.equals(coordinator.p, insets)) {
            coordinator.p = insets;
            boolean hasTopInset;
            if (insets.getTopInset() > 0) {
               hasTopInset = true;
            } else {
               hasTopInset = false;
            }

            coordinator.q = hasTopInset;
            boolean willNotDraw;
            if (!hasTopInset && coordinator.getBackground() == null) {
               willNotDraw = true;
            } else {
               willNotDraw = false;
            }

            coordinator.setWillNotDraw(willNotDraw);
            if (!impl.isConsumed()) {
               int childCount = coordinator.getChildCount();
               int childIndex = 0;

               while(true) {
                  if (childIndex >= childCount) {
                     break;
                  }

                  View child = coordinator.getChildAt(childIndex);
                  WeakHashMap viewStates = ViewCompatRegistry.views;
                  if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                     break;
                  }

                  ++childIndex;
               }
            }

            // Relayout is requested only when the cached insets actually changed.
            coordinator.requestLayout();
         }

         return insets;
      }
   }

   @Override
   public ClipData getClip2() {
      // These four accessors need wrapped to be a platform ContentInfo and read its values
      // directly.
      return ((ContentInfo)this.wrapped).getClip();
   }

   @Override
   public int getFlags2() {
      return ((ContentInfo)this.wrapped).getFlags();
   }

   @Override
   public ContentInfo getContentInfo() {
      return (ContentInfo)this.wrapped;
   }

   @Override
   public int getSource2() {
      return ((ContentInfo)this.wrapped).getSource();
   }
}
