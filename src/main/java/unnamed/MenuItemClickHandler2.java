/*
 * Handles a click in a popup menu in one of three ways, chosen by an int kind fixed at
 * construction. Kinds 0 and 1 store the chosen web search engine in the "pref" shared preferences,
 * relabel a TextView with the engine's initial, and open the query in that engine through a VIEW
 * intent; they differ only in which adapter class and arrays they read. Every other kind treats
 * the click as an app action on a MainActivity: removing an item, opening taskbar settings, or
 * acting on an app's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import java.util.AbstractList;

public final class MenuItemClickHandler2 implements PopupMenu.OnMenuItemClickListener {
   /**
    * Selects the branch in onMenuItemClick: 0 and 1 pick the two search-adapter paths, and any
    * other value picks the app-action path; the three Object fields are cast to types that depend
    * on it, so a mismatch throws ClassCastException at click time.
    */
   public final int kind;
   public final Object owner;
   public final Object extra;
   public final Object payload;

   /**
    * Arguments come in a different order from the fields: owner, extra, payload, then kind.
    */
   public MenuItemClickHandler2(Object owner, Object extra, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.extra = extra;
      this.payload = payload;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {

      switch(this.kind) {
         case 0:
            {

               DrawerGridAdapter adapter = (DrawerGridAdapter)this.owner;
               TextView queryEngineLabel = (TextView)this.extra;
               String query = (String)this.payload;
               // The menu item id is used directly as an index into both engine arrays, so the
               // menu's ids must be 0-based positions in them; any other id throws
               // ArrayIndexOutOfBoundsException after the preference has already been saved.
               int selectedEngine = menuItem.getItemId();
               Context context = adapter.activity;


               context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                       .edit()
                       .putInt("web_search_engine", selectedEngine)
                       .apply();


               char firstLetter = context.getString(
                       DrawerGridAdapter.SEARCH_ENGINE_NAMES[selectedEngine]
               ).charAt(0);

               // An engine name starting with S, for example, yields the label "S▾".
               queryEngineLabel.setText(firstLetter + "\u25be");


               String baseUrl = DrawerGridAdapter.SEARCH_ENGINE_URLS[selectedEngine];

               // Percent-encodes the query so it can be appended to the base URL; "a b" becomes
               // "a%20b".
               String encodedQuery = Uri.encode(query);

               String searchUrl = baseUrl + encodedQuery;

               Intent intent = new Intent(
                       "android.intent.action.VIEW",
                       Uri.parse(searchUrl)
               );

               context.startActivity(intent);

               return true;
            }
         case 1:
            {

               DrawerListAdapter adapter = (DrawerListAdapter) this.owner;
               TextView queryEngineLabel = (TextView) this.extra;
               String query = (String) this.payload;

               int selectedEngine = menuItem.getItemId();

               Context context = adapter.activity;

               context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                       .edit()
                       .putInt("web_search_engine", selectedEngine)
                       .apply();

               char firstLetter = context.getString(
                       DrawerListAdapter.engineNameIds[selectedEngine]
               ).charAt(0);

               queryEngineLabel.setText(firstLetter + "▾");

               String baseUrl = DrawerListAdapter.searchUrls[selectedEngine];

               String encodedQuery = Uri.encode(query);

               String searchUrl = baseUrl + encodedQuery;

               Intent intent = new Intent(
                       "android.intent.action.VIEW",
                       Uri.parse(searchUrl)
               );

               context.startActivity(intent);

               return true;
            }
         default:
            {
               MainActivity activity = (MainActivity) this.owner;
               LauncherItem item = (LauncherItem) this.extra;
               AppEntry2 entry = (AppEntry2) this.payload;
               AbstractList list = MainActivity.visibleApps;

               int actionId = menuItem.getItemId();
               // Ids 1 and 2 are tested before the entry null checks, so they work even when no
               // app entry was supplied; the remaining actions need a non-null entry.
               if (actionId == 1) {
                  activity.removeItemByKey(item);

                  if (activity.dockAdapter != null) {
                     activity.dockAdapter.reloadItems();
                  }

                  activity.updateDockPadding(null);
               } else if (actionId == 2) {
                  activity.openSettings("taskbar");
               } else if (entry != null && actionId == R.id.appInfo) {
                  Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                  intent.addCategory("android.intent.category.DEFAULT");
                  intent.setData(Uri.parse("package:" + entry.packageName));
                  // 268435456 is 0x10000000, the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                  intent.addFlags(268435456);

                  // Any exception from the launch is caught and dropped, so the handler still
                  // returns true.
                  try {
                     activity.startActivity(intent);
                  } catch (Exception ignored) {
                  }
               } else if (entry != null && actionId == R.id.uninstall) {
                  activity.startActivity(new Intent("android.intent.action.DELETE",
                          Uri.parse("package:" + entry.packageName)));
               } else if (entry != null && actionId == R.id.floatTheApp) {
                  LauncherHandler.floatApp(
                          entry.packageName,
                          entry.activityName,
                          android.os.Process.myUserHandle().hashCode(),
                          activity
                  );
               } else if (entry != null && actionId == R.id.splitScreen) {
                  Intent intent = new Intent(activity, SplitScreenPickerActivity.class);
                  intent.putExtra("primaryPackage", entry.packageName);
                  intent.putExtra("primaryActivity", entry.activityName);
                  intent.putExtra("primaryLabel", entry.defaultLabel);
                  activity.startActivity(intent);
               }
               // Returns true for every id, including ones no branch matched, so the click always
               // counts as handled.
               return true;
            }
      }
   }
}
