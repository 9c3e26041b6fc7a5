package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.core.view.ContentInfoCompat;
import androidx.core.widget.EdgeEffectCompat;
import com.google.android.material.internal.ViewUtils;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fenrafen.HomeAppList;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;

public class CompatCallbackHolder implements Formatter, MenuPresenter.Callback, MenuCallback, AppsLoadedCallback, StatusListener, CompletionCallback, DataObserver, ViewCommand, ExtrasBuilder, ContentInfoAccess, BiometricCallback, WindowInsetsListener, MenuHoverListener, ViewCallback {
   /**
    * Shared instance with type 0 and no wrapped object.
    */
   public static final CompatCallbackHolder EMPTY = new CompatCallbackHolder(0);
   // Selects which role this instance plays and what kind of object it wraps
   public final int type;
   public Object wrapped;

   /**
    * Type 1 wraps a node provider, picking the API 26 variant on Android 8.0 and later and the
    * legacy one below that.
    */
   public CompatCallbackHolder() {
      this.type = 1;
      if (Build.VERSION.SDK_INT >= 26) {
         this.wrapped = new NodeProviderApi26(this);
      } else {
         this.wrapped = new NodeProviderLegacy(this);
      }
   }

   public CompatCallbackHolder(int i) {
      this.type = i;
   }

   public CompatCallbackHolder(int i, Object obj) {
      this.type = i;
      this.wrapped = obj;
   }

   /**
    * All four rect edges must be non-negative. Only the shape model is kept in wrapped.
    */
   public CompatCallbackHolder(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeAppearanceModel shapeModel, Rect rect) {
      this.type = 14;
      LauncherUtils2.checkNonNegative(rect.left);
      LauncherUtils2.checkNonNegative(rect.top);
      LauncherUtils2.checkNonNegative(rect.right);
      LauncherUtils2.checkNonNegative(rect.bottom);
      this.wrapped = shapeModel;
   }

   public CompatCallbackHolder(ClipData clipData, int i) {
      this.type = 18;
      this.wrapped = new ContentInfo.Builder(clipData, i);
   }

   public CompatCallbackHolder(ContentInfo contentInfo) {
      this.type = 19;
      this.wrapped = Objects.requireNonNull(contentInfo);
   }

   public CompatCallbackHolder(Context context) {
      this.type = 28;
      this.wrapped = new EdgeEffect(context);
   }

   public CompatCallbackHolder(EditText editText) {
      this.type = 29;
      this.wrapped = new ActionModeListener(editText, 15);
   }

