/*
 * Shows the apps of one launcher folder as grid cells and handles taking an app out of that
 * folder. Binding sizes each icon and shows a badge count only when the cell moves to a different
 * app. Binding also styles the label from the CornerTreatment settings and attaches a click
 * handler. removeApp updates the apps list, saves the new list under the folder's page and key,
 * rebuilds the folder's view on the home page, and then hides the folder bar. getFolderKey and
 * getFolderPage work out where the folder is stored, and loading, saving and refreshing all use
 * the same pair of values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.ArrayList;

import fenrafen.BadgeManager;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

public final class FolderGridAdapter extends ItemAdapter {
    public FolderSerializableApp selectedApp;
    public RelativeLayout folderBar;
    public LinearLayoutCompat folderView;
    public TextView labelView;

    public final MainActivity activity;
    public final ArrayList apps;
    public final MainActivity launcher;
    public final AppCompatActivity compatActivity;
    /**
     * Created once for the adapter and passed the adapter itself, so it works on this adapter's
     * shared state.
     */
    public final FolderTouchListener touchListener = new FolderTouchListener(this);
    /**
     * Position of this folder within the loaded folders list. Every load checks it against that
     * list's size before using it.
     */
    public final int folderIndex;
    public final int folderPage;
    public final String folderId;
    public boolean changed;

    public FolderGridAdapter(MainActivity context, ArrayList folderList, int index, MainActivity launcher, AppCompatActivity folderActivity, int folderPage, String folderId) {
        this.activity = context;
        this.apps = folderList;
        this.folderIndex = index;
        this.launcher = launcher;
        compatActivity = folderActivity;
        this.folderPage = folderPage;
        this.folderId = folderId;
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        FolderViewHolder TmpViewHolder = (FolderViewHolder) holder;
        final FolderSerializableApp app = (FolderSerializableApp) this.apps.get(position);

        final TextView labelText = TmpViewHolder.label;
        final ImageView iconImage = TmpViewHolder.icon;
        final Button badge = TmpViewHolder.badge;

        // Only the width is checked. Holders that already have the current size skip the resize,
        // the padding and the background reset. A holder is resized again only after
        // folderIconSize changes.
        if (iconImage.getLayoutParams().width != CornerTreatment.folderIconSize) {
            iconImage.getLayoutParams().width = CornerTreatment.folderIconSize;
            iconImage.getLayoutParams().height = CornerTreatment.folderIconSize;
            iconImage.setPadding(LauncherUtils2.dpToPx(this.activity, 11), LauncherUtils2.dpToPx(this.activity, 11), LauncherUtils2.dpToPx(this.activity, 11), LauncherUtils2.dpToPx(this.activity, 11));
            iconImage.setBackgroundResource(R.drawable.circle_button);
        }

        // The tag keeps the badge from being looked up again for the same app
        final String tag = app.appName + app.cpAppName;
        // Badge visibility is updated only when the holder shows a different app than last time.
        // Rebinding the same app leaves the badge as it was.
        if (iconImage.getTag() == null || !iconImage.getTag().toString().equals(tag)) {
            iconImage.setTag(tag);
            badge.setVisibility(View.GONE);
            // The badge stays GONE when badges are off, when the entry is a shortcut, or when no
            // badge manager exists.
            if (LauncherSettings2.showBadges && !app.shortcut) {
                BadgeManager badgeManager = MainActivity.badgeManager;
                if (badgeManager != null) {
                    int badgeCount = badgeManager.getAppBadgeCount(app.appName, app.cpAppName);
                    if(badgeCount > 0){
                        badge.setVisibility(View.VISIBLE);
                        badge.setText(badgeCount + "");
                    }
                    else{
                        badge.setVisibility(View.GONE);
                    }
                }
            }
        }

        iconImage.setImageDrawable(app.getBadgedIcon(this.activity));

        labelText.setText(app.appLabel);

        // Any other value leaves the label's text appearance as it was.
        switch (CornerTreatment.folderFont) {
            case 'd':
                labelText.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                break;
            case 't':
                labelText.setTextAppearance(android.R.style.TextAppearance_Small);
                labelText.setTextSize(LauncherUtils2.dpToPx(this.activity, 4));
                break;
            case 's':
                labelText.setTextAppearance(android.R.style.TextAppearance_Small);
                break;
            case 'm':
                labelText.setTextAppearance(android.R.style.TextAppearance_Medium);
                break;
            case 'l':
                labelText.setTextAppearance(android.R.style.TextAppearance_Large);
                break;
        }

        // Set after setTextAppearance, because a text appearance style can replace the text color.
        labelText.setTextColor(CornerTreatment.folderLabelColor);

        // The shadow contrasts with the label color: a dark label gets a white shadow and a light
        // label gets a black one.
        if (LauncherUtils.isColorDark(CornerTreatment.folderLabelColor)) {
            labelText.setShadowLayer(1.0f, 0.0f, 1.0f, Color.WHITE);
        } else {
            labelText.setShadowLayer(1.0f, 0.0f, 1.0f, Color.BLACK);
        }

        if (CornerTreatment.folderItemBold) {
            labelText.setTypeface(null, Typeface.BOLD);
        } else {
            labelText.setTypeface(null, Typeface.NORMAL);
        }

        // A new listener is attached on every bind. This replaces the one left on a recycled root
        // from its previous app.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 3, TmpViewHolder);
        TmpViewHolder.root.setOnClickListener(clickDispatcher);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The inflated cell is not attached to the parent here. The returned holder's view is
        // placed by the list.
        View v = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item, parent, false);
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        FolderViewHolder viewHolder = new FolderViewHolder(v);
        viewHolder.root = v;
        viewHolder.label = (TextView) v.findViewById(R.id.icon_text);
        viewHolder.icon = (ImageView) v.findViewById(R.id.icon_image);
        viewHolder.badge = (Button) v.findViewById(R.id.badge);
        return viewHolder;
    }

    /**
     * Can be called whether or not a bar is showing. Each step checks for null before acting, and
     * the folder label is shown again.
     */
    public final void dismissFolderBar() {
        if(folderView != null) {
            if (folderView.findViewById(R.id.folder_bar) != null) {
                folderView.removeView(folderView.findViewById(R.id.folder_bar));
            }
        }

        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
        }
        folderBar = null;
    }

    public final void refreshFolderView() {
        int currentPage = getFolderPage();
        String folderKey = getFolderKey();

        // Drawer folders are not rebuilt from storage. The pages and the drawer adapter are
        // refreshed instead, and the method returns.
        if ("DRAWER".equals(folderKey)) {
            launcher.refreshPages();
            launcher.folderAdapter.refresh();
            return;
        }

        FolderSerializable serializable = SerializerTools.loadFolderSerializable(currentPage, folderKey, launcher);
        // A folderIndex that is out of range for the saved data ends the refresh quietly, with no
        // view removed or rebuilt.
        if (serializable == null || serializable.folders == null || folderIndex < 0 || folderIndex >= serializable.folders.size()) {
            return;
        }

        FolderSerializableItem folderItem = serializable.folders.get(folderIndex);
        CustomHomeView pageView = launcher.getHomeView(currentPage);

        if (pageView != null) {
            // Replace the old folder view on the home page with a freshly built one
            pageView.removeView(pageView.findViewWithTag("folder" + folderIndex));
            final MainActivity activity = this.launcher;
            FolderClickListener folderClickListener = new FolderClickListener(activity);
            FolderLongClickListener longClickListener = new FolderLongClickListener(activity);
            folderItem.makeAndAddFolderView(folderIndex, currentPage, folderClickListener, longClickListener, activity);
            // Runs only after the new view has been added. Nothing here happens when the page has
            // no home view.
            launcher.removeFolderEntries(currentPage, folderIndex);
        }
    }

    public final void removeApp(FolderSerializableApp app) {
        // Removing an app that is null or not in the list does nothing. indexOf compares with
        // equals.
        if (app == null || this.apps.indexOf(app) < 0) {
            return;
        }

        final boolean autoHide = LauncherUtils2.autoHide;

        // An app taken out of a drawer folder becomes visible in the drawer again
        if (autoHide && "DRAWER".equals(getFolderKey())) {
            AppEntry2 entry = MainActivity.findApp(app.cpAppName, app.appName);
            if (entry.activityName.equals(app.cpAppName)) {
                launcher.setAppHidden(entry, false);
                MainActivity.hiddenApps.remove(entry);
                if (!MainActivity.visibleApps.contains(entry)) {
                    MainActivity.visibleApps.add(entry);
                    AppListSorter.sort(MainActivity.visibleApps, false);
                    launcher.folderAdapter.refresh();
                }
            }
        }

        // The index is taken before removal so the list change can be reported at the exact
        // position. With apps [A, B, C], removing B gives index 1 and leaves [A, C], and one item
        // is reported removed at position 1.
        int appIndexInList = this.apps.indexOf(app);
        this.apps.remove(appIndexInList);
        notifyItemRangeRemoved(appIndexInList, 1);

        int currentPage = getFolderPage();
        String folderKey = getFolderKey();

        FolderSerializable serializable = SerializerTools.loadFolderSerializable(currentPage, folderKey, launcher);
        if (serializable != null && serializable.folders != null && folderIndex >= 0 && folderIndex < serializable.folders.size()) {
            // Saves a copy of the list, so the stored folder and this adapter do not share one
            // list object.
            serializable.folders.get(folderIndex).apps = new ArrayList(this.apps);
            SerializerTools.serializeFolder(currentPage, serializable, folderKey, launcher);
            refreshFolderView();
        }

        // Runs even when the save was skipped because the folder could not be loaded.
        dismissFolderBar();
    }

    /**
     * A non-null folderId always wins. Otherwise the horizontal pager's position decides between
     * the drawer key and the current group name.
     */
    public final String getFolderKey() {
        if (folderId != null) {
            return folderId;
        }
        if (launcher.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
            return "DRAWER";
        }
        return launcher.getCurrentGroupName(true);
    }

    /**
     * A negative folderPage means the page is worked out now. For example, -1 with the horizontal
     * pager at drawerLocation gives page 0; anywhere else it gives the vertical pager's current
     * item.
     */
    public final int getFolderPage() {
        if (folderPage >= 0) {
            return folderPage;
        }
        if (launcher.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
            return 0;
        }
        return launcher.verticalPager.getCurrentItem();
    }
}
