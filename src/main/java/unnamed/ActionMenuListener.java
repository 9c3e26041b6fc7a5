/*
 * Handles two kinds of callback, with target and data cast according to the type given at
 * construction. As a preference listener it lets the diagnostics switch turn off freely and gates
 * turning it on behind a disclaimer dialog. As a menu listener, type 0 acts on one app inside a
 * folder: edit it, move it to the home screen, or remove it. Every other type acts on the layout
 * arranger's page list, starting a widget pick or storing a new home-screen or drawer position. A
 * target or data object that does not match the type fails with a ClassCastException at the first
 * cast.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.WidgetSelectActivity;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import java.lang.reflect.Method;
import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import fenrafen.FolderSerializableApp;
import fenrafen.HomeSerializableShortcut;

public final class ActionMenuListener implements MenuActionListener, Preference.OnPreferenceChangeListener {
   public final int type;
   public final Object target;
   public final Object data;

   public ActionMenuListener(Object target, int type, Object data) {
      this.type = type;
      this.target = target;
      this.data = data;
   }
   
   /**
    * Kind 2: the settings' "send diagnostics" switch. Turning it off is stored at once; turning it on
    * shows the disclaimer, and its OK (DialogClickListener2 9) ticks the box.
    */
   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      // Any value other than Boolean.TRUE, including null, is accepted and stored right away.
      if (!Boolean.TRUE.equals(newValue)) {
         return true;
      }
      ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(((SettingsFragment) this.target).requireActivity());
      builder.setTitle(R.string.diagnostics_disclaimer_title);
      builder.setMessage(R.string.diagnostics_disclaimer_message);
      // Cancel has no listener, so dismissing the disclaimer leaves the switch off.
      builder.setPositiveButton(android.R.string.ok, new DialogClickListener2(9, this.data));
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.show();
      // Returning false rejects the change for now, so the stored value stays off until the OK
      // handler acts.
      return false;
   }

   @Override
   public void onMenuItemAction(int itemId, MenuItem item) {
      switch (this.type) {
         case 0:
            // menu of an app inside a folder
            FolderGridAdapter thisx = (FolderGridAdapter)this.target;
            FolderSerializableApp app = (FolderSerializableApp)this.data;
		    MainActivity mainActivity = thisx.activity;
			MainActivity activityContext = thisx.launcher;
		    ArrayList apps = thisx.apps;
            // indexOf matches by equals; if the app is no longer in the folder, idx is -1 and no
            // menu action runs.
            int idx = apps.indexOf(app);
            if (idx >= 0) {
               switch (itemId) {
			      case R.id.appEdit:
					 mainActivity.appEditPopupHelper = new HomeItemEditor(mainActivity);
					 // The editor works on a copy of the folder list, so its own edits do not
					 // touch apps directly.
					 ArrayList filteredApps = new ArrayList(apps);
				     EditorState state = new EditorState();
                     state.nextPosition = 0;
                     state.positionMap = new HashMap<>();
                     state.items = new ArrayList<>();
                     state.activity = activityContext;
                     int lx = 0;
					 int un = filteredApps.size();
					 // Maps each item to its position in order: for three apps A, B, C this gives
					 // A→0, B→1, C→2, and nextPosition ends at 3. Equal items share one key, so
					 // the later index wins.
					 while (lx < un) {
                        Object obj = filteredApps.get(lx);
                        lx += 1;
                        state.positionMap.put(obj, state.nextPosition++);
                     }
					 state.items.addAll(filteredApps);
                     HomeItemEditor draggableHandler2 = mainActivity.appEditPopupHelper;
					 int fa = thisx.folderIndex;
                     Activity activity = thisx.compatActivity;
                     BackgroundTask runnableManager = new BackgroundTask(thisx, 4, app);
                     // The editor gets the shared state, the app's index in the folder, the
                     // folder's index and the type code 6.
                     draggableHandler2.cacheOrAdapter = state;
                     draggableHandler2.lastOrAppIndex = idx;
                     draggableHandler2.capacityOrIndex = fa;
					 draggableHandler2.sizeOrType = 6;
					 MainActivity mainActivity2 = (MainActivity) draggableHandler2.nextOrActivity;
				     // In the drawer the page is 0 and the group is the fixed name "DRAWER".
				     // Anywhere else both come from the current vertical page and group.
				     if (mainActivity2.horizontalPager.getCurrentItem() != LauncherUtils2.drawerLocation) {
					    int currentItem = mainActivity2.verticalPager.getCurrentItem();
						draggableHandler2.headOrPage = currentItem;
					 } else {
						draggableHandler2.headOrPage = 0;
                     }
					 if (mainActivity2.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
						String str = "DRAWER";
						draggableHandler2.rowOrGroup = str;
					 } else {
						String currentGroupName = mainActivity2.getCurrentGroupName(true);
						draggableHandler2.rowOrGroup = currentGroupName;
					 }
					 ScrollView parent = (ScrollView) activity.getLayoutInflater().inflate(R.layout.app_edit_popup, null);
					 draggableHandler2.idsOrEditView = parent;
                     ((ImageView) ((ScrollView) draggableHandler2.idsOrEditView).findViewById(R.id.app_edit_menu))
							 .setColorFilter(LauncherSettings2.darkTheme ? -2236963 : -12763843);
                     ((EditText) ((ScrollView) draggableHandler2.idsOrEditView).findViewById(R.id.app_edit_edittext))
							 .setText(((FolderSerializableApp) apps.get(idx)).appLabel);
                     AppIconView imageView = ((ScrollView) draggableHandler2.idsOrEditView).findViewById(R.id.app_edit_icon);
                     Drawable drawable = ((FolderSerializableApp) apps.get(idx)).getBadgedIcon(mainActivity2);
                     imageView.setImageDrawable(drawable);
					 FolderSerializableApp serializableApp = (FolderSerializableApp) apps.get(idx);
					 // Shortcuts hide the edit menu button. A visibility of 8 is View.GONE.
					 if (serializableApp.shortcut) {
						View findViewById = ((ScrollView) draggableHandler2.idsOrEditView).findViewById(R.id.app_edit_menu);
						findViewById.setVisibility(8);
					 }
                     ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
					 ScrollView viewi = (ScrollView) draggableHandler2.idsOrEditView;
                     // The popup view is placed on the builder's params before create(), so the
                     // dialog is built around it.
                     DialogParams params = (DialogParams) builder.params;
					 params.view = viewi;
                     AlertDialog2 appEditPopup = builder.create();
                     // The dialog is recorded on the main activity as its active dialog before it
                     // is shown.
                     mainActivity2.activeDialog = appEditPopup;
                     appEditPopup.show();
                     // The dismiss listener receives the editor, the background task and the live
                     // folder list, so any edits are applied after the popup closes.
                     appEditPopup.setOnDismissListener(new EditPopupDismissListener(draggableHandler2, runnableManager, apps));
                     thisx.dismissFolderBar();
                  break;
				   case R.id.moveToHome:
					  FolderSerializableApp folderApp = (FolderSerializableApp) apps.get(idx);
					  // A shortcut becomes a home shortcut, with appName reused as its intent. The
					  // static pendingShortcut must be set before handlePendingShortcut, which
					  // reads it.
					  if (folderApp.shortcut) {
						FolderSerializableApp folderApp4 = (FolderSerializableApp) apps.get(idx);
						HomeSerializableShortcut homeSerializableShortcut = new HomeSerializableShortcut();
                        homeSerializableShortcut.intent = folderApp4.appName;
                        homeSerializableShortcut.label = folderApp4.appLabel;
                        homeSerializableShortcut.pinnedShortcutID = folderApp4.pinnedShortcutID;
                        homeSerializableShortcut.pinnedShortcutPackageName = folderApp4.pinnedShortcutPackageName;
                        Drawable icon = folderApp4.getIcon(activityContext);
						homeSerializableShortcut.setIcon(icon, activityContext);
						MainActivity.pendingShortcut = homeSerializableShortcut;
                        activityContext.handlePendingShortcut();
					  } else {
                        AppEntry2 appEntry2;
						// With no stored icon, the entry is built with a null drawable and getIcon
						// is not called.
						if (folderApp.appIcon != null) {
						  Drawable appIcon = folderApp.getIcon(activityContext);
                          String str = folderApp.appName;
						  String str2 = folderApp.appLabel;
						  String str3 = folderApp.cpAppName;
						  appEntry2 = new AppEntry2(appIcon, str, str2, str3);
						} else {
                          String str = folderApp.appName;
                          String str2 = folderApp.appLabel;
                          String str3 = folderApp.cpAppName;
						  appEntry2 = new AppEntry2((Drawable) null, str, str2, str3);
						}
						// selectedApp is static and must be set before addPacToHomePage runs.
						MainActivity.selectedApp = appEntry2;
                        activityContext.addPacToHomePage();
					  }
					  // The app is removed from the folder after its home copy is made, so it
					  // moves rather than duplicates.
					  thisx.removeApp(app);
					  break;
				   case R.id.removeFromFolder:
					  thisx.removeApp(app);
                     break;
				   default:
					  break;
			   }
			}
			break;
		 
		 default:
		    // menu of the layout arranger's page list
		    LayoutArrangerActivity layoutArrangerActivity = (LayoutArrangerActivity)this.target;
		    // For this menu, data holds the item labels, and itemId is used as an index into them,
		    // so ids must run from 0 to size-1.
		    ArrayList<String> labels = (ArrayList<String>)this.data;
		    String[][] strArr = LayoutArrangerActivity.gestureTimeoutKeys;
			String recent = labels.get(itemId);
		    // The choice is made by comparing against localized resource strings, not by item id.
		    if (recent.equals(layoutArrangerActivity.getString(R.string.widget_page))) {
			   int i;
			   // On API 34 and above, canBindAppWidgets is looked up by reflection. If it reports
			   // false, the code asks for bind permission with request 305, or shows "failed" when
			   // no activity handles that request. In both cases it returns without picking a
			   // widget.
			   if (Build.VERSION.SDK_INT >= 34) {
                  AppWidgetManager appWidgetManager = (AppWidgetManager)layoutArrangerActivity
						  .getSystemService(AppWidgetManager.class);
                  if (appWidgetManager != null) {
                     try {
                        Method canBindAppWidgets = appWidgetManager.getClass()
								.getMethod("canBindAppWidgets", new Class[]{String.class});
                        boolean allowed = (Boolean)canBindAppWidgets
								.invoke(appWidgetManager, new Object[]{layoutArrangerActivity.getPackageName()});
						if (!allowed) {
						  Intent requestIntent = new Intent("android.content.action.REQUEST_BIND_APPWIDGET");
						  if (requestIntent.resolveActivity(
								  layoutArrangerActivity.getPackageManager()) != null) {
							 layoutArrangerActivity.startActivityForResult(requestIntent, 305);
						  } else {
							 i = R.string.failed;
                             Toast.makeText(layoutArrangerActivity, i, Toast.LENGTH_SHORT).show();
						  }
						  return;
						}
                     } catch (Exception e) {
                        // the check is not available; fall through to the regular bind flow
                     }
                  } 
               }
               // The flag is set before either picker starts, so the activity result can be
               // matched to a widget request.
               layoutArrangerActivity.awaitingWidget = true;
               Intent appWidgetPick = new Intent("android.appwidget.action.APPWIDGET_BIND");
               // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. When some activity handles
               // APPWIDGET_BIND, the app's own widget list opens with request 234. Otherwise the
               // system picker is used.
               if (MainActivity.packageManager
					   .queryIntentActivities(appWidgetPick, 65536).size() > 0) {
			     Intent widgetSelect = new Intent(layoutArrangerActivity.arrangerActivity, 
						WidgetSelectActivity.class);
                 widgetSelect.putExtra("widgets_only", true);
                 layoutArrangerActivity.startActivityForResult(widgetSelect, 234);
               } else {
                  Intent appWidgetPickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
                  // A fresh widget id is allocated before the system picker opens and passed to it
                  // in the "appWidgetId" extra. The picker result uses request 2.
                  int appWidgetId = MainActivity.appWidgetHost.allocateAppWidgetId();

				  appWidgetPickIntent.putExtra("appWidgetId", appWidgetId);
                  appWidgetPickIntent.addFlags(8388608);
                  appWidgetPickIntent.putParcelableArrayListExtra("customInfo", 
						  new ArrayList<AppWidgetProviderInfo>());
                  appWidgetPickIntent.putParcelableArrayListExtra("customExtras", 
						  new ArrayList<Bundle>());
                  layoutArrangerActivity.startActivityForResult(appWidgetPickIntent, 2);
               }
			} else {
		       // Both label checks run independently. Any other label writes no key, but apply()
		       // and resetGrid still run.
		       int size = LayoutArrangerActivity.nextFreeSlot();
               SharedPreferences.Editor edit = MainActivity.prefs.edit();
               if (recent.equals(layoutArrangerActivity.getString(R.string.home_screen))) {
                  edit.putInt("homeLocation", size);
               }
		       if (recent.equals(layoutArrangerActivity.getString(R.string.app_drawer))) {
			      edit.putInt("drawerLocation", size);
			   }
			   edit.apply();
               layoutArrangerActivity.resetGrid(true);
			}
            break;
      }
   }
}