   public static CompatCallbackHolder fromStyleAttributes(Context context, int i) {
      LauncherUtils2.assertOrLog("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
      // The rect takes attribute indices 0, 2, 1, 3 as left, top, right, bottom, so index 1 is the
      // right edge, not the top.
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialCalendarItem);
      int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
      int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
      int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
      int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
      Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
      ColorStateList colorStateListFromArray = LauncherUtils2.getColorStateListFromArray(context, obtainStyledAttributes, 4);
      ColorStateList colorStateListFromArray2 = LauncherUtils2.getColorStateListFromArray(context, obtainStyledAttributes, 9);
      ColorStateList colorStateListFromArray3 = LauncherUtils2.getColorStateListFromArray(context, obtainStyledAttributes, 7);
      int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
      ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0)).build();
      // Recycled only after every attribute has been read. Reading the array after this point is
      // not allowed.
      obtainStyledAttributes.recycle();
      return new CompatCallbackHolder(colorStateListFromArray, colorStateListFromArray2, colorStateListFromArray3, dimensionPixelSize, shapeModel, rect);
   }

   public static float getEdgeDistance(EdgeEffect effect) {
      // Below API 31 there is no distance to query, so 0 is reported.
      return Build.VERSION.SDK_INT >= 31 ? EdgeEffectCompat.getDistance(effect) : 0.0F;
   }

   public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
      if (Build.VERSION.SDK_INT >= 31) {
         return EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement);
      } else {
         // Below API 31 the pull is applied and the whole delta is reported as consumed.
         effect.onPull(deltaDistance, displacement);
         return deltaDistance;
      }
   }

   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      // Closing a submenu also closes its root menu. The presenter's callback is notified after
      // that.
      if (menu instanceof SubMenuBuilder) {
         ((SubMenuBuilder)menu).getParentMenu().getRootMenu().close(false);
      }

      MenuPresenter.Callback callback = ((OverflowMenuPresenter)this.wrapped).callback;
      if (callback != null) {
         callback.onCloseMenu(menu, allMenusAreClosing);
      }

   }

   @Override
   public void onAppsLoaded() {
      AppsLoadedHandler handler = (AppsLoadedHandler)this.wrapped;
      MainActivity activity = handler.activity;
      // Sorting and clearing the loading flag happen on every call. Only the grid setup below is
      // limited to the first run.
      AppListSorter.sort(MainActivity.visibleApps, false);
      MainActivity.appsLoading = false;
      // The "grid_int" flag is set below, so the grid sizes and default pages are computed only
      // once per preference store.
      if (!MainActivity.prefs.getBoolean("grid_int", false)) {
         // First run: derive the home grid size for both orientations from the screen size
         int actionBarSize = activity.getResources().getDimensionPixelSize(R.dimen.actionBarSize);
         Point point = new Point();
         point.x = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
         point.y = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
         SharedPreferences.Editor editor = MainActivity.prefs.edit();
         int cellSize = AppSettings2.iconSize;
         // Rows get 10 dp of extra height on top of the cell size; columns do not.
         int rowHeight = LauncherUtils2.dpToPx(activity, 10) + cellSize;
         int colWidth = AppSettings2.iconSize;
         int orientation = activity.getResources().getConfiguration().orientation;
         int width = point.x;
         // Orientation 1 is portrait. The other orientation reuses the same screen size with width
         // and height swapped. For example, with a 1080x2000 screen, cellSize 200, actionBarSize
         // 168 and 10 dp = 30 px: portrait is 1080/200 = 5 cols and (2000+168)/230 = 9 rows;
         // landscape is 2000/200 = 10 cols and (1080+168)/230 = 5 rows.
         if (orientation == 1) {
            int portCols = width / colWidth;
            int portRows = AppSettings2.portraitRows = (point.y + actionBarSize) / rowHeight;
            AppSettings2.portraitColumns = portCols;
            editor.putInt("homeportrows", portRows);
            editor.putInt("homeportcols", portCols);
            int landCols = point.y / colWidth;
            int landRows = AppSettings2.landscapeRows = (point.x + actionBarSize) / rowHeight;
            AppSettings2.landscapeColumns = landCols;
            editor.putInt("homelandrows", landRows);
            editor.putInt("homelandcols", landCols);
         } else {
            int landCols = width / colWidth;
            int landRows = AppSettings2.landscapeRows = (point.y + actionBarSize) / rowHeight;
            AppSettings2.landscapeColumns = landCols;
            editor.putInt("homelandrows", landRows);
            editor.putInt("homelandcols", landCols);
            int portCols = point.y / colWidth;
            int portRows = AppSettings2.portraitRows = (point.x + actionBarSize) / rowHeight;
            AppSettings2.portraitColumns = portCols;
            editor.putInt("homeportrows", portRows);
            editor.putInt("homeportcols", portCols);
         }
         editor.putBoolean("grid_int", true);
         editor.apply();
         HomeSerializable existingHome = SerializerTools.loadHomeSerializable(0, activity.getCurrentGroupName(true), activity);
         HomeAppBucket communication = new HomeAppBucket();
         ArrayList media = new ArrayList<>();
         HomeAppBucket utilities = new HomeAppBucket();
         // Default pages are built only when page 0 has no saved home and defaults are enabled.
         if (existingHome == null && activity.firstLaunch) {
            // Fill the first three home pages with well-known apps sorted by category
            int index = 0;
            int addedCount = 0;
            ArrayList communicationApps;
            ArrayList utilityApps;
            while (true) {
               int size = MainActivity.visibleApps.size();
               communicationApps = communication.apps;
               utilityApps = utilities.apps;
               if (index >= size) {
                  break;
               }
               AppEntry2 entry = (AppEntry2)MainActivity.visibleApps.get(index);
               // The "photo" component check applies only to the apps.plus package, because &&
               // binds tighter than ||.
               if (entry.packageName.equals("com.android.mms") || (entry.packageName.equals("com.android.dialer")
                       || entry.packageName.equals("com.android.vending") || entry.packageName.equals("com.android.chrome")
                       || entry.packageName.equals("com.android.email") || entry.packageName.equals("com.google.android.gm")
                       || entry.packageName.equals("com.google.android.apps.inbox") || entry.packageName.equals("com.google.android.talk")
                       || entry.packageName.equals("com.google.android.apps.plus") && !entry.activityName.toLowerCase().contains("photo")
                       || entry.packageName.equals("com.android.contacts") || entry.packageName.equals("com.android.phone"))) {
                  HomeSerializableApp app = new HomeSerializableApp();
                  app.appLabel = entry.defaultLabel;
                  app.appName = entry.packageName;
                  app.cpAppName = entry.activityName;
                  communicationApps.add(app);
               }
               if (entry.packageName.equals("com.cyanogenmod.snap") || entry.packageName.equals("com.android.gallery3d")
                       || entry.packageName.equals("com.andrew.apollo") || entry.packageName.equals("com.sec.android.app.camera")
                       || entry.packageName.equals("com.google.android.youtube")
                       || entry.packageName.equals("com.google.android.apps.photos") || entry.packageName.equals("com.android.camera")
                       || entry.packageName.equals("com.gionee.gallery") || entry.packageName.equals("com.cyanogenmod.snap")
                       || entry.packageName.equals("com.google.android.music")) {
                  HomeSerializableApp app = new HomeSerializableApp();
                  app.appLabel = entry.defaultLabel;
                  app.appName = entry.packageName;
                  app.cpAppName = entry.activityName;
                  media.add(app);
               }
               if (entry.packageName.equals("com.android.calculator2") || entry.packageName.equals("com.android.calendar")
                       || entry.packageName.equals("com.google.android.calendar") || entry.packageName.equals("com.android.deskclock")
                       || entry.packageName.equals("com.android.settings") || entry.packageName.equals("com.gionee.note")
                       || entry.packageName.equals("com.cyanogenmod.filemanager")
                       || entry.packageName.equals("com.sec.android.app.popupcalculator")
                       || entry.packageName.equals("com.sec.android.app.clockpackage")) {
                  HomeSerializableApp app = new HomeSerializableApp();
                  app.appLabel = entry.defaultLabel;
                  app.appName = entry.packageName;
                  app.cpAppName = entry.activityName;
                  utilityApps.add(app);
               }
               // This package is always placed, and it counts toward the limit of 7 used in the
               // next loop.
               if (entry.packageName.equals("com.android.vending")) {
                  addedCount++;
                  MainActivity.selectedApp = (AppEntry2)MainActivity.visibleApps.get(index);
                  LauncherHandler.addToFavorites(activity, false);
                  handler.homeChanged = true;
               }
               index++;
            }
            for (int i = 0; i < MainActivity.visibleApps.size(); i++) {
               AppEntry2 entry = (AppEntry2)MainActivity.visibleApps.get(i);
               // Together with the package above, at most 7 apps are placed. These are packages
               // whose name contains the checked substring, excluding settings components.
               if (addedCount < 7 && entry.packageName.contains("com.google") && !entry.activityName.contains("settings")) {
                  addedCount++;
                  MainActivity.selectedApp = (AppEntry2)MainActivity.visibleApps.get(i);
                  LauncherHandler.addToFavorites(activity, false);
                  handler.homeChanged = true;
               }
            }
            // The generic email app is dropped when either of the other mail apps is present.
            if (communication.containsPackage("com.android.email") && (communication.containsPackage("com.google.android.gm") || communication.containsPackage("com.google.android.apps.inbox"))) {
               communication.removePackage("com.android.email");
            }
            // The generic calendar is dropped only when both calendar packages are present.
            if (utilities.containsPackage("com.android.calendar") && utilities.containsPackage("com.google.android.calendar")) {
               utilities.removePackage("com.android.calendar");
            }
            HomeSerializable firstPage = new HomeSerializable();
            firstPage.apps = new HomeAppList();
            // Items 0-3 go to row 4, at first arguments 0-3. Items 4-7 go to row 3, only when
            // there are more than 4. Anything past 8 is left off. For example, 6 apps give 4 on
            // row 4 and 2 on row 3 at positions 0 and 1.
            for (int i = 0; i < communicationApps.size(); i++) {
               if (i < 4) {
                  communication.getApp(i).setGridLocation(i, 4);
                  firstPage.apps.add(communication.getApp(i));
               } else {
                  if (communicationApps.size() <= 4 || i >= 8) {
                     break;
                  }
                  communication.getApp(i).setGridLocation(i - 4, 3);
                  firstPage.apps.add(communication.getApp(i));
               }
            }
            String homePath = activity.getCurrentGroupName(true);
            int utilityIndex = 0;
            // Communication apps go to page 0, media to page 1 and utilities to page 2.
            SerializerTools.serializeHome(0, firstPage, homePath, activity);
            HomeSerializable secondPage = new HomeSerializable();
            secondPage.apps = new HomeAppList();
            for (int i = 0; i < media.size(); i++) {
               if (i < 4) {
                  ((HomeSerializableApp)media.get(i)).setGridLocation(i, 4);
                  secondPage.apps.add((HomeSerializableApp)media.get(i));
               } else {
                  if (media.size() <= 4 || i >= 8) {
                     break;
                  }
                  ((HomeSerializableApp)media.get(i)).setGridLocation(i - 4, 3);
                  secondPage.apps.add((HomeSerializableApp)media.get(i));
               }
            }
            SerializerTools.serializeHome(1, secondPage, activity.getCurrentGroupName(true), activity);
            HomeSerializable thirdPage = new HomeSerializable();
            thirdPage.apps = new HomeAppList();
            for (; utilityIndex < utilityApps.size(); utilityIndex++) {
               if (utilityIndex < 4) {
                  utilities.getApp(utilityIndex).setGridLocation(utilityIndex, 4);
                  thirdPage.apps.add(utilities.getApp(utilityIndex));
               } else {
                  if (utilityApps.size() <= 4 || utilityIndex >= 8) {
                     break;
                  }
                  utilities.getApp(utilityIndex).setGridLocation(utilityIndex - 4, 3);
                  thirdPage.apps.add(utilities.getApp(utilityIndex));
               }
            }
            SerializerTools.serializeHome(2, thirdPage, activity.getCurrentGroupName(true), activity);
            // Cleared so the selection left by the default placements does not remain set.
            MainActivity.selectedApp = null;
            return;
         }
      }
   }

   @Override
   public ContentInfoCompat build() {
      // The built ContentInfo is wrapped in a ContentInfoCompat.
      return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder)this.wrapped).build());
   }

   @Override
   public ClipData getClip2() {
      return ((ContentInfo)this.wrapped).getClip();
   }

   public AccessibilityNodeInfoCompat findItemAt(int id) {
      return null;
   }

   public AccessibilityNodeInfoCompat findSpecialItem(int id) {
      return null;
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

   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      MenuCallback callback = ((ActionMenuView)this.wrapped).x;
      if (callback != null) {
         callback.onMenuModeChange(menu);
      }
   }

   @Override
   public void onCount(int count) {
   }

   @Override
   public void onProgress(int position, float offset) {
   }

   @Override
   public void onStatus(int status) {
   }

   @Override
   public boolean onToolbarMenuItemSelected(MenuBuilder menu, MenuItem item) {
      MenuItemClickListener listener = ((ActionMenuView)this.wrapped).C;
      if (listener != null) {
         Toolbar toolbar = ((ToolbarMenuClickListener)listener).toolbar;
         // The first provider whose dispatch returns true handles the item. The window callback,
         // with feature id 0, is asked only when none does.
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
   public boolean openDrawer(View view) {
      DrawerLayout drawerLayout = (DrawerLayout)this.wrapped;
      if (DrawerLayout.j(view) && drawerLayout.g(view) != 2) {
         drawerLayout.c(view, true);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean dispatchMenuSelected(MenuBuilder menu) {
      OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.wrapped;
      // Only menus other than the presenter's own are treated as submenus. Their item id is
      // recorded before the callback is notified.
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
   public void setExtras(Bundle extras) {
      ((ContentInfo.Builder)this.wrapped).setExtras(extras);
   }

   @Override
   public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
      ((CascadingMenu)this.wrapped).handler.removeCallbacksAndMessages(menu);
   }

   @Override
   public void scheduleSelection(MenuBuilder menu, MenuItemImpl item) {
      CascadingMenu cascadingMenu = (CascadingMenu)this.wrapped;
      Handler handler = cascadingMenu.handler;
      // Any hover selection still pending from any menu is dropped before a new one is scheduled.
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
      // A menu that is no longer shown gets no selection.
      if (index == -1) {
         return;
      }
      index++;
      // The task gets the menu shown after the hovered one, or null when the hovered menu is the
      // last.
      MenuEntry nextEntry = index < shownMenus.size() ? (MenuEntry)shownMenus.get(index) : null;
      // The 200 ms delay lets a quick hover exit cancel the selection through the menu token.
      handler.postAtTime(new HoverSelectTask(this, nextEntry, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
   }

   @Override
   public void setFlags(int flags) {
      ((ContentInfo.Builder)this.wrapped).setFlags(flags);
   }

   @Override
   public void formatLabel(FastScrollDelegate delegate, float fraction) {
      String label = null;
      switch(this.type) {
      case 6:
         SuggestedAppsAdapter adapter = (SuggestedAppsAdapter)this.wrapped;
         ArrayList apps = adapter.recentApps;
         // Maps the scrollbar fraction onto the list. For example, with 50 items and fraction 0.5,
         // the index is 24.
         int index = (int)((adapter.getItemCount() - 1) * fraction);
         int sortMethod = LauncherUtils2.sortMethod;
         // Sort methods 0, 1 and 4 show the first letter of the label. Any other method shows a
         // date, multiplying flags by 1000 to turn seconds into milliseconds.
         if (sortMethod != 0 && sortMethod != 1 && sortMethod != 4) {
            if (apps != null) {
               label = new SimpleDateFormat("MM/dd/yy").format(((AppEntry2)apps.get(index)).flags * 1000L);
            }
         } else if (index < apps.size() && ((AppEntry2)apps.get(index)).defaultLabel != null && ((AppEntry2)apps.get(index)).defaultLabel.length() > 0) {
            label = "" + ((AppEntry2)apps.get(index)).defaultLabel.charAt(0);
         }

         delegate.setPopupText(label);
         return;
      case 7:
         SuggestedAppsAdapter adapter2 = (SuggestedAppsAdapter)this.wrapped;
         ArrayList apps2 = adapter2.recentApps;
         int index2 = (int)((adapter2.getItemCount() - 1) * fraction);
         int sortMethod2 = LauncherUtils2.sortMethod;
         if (sortMethod2 != 0 && sortMethod2 != 1 && sortMethod2 != 4) {
            if (apps2 != null) {
               label = new SimpleDateFormat("MM/dd/yy").format(((AppEntry2)apps2.get(index2)).flags * 1000L);
            }
         } else if (index2 < apps2.size() && ((AppEntry2)apps2.get(index2)).defaultLabel != null && ((AppEntry2)apps2.get(index2)).defaultLabel.length() > 0) {
            label = "" + ((AppEntry2)apps2.get(index2)).defaultLabel.charAt(0);
         }

         delegate.setPopupText(label);
         return;
      default:
         ArrayList allApps = (ArrayList)((AppListAdapter)this.wrapped).apps;
         // An empty list gives position 0 or -1, which the bounds check rejects. An empty or null
         // label leaves the popup text unchanged.
         int position = (int)((allApps.size() - 1) * fraction);
         if (position >= 0 && position < allApps.size() && ((AppEntry2)allApps.get(position)).defaultLabel != null && ((AppEntry2)allApps.get(position)).defaultLabel.length() > 0) {
            delegate.setPopupText("" + ((AppEntry2)allApps.get(position)).defaultLabel.charAt(0));
         }
         return;
      }
   }

   @Override
   public void setUri(Uri uri) {
      ((ContentInfo.Builder)this.wrapped).setLinkUri(uri);
   }

   @Override
   public WindowInsetsCompat applyRelativePadding(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
      DockedToolbarLayout layout = (DockedToolbarLayout)this.wrapped;
      Boolean paddingBottom = layout.d;
      Boolean paddingTop = layout.a;
      // When both flags are explicitly false, no padding is added.
      if (paddingTop != null && paddingBottom != null && !paddingTop && !paddingBottom) {
         return insets;
      }
      Insets systemInsets = insets.getInsets(655);
      int bottomInset = systemInsets.bottom;
      int topInset = systemInsets.top;
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // 48 and 80 are the platform's Gravity.TOP and Gravity.BOTTOM values. The inset is used by
      // default only when a flag is unset and the layout fits system windows.
      int defaultTop = DockedToolbarLayout.a(layoutParams, 48) && paddingTop == null && layout.getFitsSystemWindows() ? topInset : 0;
      int defaultBottom = DockedToolbarLayout.a(layoutParams, 80) && paddingBottom == null && layout.getFitsSystemWindows() ? bottomInset : 0;
      // An explicit flag overrides the default: true adds the full inset and false adds none.
      int extraBottom = paddingBottom != null ? !paddingBottom.booleanValue() ? 0 : bottomInset : defaultBottom;
      int extraTop = paddingTop != null ? !paddingTop.booleanValue() ? 0 : topInset : defaultTop;
      // The passed padding is changed in place. For example, a top padding of 8 with a top inset
      // of 63 becomes 71.
      int newTop = padding.top += extraTop;
      int newBottom = padding.bottom += extraBottom;
      view.setPaddingRelative(padding.start, newTop, padding.end, newBottom);
      return insets;
   }

   @Override
   public void showDialogContent(Object value) {
      LifecycleHolder owner = (LifecycleHolder)value;
      HostedDialogFragment fragment = (HostedDialogFragment)this.wrapped;
      // The view is attached only for a dialog-showing fragment and a non-null owner.
      if (owner != null && fragment.showsDialog) {
         View view = fragment.requireView();
         // A fragment view that already has a parent is rejected, not moved into the dialog.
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
      switch(this.type) {
      case 10:
         AppBarLayout appBar = (AppBarLayout)this.wrapped;
         WindowInsetsCompat appBarInsets;
         // Insets are kept only when the bar fits system windows. Otherwise null is stored so it
         // draws no inset.
         if (appBar.getFitsSystemWindows()) {
            appBarInsets = insets;
         } else {
            appBarInsets = null;
         }

         // Layout and draw state are updated only when the stored insets actually change.
         if (!Objects.equals(appBar.i, appBarInsets)) {
            appBar.i = appBarInsets;
            boolean drawsForeground;
            if (appBar.z != null && appBar.getTopInset() > 0) {
               drawsForeground = true;
            } else {
               drawsForeground = false;
            }

            // Drawing is enabled only when appBar.z is set and there is a positive top inset.
            appBar.setWillNotDraw(drawsForeground ^ true);
            appBar.requestLayout();
         }

         return insets;
      case 13:
         ThemePickerDialog dialog = (ThemePickerDialog)this.wrapped;
         EdgeToEdgeCallback previousCallback = dialog.edgeCallback;
         if (previousCallback != null) {
            // The old callback is removed before the new one is added, so only one edge-to-edge
            // callback is ever registered.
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

         // Unlike the other cases, this one consumes the system insets so children do not receive
         // them again.
         return insets.impl.consumeSystemInsets();
      default:
         InsetsImpl impl = insets.impl;
         CoordinatorLayout coordinator = (CoordinatorLayout)this.wrapped;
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
            // Drawing is skipped only when there is no top inset and no background.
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

            coordinator.requestLayout();
         }

         return insets;
      }
   }

   @Override
   public String toString() {
      switch(this.type) {
      // Type 19 wraps a ContentInfo, which is shown inside the braces.
      case 19:
         StringBuilder builder = new StringBuilder();
         builder.append("ContentInfoCompat{");
         builder.append((ContentInfo)this.wrapped);
         builder.append("}");
         return builder.toString();
      default:
         return super.toString();
      }
   }
}
