/*
 * Backs a folder's app picker. allApps keeps every app, and shownApps keeps the filtered subset
 * that the RecyclerView binds by position. Folder membership is not cached. Both binding and
 * toggling reload the saved folders through SerializerTools for the current page and group, or
 * page 0 and "DRAWER" for a drawer folder. They then take the folder at folderIndex and match apps
 * by package and activity. A toggle edits that loaded copy, writes it back and redraws the folder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

/**
 * "Add apps" picker of a folder: every app with a checkbox that is ticked while the app is in the
 * folder. Ticking adds the app to the folder, unticking removes it; the folder is saved and its
 * view (home) or the drawer folders are redrawn at once.
 */
public final class AppSelectAdapter extends ItemAdapter {
    /**
     * Raw list; each entry is cast to AppEntry2 when it is read.
     */
    public final List allApps;
    /**
     * Starts as a copy of every app and is rebuilt by filter; onBindViewHolder and getItemCount
     * read this list, never allApps.
     */
    public final ArrayList shownApps = new ArrayList();
    public final MainActivity activity;
    /**
     * Index into the saved folders list. An out-of-range value makes loadFolder return null, so no
     * box is ticked and setInFolder does nothing.
     */
    public final int folderIndex;
    public final boolean drawer;
    public final FastScrollRecyclerView recycler;

    public AppSelectAdapter(List apps, MainActivity activity, int folderIndex, boolean drawer, FastScrollRecyclerView recycler) {
        this.allApps = apps;
        this.activity = activity;
        this.folderIndex = folderIndex;
        this.drawer = drawer;
        this.recycler = recycler;
        this.shownApps.addAll(apps);
    }

    /** Shows only the apps whose label contains query (case-insensitive); empty shows all. */
    public void filter(String query) {
        shownApps.clear();
        // The query is trimmed and lowercased once. " Ma " becomes "ma", which matches "Maps" and
        // "Gmail". An app with a null label is shown only for an empty query.
        String needle = query == null ? "" : query.trim().toLowerCase();
        for (Object entry : allApps) {
            String label = ((AppEntry2) entry).getLabel();
            if (needle.isEmpty() || (label != null && label.toLowerCase().contains(needle))) {
                shownApps.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    private int page() {
        // Home folders are saved per home page, so the pager's current page picks the file; drawer
        // folders always use page 0.
        return drawer ? 0 : activity.verticalPager.getCurrentItem();
    }

    private String group() {
        return drawer ? "DRAWER" : activity.getCurrentGroupName(true);
    }

    private FolderSerializableItem loadFolder(FolderSerializable folders) {
        if (folders == null || folders.folders == null || folderIndex < 0 || folderIndex >= folders.folders.size()) {
            return null;
        }
        return folders.folders.get(folderIndex);
    }

    private static int indexIn(FolderSerializableItem folder, AppEntry2 app) {
        if (folder == null || folder.apps == null) {
            return -1;
        }
        for (int i = 0; i < folder.apps.size(); i++) {
            FolderSerializableApp folderApp = folder.apps.get(i);
            // Shortcut entries never match. An app matches only when both package and activity are
            // equal; userId is not compared.
            if (!folderApp.shortcut && app.packageName != null && app.packageName.equals(folderApp.appName)
                    && app.activityName != null && app.activityName.equals(folderApp.cpAppName)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the app to the folder or removes it, saves the folder and redraws it. */
    public void setInFolder(AppEntry2 app, boolean inFolder) {
        FolderSerializable folders = SerializerTools.loadFolderSerializable(page(), group(), activity);
        FolderSerializableItem folder = loadFolder(folders);
        if (folder == null) {
            return;
        }
        // A null apps list is replaced so that the add below can work.
        if (folder.apps == null) {
            folder.apps = new ArrayList<>();
        }
        int index = indexIn(folder, app);
        // Only a real change is saved. Ticking an app that is already in the folder, or unticking
        // one that is not, returns before anything is written.
        if (inFolder && index < 0) {
            FolderSerializableApp folderApp = new FolderSerializableApp();
            folderApp.appLabel = app.getLabel();
            folderApp.appName = app.packageName;
            folderApp.cpAppName = app.activityName;
            folderApp.userId = app.userHandleHash;
            folderApp.shortcut = false;
            folder.apps.add(folderApp);
        } else if (!inFolder && index >= 0) {
            folder.apps.remove(index);
        } else {
            return;
        }
        SerializerTools.serializeFolder(page(), folders, group(), activity);
        // Drawer folders have no home view to patch, so the pages are refreshed and the drawer's
        // folder list is reloaded instead.
        if (drawer) {
            activity.refreshPages();
            if (activity.folderAdapter != null) {
                activity.folderAdapter.reload();
            }
            return;
        }
        CustomHomeView homeView = activity.getHomeView(page());
        if (homeView != null) {
            // The folder's current view is found by its "folder" + folderIndex tag and removed
            // before a new one is built from the updated data.
            View old = homeView.findViewWithTag("folder" + folderIndex);
            if (old != null) {
                homeView.removeView(old);
            }
            folder.makeAndAddFolderView(folderIndex, page(), new FolderClickListener(activity), new FolderLongClickListener(activity), activity);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_add_app_item, parent, false);
        FavoriteAddViewHolder holder = new FavoriteAddViewHolder(view);
        holder.label = view.findViewById(R.id.fav_app_text);
        holder.icon = view.findViewById(R.id.fav_app_icon);
        holder.checkBox = view.findViewById(R.id.fav_add_checkbox);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        FavoriteAddViewHolder holder = (FavoriteAddViewHolder) baseHolder;
        final AppEntry2 app = (AppEntry2) shownApps.get(position);
        holder.label.setText(app.getLabel());
        holder.icon.setImageDrawable(app.getIcon(activity));
        // The saved folders are read again for every bound row, so each box reflects the last
        // write.
        FolderSerializableItem folder = loadFolder(SerializerTools.loadFolderSerializable(page(), group(), activity));
        // The listener is cleared before setChecked. Otherwise a recycled holder's listener would
        // call setInFolder for its previous app while the box is set to this app's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(indexIn(folder, app) >= 0);
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> setInFolder(app, checked));
        // A tap on the row toggles the box, which fires the listener above, so row taps and box
        // taps take the same path.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return shownApps.size();
    }
}
