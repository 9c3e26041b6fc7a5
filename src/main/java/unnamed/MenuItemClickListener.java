/*
 * Handles a popup-menu choice for one app entry, in one of two contexts chosen by actionType. With
 * 0, target is the MainActivity. With any other value, target is a DockAdapter whose activity
 * field gives the MainActivity. Both branches dispatch on the item id to the same set of actions:
 * dock removal, taskbar settings, floating window, split-screen picker, app details, uninstall, or
 * handleMenuAction for anything else. The two branches differ only in how removal is done and
 * which context starts the split-screen picker. Every path returns true, so the click always
 * counts as consumed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;

import java.util.AbstractList;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener 
{

	/**
	 * entry supplies the package, activity name and user hash that every action uses; target is
	 * cast according to actionType.
	 */
	public final AppEntry2 entry; public final Object target;

	public final int actionType;

	public MenuItemClickListener(Object target, AppEntry2 entry, int actionType)
	{
		this.actionType = actionType;
		this.target = target;
		this.entry = entry;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem pItem)
	{
		final int actionType = this.actionType;
		final AppEntry2 entry = this.entry;
		final Object target = this.target;
		switch (actionType)
		{
			case 0:
			{
				final MainActivity activity = (MainActivity) target;
				final AbstractList apps = MainActivity.allApps;
				final int itemId = pItem.getItemId();
				if (itemId == R.id.dock_remove_app_extra)
				{
					// Removal goes through the activity. The adapter, if present, refreshes before
					// the dock does.
					activity.removeDockApp(entry.activityName, entry.userHandleHash);
					final DockAdapter taskbar = activity.dockAdapter;
					if (taskbar != null)
					{
						taskbar.refresh();
					}
					activity.refreshDock();
				} else if (itemId == 1000)
				{
					activity.openSettings("taskbar");
				} else if (itemId == R.id.floatTheApp)
				{
					LauncherHandler.floatApp(entry.packageName, entry.activityName, entry.userHandleHash, activity);
				} else if (itemId == R.id.splitScreen)
				{
					// The picker receives the entry's package, activity and label as extras.
					final Intent intent = new Intent(activity, SplitScreenPickerActivity.class);
					intent.putExtra("primaryPackage", entry.packageName);
					intent.putExtra("primaryActivity", entry.activityName);
					intent.putExtra("primaryLabel", entry.getLabel());
					activity.startActivity(intent);
				} else if (itemId == R.id.appInfo)
				{
					final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setData(Uri.parse("package:" + entry.packageName));
					intent.addFlags(268435456);
					// If starting the details screen throws, the exception is discarded and the
					// click still counts as handled.
					try
					{
						activity.startActivity(intent);
					} catch (Exception e)
					{
					}
				} else if (itemId == R.id.uninstall)
				{
					// Unlike app info, this start is not wrapped in try, so a failure here
					// propagates.
					activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + entry.packageName)));
				} else
				{
					// Ids matching none of the cases go to the activity with a null first
					// argument.
					activity.handleMenuAction(null, itemId);
				}
				return true;
			}
			default:
			{
				final DockAdapter taskbar = (DockAdapter) target;
				final MainActivity activity = taskbar.activity;
				final int itemId = pItem.getItemId();
				if (itemId == R.id.dock_remove_app_extra)
				{
					final String activityName = entry.activityName;
					final String packageName = entry.packageName;
					final int userId = entry.userHandleHash;
					final String saved = activity.favoritesPrefs.getString("list", "");
					// An empty saved list skips the rewrite, but both refresh calls still run.
					if (!saved.isEmpty())
					{
						// Drop the matching "activity##package##user" entry from the saved list
						final String key = activityName + "##" + packageName + "##" + userId;
						final StringBuilder builder = new StringBuilder();
						// Splitting with limit -1 keeps trailing empty items. Every item equal to
						// the key is dropped, duplicates included: "a##p##0,b##q##0" with key
						// "a##p##0" becomes "b##q##0".
						for (String item : saved.split(",", -1))
						{
							if (!item.equals(key))
							{
								if (builder.length() > 0)
								{
									builder.append(",");
								}
								builder.append(item);
							}
						}
						activity.favoritesPrefs.edit().putString("list", builder.toString()).apply();
					}
					taskbar.refresh();
					activity.refreshDock();
				} else if (itemId == 1000)
				{
					activity.openSettings("taskbar");
				} else if (itemId == R.id.floatTheApp)
				{
					LauncherHandler.floatApp(entry.packageName, entry.activityName, entry.userHandleHash, activity);
				} else if (itemId == R.id.splitScreen)
				{
					// This branch starts the picker with activity.context rather than the activity
					// itself.
					final Intent intent = new Intent(activity.context, SplitScreenPickerActivity.class);
					intent.putExtra("primaryPackage", entry.packageName);
					intent.putExtra("primaryActivity", entry.activityName);
					intent.putExtra("primaryLabel", entry.getLabel());
					activity.startActivity(intent);
				} else if (itemId == R.id.appInfo)
				{
					final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setData(Uri.parse("package:" + entry.packageName));
					intent.addFlags(268435456);
					try
					{
						activity.startActivity(intent);
					} catch (Exception e)
					{
					}
				} else if (itemId == R.id.uninstall)
				{
					activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + entry.packageName)));
				} else
				{
					activity.handleMenuAction(null, itemId);
				}
				return true;
			}
		}
	}

}
