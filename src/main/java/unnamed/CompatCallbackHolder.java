/*
 * Backs several unrelated callback interfaces with one class; the int type set by each constructor
 * and the object kept in wrapped decide which role an instance plays. setExtras, setFlags, setUri
 * and build expect a ContentInfo.Builder, perform expects a DrawerLayout and onAppsLoaded an
 * AppsLoadedHandler. formatLabel expects a SuggestedAppsAdapter for types 6 and 7 and an
 * AppListAdapter otherwise. Only formatLabel and toString branch on type; the other methods cast
 * wrapped directly, so an instance must be built with the object its caller will use. onAppsLoaded
 * also sizes the home grid and seeds default pages on first run, working on MainActivity's shared
 * statics.
 */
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
import androidx.core.view.accessibility.AccessibilityViewCommand;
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

public class CompatCallbackHolder implements Formatter, AppsLoadedCallback, StatusListener, ExtrasBuilder, AccessibilityViewCommand {
   /**
    * Shared instance with type 0 and nothing in wrapped, so methods that dereference wrapped
    * cannot be used on it.
    */
   public static final CompatCallbackHolder EMPTY = new CompatCallbackHolder(0);
   // Selects which role this instance plays and what kind of object it wraps
   public final int type;
   /**
    * Role-specific object that each method casts to the type it expects. It is null for instances
    * built from a type alone.
    */
   public Object wrapped;

   public CompatCallbackHolder(int i) {
      this.type = i;
   }

   public CompatCallbackHolder(int i, Object obj) {
      this.type = i;
      this.wrapped = obj;
   }

   /**
    * Type 14: each of the four rect insets goes through checkNonNegative, and the shape model is
    * kept in wrapped.
    */
   public CompatCallbackHolder(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeAppearanceModel shapeModel, Rect rect) {
      this.type = 14;
      LauncherUtils2.checkNonNegative(rect.left);
      LauncherUtils2.checkNonNegative(rect.top);
      LauncherUtils2.checkNonNegative(rect.right);
      LauncherUtils2.checkNonNegative(rect.bottom);
      this.wrapped = shapeModel;
   }

   /**
    * Type 18: a platform ContentInfo.Builder for the clip and source, which setExtras, setFlags,
    * setUri and build then act on.
    */
   public CompatCallbackHolder(ClipData clipData, int i) {
      this.type = 18;
      this.wrapped = new ContentInfo.Builder(clipData, i);
   }

   public CompatCallbackHolder(ContentInfo contentInfo) {
      this.type = 19;
      // Type 19 rejects a null ContentInfo here, so toString always has one to print.
      this.wrapped = Objects.requireNonNull(contentInfo);
   }

   public CompatCallbackHolder(Context context) {
      this.type = 28;
      this.wrapped = new EdgeEffect(context);
   }

   /**
    * Type 29 wraps a new ActionModeListener built from the EditText and the argument 15.
    */
   public CompatCallbackHolder(EditText editText) {
      this.type = 29;
      this.wrapped = new ActionModeListener(editText, 15);
   }

