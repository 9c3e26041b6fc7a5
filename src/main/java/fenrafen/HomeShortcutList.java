/*
 * Keeps a page's home shortcuts as a list whose index-based remove also deletes the removed
 * shortcut's cached icon file, unless that icon path is still in use. In-use checks look at type-1
 * home items, then favorites, then sidebar categories, stopping at the first match.
 * removeDontDelete removes without touching the cache.
 */
package fenrafen;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.ArrayList;

import unnamed.LauncherItem;
import unnamed.LabeledList;
import unnamed.LauncherSettings2;

public class HomeShortcutList extends ArrayList<HomeSerializableShortcut> {
	private static final long serialVersionUID = 5901155372385677628L;
	
	@Override
	public HomeSerializableShortcut remove(int i) {
	    // Out-of-range indices return null here instead of throwing as ArrayList does.
	    if (i >= 0 && i < this.size()) {
		    final HomeSerializableShortcut ss = get(i);
		    // With no custom icon path, the cache is deleted without any check, as long as a
		    // launcher instance exists.
		    if (LauncherSettings2.launcherInstance != null && ss.customIconLocation != null) {
		    	boolean inUse = false;
                for (LauncherItem a : LauncherSettings2.launcherInstance.loadHomeItems()) {
                	 if (a.type == 1 && ss.customIconLocation.equals(a.iconPath)) {
                		 inUse = true;
                		 break;
                	 }
                }
                // Each later source is searched only when no earlier one uses the path.
                if (!inUse) {
                	FavoritesSerializable fs = SerializerTools.loadFavoritesSerializable(LauncherSettings2.launcherInstance);
                	if (fs != null && fs.apps != null) {
                		for (FavoritesSerializableApp fsa : fs.apps) {
                			if (ss.customIconLocation.equals(fsa.customIconLocation)) {
                				inUse = true;
                				break;
                			}
                		}
                	}
                }
                if (!inUse) {
                	ArrayList<LabeledList<FavoritesSerializableApp>> aa = MainActivity.loadSidebarCategories();
                	for (LabeledList<FavoritesSerializableApp> b : aa) {
                		for (FavoritesSerializableApp fsa : b.entries) {
                			if (ss.customIconLocation.equals(fsa.customIconLocation)) {
                				inUse = true;
                				break;
                			}
                		}
                		if (inUse) break;
                	}
                }
                if (!inUse) { ss.deleteIconCache(LauncherSettings2.launcherInstance.getApplicationContext()); }
		    } else if (LauncherSettings2.launcherInstance != null) ss.deleteIconCache(LauncherSettings2.launcherInstance.getApplicationContext());
		    // The entry is removed from the list after the cache decision, whether or not anything
		    // was deleted.
		    return super.remove(i);
	    } return null;
	}
	
	/**
	 * No cache check or deletion happens, and an out-of-range index throws as in ArrayList.
	 */
	public HomeSerializableShortcut removeDontDelete(int i) {
		return super.remove(i);
	}
}
