/*
 * Runs one deferred action chosen by kind, casting target and payload to whatever that action
 * needs. The drag cases handle a view dropped on the trash or on a page indicator. On the trash,
 * they clear hover state, hide the dragged view and remove the app, folder or shortcut from home.
 * On an indicator, they load that page's saved layout, append the item at a free placement, save
 * it, build its view and then remove it from its source page. The other cases set an icon bitmap,
 * hand a typeface to a font callback, or pass target to a consumer.
 */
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
	 * Values run() dispatches on: 4, 5, 6, 8, 11 and 13 pick a case. (The library branches 0-3, 7,
	 * 9, 10, 12 and the SwipeDismissBehavior default moved to src/library-branches/ActionRunnable.java.)
	 */
	public final int kind; // selects the action performed by run()
	/**
	 * The object the action works on: a drag listener for kinds 4, 8 and 13, an icon view for 5, a
	 * typeface for 6, and the value given to the consumer for 11.
	 */
	public final Object target;
	/**
	 * The second operand: the drop target view for the drag kinds, the bitmap for 5, the callback
	 * holder for 6 and the consumer for 11.
	 */
	public Object payload;

    public ActionRunnable(Object target, int kind, Object label)
    {
		this.kind = kind;
        this.target = target;
		this.payload = label;
    }

	/**
	 * Argument order differs from the other constructor, with payload first and target second;
	 * uninstallTask is accepted but not stored.
	 */
	public ActionRunnable(Object payload, Object bannerRunnable, int kind, boolean uninstallTask)
	{
		this.kind = kind;
		this.payload = payload;
		this.target = bannerRunnable;
	}

	@Override
	public final void run()
	{
		int kind = this.kind;
		int i2 = 0;
		final Object obj = target;
		// A kind without a case returns without doing anything.
		switch (kind) {
			case 4:
			{
				HomeDragListener2 dl = (HomeDragListener2) obj;
				MainActivity a = dl.activity;
				View v = (View) payload;
				// Either trash view counts as a delete drop, so removal passes true; the page-move
				// path passes false only after the item has been copied to its new page.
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
					// The tag after its first character is the page number, so a tag of "i3" drops
					// onto page 3; if the rest is not a number, valueOf throws
					// NumberFormatException.
					int page = Integer.valueOf(v.getTag().toString().substring(1));
					if (LauncherUtils2.debugLog) {
						StringUtils.logWithPrefix(page, "indecator drop into page ", "LL");
					}
					if (LauncherUtils2.debugLog) {
						Log.d("LL", "moveToPage");
					}

					// Any open edit popup is closed and its helper dropped before the layout
					// changes.
					if (a.appEditPopupHelper != null)
					{
						a.appEditPopupHelper.dismissEditPopup();
						a.appEditPopupHelper = null;
					}

					HomeSerializableApp app = dl.getDraggedApp();
					// The target page may have no saved layout yet, so an empty home and app list
					// are created instead of failing.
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
						// The new app is the last entry, so its index is size - 1; the home is
						// saved before the view is built, so the stored list already holds it.
						app.makeAndAddAppView(null, null, home.apps.size() - 1, a.getHomeView(page), dl.activity);
						dl.removeAppFromHome(false);
					}
					// This is set even when no app was dragged, so the drop page is recorded
					// either way.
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
				// The font callback sits on the delegating wrapper's target; when it is null, the
				// typeface is dropped silently.
				androidx.core.content.res.ResourcesCompat.FontCallback settings = (androidx.core.content.res.ResourcesCompat.FontCallback) delegatingCallback.target;
				if (settings != null)
					settings.onFontRetrieved(typeface);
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
					// The dragged folder's tag minus the word folder is its index in the source
					// list; for example, "folder2" gives 2.
					int draggedFolderIndex = Integer.parseInt(dl.draggedView.getTag().toString().replace("folder", ""));
					// The source is the page the vertical pager currently shows; when that page
					// has no saved folders, nothing moves.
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
						// Saved widget ids are keyed by page, group and index and are copied to
						// the key for the new position: from folder_wids_0_work_2 to
						// folder_wids_3_work_4 when the folder lands as index 4 on page 3. An
						// empty value is not copied.
						String draggedKey = "folder_wids_" + currentItem + "_" + currentGroupName + "_" + draggedFolderIndex;
						String draggedIds = MainActivity.prefs.getString(draggedKey, "");
						if (!draggedIds.isEmpty())
							MainActivity.prefs.edit().putString("folder_wids_" + page + "_" + currentGroupName + "_" + newIndex, draggedIds).apply();
						// The view is built with its index in the saved list, and only then is the
						// folder removed from its source page.
						folders.folders.get(newIndex).makeAndAddFolderView(newIndex, page, new FolderClickListener(dl.activity), new FolderLongClickListener(dl.activity), dl.activity);
						dl.removeFolder(false);
					}
					DisplayFlags.dropPage = page;
				}
				return;
			}
			case 11:
				((ResultConsumer) payload).accept(obj);
				return;
			case 13:
				HomeDragListener2 dl2 = (HomeDragListener2) obj;
				MainActivity a2 = dl2.activity;
				View v2 = (View) payload;
				// Shortcut deletion ends the drag before removing the shortcut, the reverse of the
				// app and folder cases.
				if (v2.getId() == R.id.trash_icon || v2.getId() == R.id.trash_can) {
					dl2.clearHoverState();
					dl2.draggedView.setVisibility(View.INVISIBLE);
					a2.dismissFolderPopup();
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
		}
	}
}