   public static CompatCallbackHolder fromStyleAttributes(Context context, int i) {
      // assertOrLog receives the message together with the result of the non-zero check on the
      // style resource id.
      LauncherUtils2.assertOrLog("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialCalendarItem);
      // Insets come from styleable indices 0, 2, 1 and 3, placed in the Rect's left, top, right,
      // bottom order, each defaulting to 0.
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
      // The array is recycled only after every value has been read, including the shape model's
      // resource ids. It must not be read afterwards.
      obtainStyledAttributes.recycle();
      return new CompatCallbackHolder(colorStateListFromArray, colorStateListFromArray2, colorStateListFromArray3, dimensionPixelSize, shapeModel, rect);
   }

   public static float getEdgeDistance(EdgeEffect effect) {
      // Stretch distance exists only from API 31; older devices always get 0 here.
      return Build.VERSION.SDK_INT >= 31 ? EdgeEffectCompat.getDistance(effect) : 0.0F;
   }

   public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
      if (Build.VERSION.SDK_INT >= 31) {
         return EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement);
      } else {
         // Before API 31 the effect is pulled directly and the whole delta is returned as
         // consumed, because older EdgeEffects have no way to report a partial pull.
         effect.onPull(deltaDistance, displacement);
         return deltaDistance;
      }
   }

   /**
    * Accessibility provider hooks are stubs: no action is performed and no nodes are found.
    */
   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   @Override
   public void onAppsLoaded() {
      // The activity of the handler supplies resources, display size, the current group name and
      // the context for saving pages.
      AppsLoadedHandler handler = (AppsLoadedHandler)this.wrapped;
      MainActivity activity = handler.activity;
      // The shared visible list is sorted and the loading flag is cleared before the first-run
      // work, which reads that list.
      AppListSorter.sort(MainActivity.visibleApps, false);
      MainActivity.appsLoading = false;
      // grid_int is written true at the end of this block, so later calls skip both the grid
      // sizing and the default pages.
      if (!MainActivity.prefs.getBoolean("grid_int", false)) {
         // First run: derive the home grid size for both orientations from the screen size
         int actionBarSize = activity.getResources().getDimensionPixelSize(R.dimen.actionBarSize);
         Point point = new Point();
         point.x = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
         point.y = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
         SharedPreferences.Editor editor = MainActivity.prefs.edit();
         int cellSize = AppSettings2.iconSize;
         // Row height is the icon size plus 10 dp, and column width is the icon size alone.
         // Example in portrait: width 1080, height 1920, icon 120 px, 10 dp = 30 px, action bar
         // 168 px. That gives 1080/120 = 9 columns and (1920+168)/150 = 13 rows. Landscape swaps
         // the sides: 1920/120 = 16 columns and (1080+168)/150 = 8 rows.
         int rowHeight = LauncherUtils2.dpToPx(activity, 10) + cellSize;
         int colWidth = AppSettings2.iconSize;
         int orientation = activity.getResources().getConfiguration().orientation;
         int width = point.x;
         // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so the current width feeds the
         // portrait columns. Otherwise the screen is landscape and width and height swap roles.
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
         // Default pages are seeded only when page 0 of the current group has no saved layout and
         // the activity flags a first launch. Otherwise only the grid sizes are saved.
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
               // Because && binds tighter than ||, the photo exclusion applies only to
               // com.google.android.apps.plus; every other listed package matches on its name
               // alone.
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
               // The media and utility buckets are filled the same way: each match gets a new
               // HomeSerializableApp carrying the entry's label, package name and activity name.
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
               // The com.android.vending entry is added to favorites whenever present, with
               // selectedApp set to it first, and it counts toward the limit used in the next
               // loop.
               if (entry.packageName.equals("com.android.vending")) {
                  addedCount++;
                  MainActivity.selectedApp = (AppEntry2)MainActivity.visibleApps.get(index);
                  LauncherHandler.addToFavorites(activity, false);
                  handler.homeChanged = true;
               }
               index++;
            }
            // This second pass adds apps whose package contains com.google and whose activity name
            // lacks settings. It stops once addedCount reaches 7, so after one com.android.vending
            // entry at most six more are taken.
            for (int i = 0; i < MainActivity.visibleApps.size(); i++) {
               AppEntry2 entry = (AppEntry2)MainActivity.visibleApps.get(i);
               if (addedCount < 7 && entry.packageName.contains("com.google") && !entry.activityName.contains("settings")) {
                  addedCount++;
                  MainActivity.selectedApp = (AppEntry2)MainActivity.visibleApps.get(i);
                  LauncherHandler.addToFavorites(activity, false);
                  handler.homeChanged = true;
               }
            }
            // Duplicates are pruned after collection: com.android.email is dropped when
            // com.google.android.gm or the inbox package is present, and com.android.calendar is
            // dropped when com.google.android.calendar is present.
            if (communication.containsPackage("com.android.email") && (communication.containsPackage("com.google.android.gm") || communication.containsPackage("com.google.android.apps.inbox"))) {
               communication.removePackage("com.android.email");
            }
            if (utilities.containsPackage("com.android.calendar") && utilities.containsPackage("com.google.android.calendar")) {
               utilities.removePackage("com.android.calendar");
            }
            HomeSerializable firstPage = new HomeSerializable();
            firstPage.apps = new HomeAppList();
            // Each page holds at most eight apps. The first four get setGridLocation(i, 4), the
            // next four setGridLocation(i - 4, 3), and any later ones are dropped. Example: six
            // apps put indices 0 to 3 at (0..3, 4) and indices 4 and 5 at (0, 3) and (1, 3).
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
            // Pages 0, 1 and 2 of the current group receive the communication, media and utility
            // buckets, in that order.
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
            // The favorites passes overwrote selectedApp, so it is cleared before returning.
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

   public AccessibilityNodeInfoCompat findItemAt(int id) {
      return null;
   }

   public AccessibilityNodeInfoCompat findSpecialItem(int id) {
      return null;
   }

   /**
    * StatusListener callbacks are accepted and ignored.
    */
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
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      // view is the drawer child to act on.
      DrawerLayout drawerLayout = (DrawerLayout)this.wrapped;
      // Lock mode 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN, so a drawer locked open is left alone.
      // Returning false reports the action as not handled.
      if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
         drawerLayout.closeDrawer(view, true);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setExtras(Bundle extras) {
      ((ContentInfo.Builder)this.wrapped).setExtras(extras);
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
         // The fraction scales to an index by truncation: 50 items at 0.5 give (int)(49 * 0.5) =
         // 24. An empty adapter yields 0 or -1, and the range checks reject both.
         int index = (int)((adapter.getItemCount() - 1) * fraction);
         int sortMethod = LauncherUtils2.sortMethod;
         // Sort methods 0, 1 and 4 label by the first character of the app label. Any other method
         // shows a MM/dd/yy date built from flags, read as seconds and scaled to milliseconds.
         if (sortMethod != 0 && sortMethod != 1 && sortMethod != 4) {
            if (apps != null && index >= 0 && index < apps.size()) {
               label = new SimpleDateFormat("MM/dd/yy").format(((AppEntry2)apps.get(index)).flags * 1000L);
            }
         } else if (index >= 0 && index < apps.size() && ((AppEntry2)apps.get(index)).defaultLabel != null && ((AppEntry2)apps.get(index)).defaultLabel.length() > 0) {
            label = "" + ((AppEntry2)apps.get(index)).defaultLabel.charAt(0);
         }

         // Called even when no label was found, in which case the section text is set to null.
         delegate.setSectionText(label);
         return;
      case 7:
         // Type 7 repeats the type 6 logic on the same adapter class.
         SuggestedAppsAdapter adapter2 = (SuggestedAppsAdapter)this.wrapped;
         ArrayList apps2 = adapter2.recentApps;
         int index2 = (int)((adapter2.getItemCount() - 1) * fraction);
         int sortMethod2 = LauncherUtils2.sortMethod;
         if (sortMethod2 != 0 && sortMethod2 != 1 && sortMethod2 != 4) {
            if (apps2 != null && index2 >= 0 && index2 < apps2.size()) {
               label = new SimpleDateFormat("MM/dd/yy").format(((AppEntry2)apps2.get(index2)).flags * 1000L);
            }
         } else if (index2 >= 0 && index2 < apps2.size() && ((AppEntry2)apps2.get(index2)).defaultLabel != null && ((AppEntry2)apps2.get(index2)).defaultLabel.length() > 0) {
            label = "" + ((AppEntry2)apps2.get(index2)).defaultLabel.charAt(0);
         }

         delegate.setSectionText(label);
         return;
      default:
         // Other types index the AppListAdapter's own apps list. Unlike types 6 and 7, the section
         // text is left unchanged when the position has no usable label.
         ArrayList allApps = (ArrayList)((AppListAdapter)this.wrapped).apps;
         int position = (int)((allApps.size() - 1) * fraction);
         if (position >= 0 && position < allApps.size() && ((AppEntry2)allApps.get(position)).defaultLabel != null && ((AppEntry2)allApps.get(position)).defaultLabel.length() > 0) {
            delegate.setSectionText("" + ((AppEntry2)allApps.get(position)).defaultLabel.charAt(0));
         }
         return;
      }
   }

   @Override
   public void setUri(Uri uri) {
      ((ContentInfo.Builder)this.wrapped).setLinkUri(uri);
   }

   @Override
   public String toString() {
      // Type 19 prints the wrapped ContentInfo inside ContentInfoCompat{...}; every other type
      // falls back to Object.toString.
      switch(this.type) {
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
