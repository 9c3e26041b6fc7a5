package unnamed;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

import java.util.Locale;
import java.util.Vector;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

// RecyclerView adapter for the launcher drawer grid: folders first, then apps,
// then account items, plus a web-search row while a search query is shown.
public final class DrawerGridAdapter extends ItemAdapter implements Filterable, ActionCallback
{
    // Owning activity.
    public final MainActivity activity;

    public Vector apps;
    public Vector hiddenApps;
    public Vector shortcuts;
    public Vector extraItems;
    public boolean showHidden;
    public Vector filteredFolders;
    public Vector filteredItems;
    public String searchQuery;
    // MultiFilter's scratch results (apps, folders, contacts) and the contacts cache flag.
    public Vector organizedApps;
    public Vector organizedFolders;
    public Vector pinnedApps;
    public boolean contactsLoaded;

    // 1 while MainActivity.drawerMode == 2 (search results), else 0.
    public int searchMode;
    public int appCount;             // count of listed apps
    public FolderSerializable folderData;
    public int folderCount;
    public int shortcutCount;
    public int totalCount;

    // --- Click handlers ---
    public final ClickHandler       onClickListener;
    public final DrawerLongClickListener onLongClickListener;

    // Search filter instance. getFilter() lazily creates.
    public MultiFilter searchFilter;

    // Interpolator for the entrance animation of grid cells.
    public static final android.view.animation.DecelerateInterpolator INTERPOLATOR
            = new android.view.animation.DecelerateInterpolator(1.5f);

    // Web-search engine names + base URLs; the "web_search_engine" preference
    // indexes SEARCH_ENGINE_NAMES.
    public static final int[] SEARCH_ENGINE_NAMES = new int[]{
            R.string.engine_google,
            R.string.engine_bing,
            R.string.engine_duckduckgo,
            R.string.engine_yahoo,
            R.string.engine_ecosia,
            R.string.engine_ixquick,
            R.string.engine_yandex,
            R.string.engine_baidu,
            R.string.engine_naver
    };
    public static final String[] SEARCH_ENGINE_URLS = new String[]{
            "https://www.google.com/search?q=",
            "https://www.bing.com/search?q=",
            "https://duckduckgo.com/?q=",
            "https://search.yahoo.com/search?p=",
            "https://www.ecosia.org/search?q=",
            "https://www.ixquick.com/do/search?q=",
            "https://www.yandex.com/search/?text=",
            "https://www.baidu.com/s?wd=",
            "https://search.naver.com/search.naver?query="
    };

    public DrawerGridAdapter(MainActivity activity)
    {
        this.activity = activity;
        this.onClickListener     = new ClickHandler(4, activity);
        this.onLongClickListener = new DrawerLongClickListener(activity);
        setHasStableIds(true);
    }

    /** Refresh all drawer data (apps list, folders, etc). */
    @Override
    public final void refresh() {
        final int newMode = MainActivity.drawerMode == 2 ? 1 : 0;
        final MainActivity ma = this.activity;

        if (newMode != this.searchMode) {
            // --- Full reset path: the mode flipped, so the item population
            // differs and the whole list is rebound instead of diffed. ---
            computeHiddenAppCount();

            if (Looper.myLooper() == Looper.getMainLooper()) {
                View mainView = ma.appList;
                if (mainView != null) {
                    mainView.post(new RefreshTask2(this, 1));
                    return;
                }
                notifyDataSetChanged();
                return;
            }
            ma.runOnUiThread(new RefreshTask2(this, 0));
            return;
        }

        // --- Steady-state path: diff against previous state. ---
        long[] oldIds = getItemIds();
        computeHiddenAppCount();
        long[] newIds = getItemIds();
        DiffUtil.DiffResult recv = DiffUtil.calculateDiff(new DiffResult(oldIds, newIds, 14, false));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchUpdate(recv);
            return;
        }

        // Background-thread fallback: push the same work to the main thread.
        ma.runOnUiThread(new RefreshTask2(this, recv, 0));
    }

    /** Recompute the folder, app and account counts for the current drawer mode. */
    public final void computeHiddenAppCount() {
        int folders = this.folderCount;
        int accountTotal = 0;
        int size;
        if (MainActivity.drawerMode == 2) {
            searchMode = 1;
            size = MainActivity.hiddenApps2 != null ? MainActivity.hiddenApps2.size() : 0;
            if (shortcuts != null) {
                accountTotal = shortcuts.size();
            }
            if (filteredFolders != null) {
                folders = filteredFolders.size();
            }
        } else {
            searchMode = 0;
            size = MainActivity.visibleApps != null ? MainActivity.visibleApps.size() : 0;
            loadFolders();
            folders = folderData != null ? folderData.folders.size() : 0;
        }
        appCount = size;
        folderCount = folders;
        shortcutCount = accountTotal;
        totalCount = folders + size + accountTotal;
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty()) {
            totalCount++;
        }
    }

    /** Item count: folders + apps + accounts, +1 web-search row if searchQuery non-empty. */
    @Override
    public final int getItemCount() {
        // Counts are computed lazily on first access once the app list exists.
        if (appCount == 0 && folderCount == 0 && shortcutCount == 0 && MainActivity.visibleApps != null) {
            computeHiddenAppCount();
        }
        int count = folderCount + appCount + shortcutCount;
        if (this.searchMode == 1 && this.searchQuery != null && !this.searchQuery.isEmpty()) {
            // +1 for the web-search footer row (index = folderCount+appCount+shortcutCount).
            count++;
        }
        return count;
    }

    /**
     * Stable ID per item. Top 4 bits = type, bottom 60 bits = hash:
     *   0x1000_0000_0000_0000 = folder
     *   0x2000_0000_0000_0000 = account item
     *   0x3000_0000_0000_0000 = web-search row or missing account item
     * App ids carry no type bits.
     */
    @Override
    public final long getItemId(int position) {
        // Web-search footer row.
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty()
                && position == folderCount + appCount + shortcutCount) {
            return 0x3000000000000000L;
        }

        if (position < folderCount) {
            // Search mode uses filteredFolders; otherwise the full folderData.folders list.
            FolderSerializableItem fs;
            if (searchMode == 1 && filteredFolders != null && position < filteredFolders.size()) {
                fs = (FolderSerializableItem) filteredFolders.get(position);
            } else if (this.folderData != null && position < folderData.folders.size()) {
                fs = (FolderSerializableItem) folderData.folders.get(position);
            } else {
                fs = null;
            }
            long v = 0x1000000000000000L;
            long h = fs != null ? (FolderSerializableItem.getOrCreateId(fs) & 0x0FFFFFFFFFFFFFFFL) : position;
            return v | h;
        } else if (position < folderCount + appCount) {
            int appIdx = position - folderCount;
            AppEntry2 ae = null;
            if (searchMode == 1 && MainActivity.hiddenApps2 != null && appIdx < MainActivity.hiddenApps2.size()) {
                ae = (AppEntry2) MainActivity.hiddenApps2.get(appIdx);
            } else if (MainActivity.visibleApps != null && appIdx < MainActivity.visibleApps.size()) {
                ae = (AppEntry2) MainActivity.visibleApps.get(appIdx);
            }
            if (ae != null) {
                // FNV-1a hash of activity, package and user, masked to 60 bits.
                long h = 0xCBF29CE484222325L;                       // FNV offset basis
                String nameStr = ae.activityName + "\u0000" + ae.packageName + "\u0000" + ae.userHandleHash;
                for (int i = 0; i < nameStr.length(); i++) {
                    h = (h ^ nameStr.charAt(i)) * 0x100000001B3L;
                }
                return h & 0x0FFFFFFFFFFFFFFFL;
            }
            // Fallback: the app's row number.
            return (long) appIdx;
        } else {
            int shortcutIndex = position - appCount - folderCount;
            if (shortcuts == null) return 0x3000000000000000L;
            synchronized (shortcuts) {
                if (shortcutIndex >= shortcuts.size()) return 0x3000000000000000L;
                AccountItem pk = (AccountItem) shortcuts.get(shortcutIndex);
                long h;
                try {
                    h = Long.parseLong(pk.contactId);
                } catch (Exception e) {
                    // Fallback: FNV-1a hash of the whole id string (masked to 60 bits).
                    long fh = 0xCBF29CE484222325L;
                    if (pk.contactId != null) {
                        for (int i = 0; i < pk.contactId.length(); i++) {
                            fh = (fh ^ pk.contactId.charAt(i)) * 0x100000001B3L;
                        }
                    }
                    h = fh & 0x0FFFFFFFFFFFFFFFL;
                }
                return (h & 0x0FFFFFFFFFFFFFFFL) | 0x2000000000000000L;
            }
        }
    }

    /**
     * ViewType 1 for web-search footer row, 0 for grid cells.
     */
    @Override
    public final int getItemViewType(int position) {
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty()
                && position == folderCount + appCount + shortcutCount) {
            return 1;
        }
        return 0;
    }

    /** Lazy filter creation. */
    @Override
    public final Filter getFilter() {
        if (searchFilter == null) {
            searchFilter = new MultiFilter(this, 1);
        }
        return searchFilter;
    }

    /** Bind a ViewHolder to a drawer item. */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (LauncherUtils2.debugLog) Log.d("LL2Optomize", "DrawerGrid: onBindViewHolder pos=" + position);

        // ===================== Web-search footer row =====================
        if (holder instanceof WebSearchViewHolder) {
            WebSearchViewHolder wv = (WebSearchViewHolder) holder;
            TextView textView = wv.textView;
            TextView engineDropdown = wv.engineDropdown;
            CharSequence query = searchQuery != null ? searchQuery : "";
            textView.setText(String.format(activity.getString(R.string.search_web_for), query));
            textView.setTextColor(LauncherUtils2.drawerLabelColor);
            if (wv.iconView != null) {
                wv.iconView.setColorFilter(LauncherUtils2.drawerLabelColor);
            }
            wv.mainLayout.setOnClickListener(new ClickDispatcher(this, 1, query));
            // The "web_search_engine" preference selects into SEARCH_ENGINE_NAMES.
            int engineIdx = activity.getSharedPreferences("pref", 0).getInt("web_search_engine", 0);
            // first letter of the engine name + dropdown arrow (U+25BE)
            engineDropdown.setText(activity.getString(SEARCH_ENGINE_NAMES[engineIdx]).charAt(0) + "\u25be");
            engineDropdown.setTextColor(LauncherUtils2.drawerLabelColor);

            engineDropdown.setOnClickListener(new ClickActionListener(this, wv, query, 1));
            return;
        }

        // ===================== Normal grid cell =====================
        GridViewHolder vh = (GridViewHolder) holder;
        final int logicalFolderCount = folderCount;
        final int logicalAppCount = appCount;
        if (position < 0) return;
        View itemView = vh.itemView;
        BadgeIcon badge = vh.badge;
        View newAppBadge = vh.newAppBadge;
        TextView labelText = vh.labelText;
        ImageView iconImage = vh.iconImage;
        if (itemView == null || iconImage == null || labelText == null
                || badge == null || newAppBadge == null) return;

        // Skip rebinding while the drawer is open if this cell is already bound
        // to this position with the current label colour.
        Object cc = itemView.getTag(R.id.tag_label_color);
        Integer boundLabelColor = cc instanceof Integer ? (Integer) cc : null;
        final int boundColor = boundLabelColor != null ? boundLabelColor : 0;

        if (activity.drawerOpen
                && iconImage.getTag() != null
                && Integer.valueOf(position).equals(itemView.getTag(R.id.tag_item_position))
                && boundColor == LauncherUtils2.drawerLabelColor) {
            if (LauncherUtils2.debugLog) Log.d("LL2Optomize", "DrawerGrid: skipped mid-scroll rebind pos=" + position);
            // Rebound once the pager settles (PageChangeListener)
            activity.pendingRefresh = true;
            return;
        }

        // Resolve the app object stored on the cell.
        Object item = null;
        if (position >= logicalFolderCount) {
            if (position < logicalFolderCount + logicalAppCount) {
                int appIdx = position - logicalFolderCount;
                if (searchMode != 1) {
                    if (MainActivity.visibleApps != null && appIdx < MainActivity.visibleApps.size()) {
                        item = MainActivity.visibleApps.get(appIdx);
                    }
                } else {
                    if (MainActivity.hiddenApps2 != null && appIdx < MainActivity.hiddenApps2.size()) {
                        item = MainActivity.hiddenApps2.get(appIdx);
                    }
                }
            }
        }
        itemView.setTag(R.id.tag_item_object, item);
        itemView.setTag(R.id.tag_item_position, position);
        labelText.setTag("" + position);

        // Remember the label colour for the skip check above.
        labelText.setTextColor(LauncherUtils2.drawerLabelColor);
        itemView.setTag(R.id.tag_label_color, LauncherUtils2.drawerLabelColor);

        // Icon size: capped to the width of one grid column.
        int iconPx = LauncherUtils2.iconSize;
        View recyclerView = activity.appList;
        if (recyclerView != null && recyclerView.getMeasuredWidth() > 0
                && LauncherUtils2.numColumns > 0) {
            int gridCellPx = recyclerView.getMeasuredWidth() / LauncherUtils2.numColumns;
            if (iconPx > gridCellPx) iconPx = gridCellPx;
        }
        ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
        if (lp != null && lp.width != iconPx) {
            lp.width = iconPx;
            lp.height = iconPx;
            if (LauncherUtils2.debugLog) Log.d("LL2Optomize", "DrawerGrid: icon size updated pos=" + position + " to " + iconPx);
        }

        int padPx = LauncherUtils2.iconPadding;
        if (iconImage.getPaddingLeft() != padPx) {
            if (LauncherUtils2.debugLog) Log.d("LL2Optomize", "DrawerGrid: setPadding=" + padPx + " pos=" + position);
            iconImage.setPadding(padPx, padPx, padPx, padPx);
        }

        labelText.setVisibility(LauncherUtils2.showLabels || searchMode == 1 ? View.VISIBLE : View.GONE);

        if (position < logicalFolderCount) {
            // ===== Folder item =====
            newAppBadge.setVisibility(View.GONE);
            FolderSerializableItem fs;
            if (searchMode == 1 && filteredFolders != null && position < filteredFolders.size()) {
                fs = (FolderSerializableItem) filteredFolders.get(position);
            } else if (this.folderData != null && position < folderData.folders.size()) {
                fs = (FolderSerializableItem) folderData.folders.get(position);
            } else {
                fs = null;
            }
            if (fs != null) {
                int fHash = fs.hashCode();
                Object ikTag = iconImage.getTag();
                if (ikTag == null || ((Integer) ikTag).intValue() != fHash) {
                    iconImage.setTag(fHash);
                    iconImage.setImageBitmap(fs.getFolderPreview(activity));
                    CharSequence labelSeq = labelText.getText();
                    if (labelSeq == null || !labelSeq.toString().equals(fs.label)) {
                        labelText.setText(fs.label);
                    }
                }
                badge.bindFolderItem(fs, activity);
            }
        } else if (position < logicalFolderCount + logicalAppCount) {
            // ===== App item =====
            int appIdx = position - logicalFolderCount;
            AppEntry2 gridApp = null;
            if (searchMode == 1 && MainActivity.hiddenApps2 != null
                    && appIdx < MainActivity.hiddenApps2.size()) {
                gridApp = (AppEntry2) MainActivity.hiddenApps2.get(appIdx);
            } else if (searchMode != 1 && MainActivity.visibleApps != null
                    && appIdx < MainActivity.visibleApps.size()) {
                gridApp = (AppEntry2) MainActivity.visibleApps.get(appIdx);
            }

            if (gridApp != null) {
                newAppBadge.setVisibility(gridApp.badged && !LauncherUtils2.newAppGlow
                        ? View.VISIBLE : View.GONE);
                badge.bindItem(gridApp, activity);

                int appTag = gridApp.hashCode();
                Object tk = iconImage.getTag();
                if (tk == null || ((Integer) tk).intValue() != appTag) {
                    iconImage.setTag(appTag);
                    iconImage.setImageDrawable(gridApp.getIcon(activity));
                    CharSequence tSeq = labelText.getText();
                    String labelText2 = gridApp.getLabel();
                    if (tSeq == null || !tSeq.toString().equals(labelText2)) {
                        labelText.setText(labelText2);
                    }
                }

                // Highlight the search query inside the label.
                if (searchQuery != null) {
                    String simpleQ = labelText.getText().toString();
                    if (!searchQuery.isEmpty()) {
                        // lowercased match; if found and in bounds, build a
                        // SpannableString with a translucent blue background + bold.
                        int qLen = searchQuery.length();
                        int sLo = simpleQ.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
                        int sHi = sLo + qLen;
                        if (sLo == -1 || sHi > simpleQ.length()) {
                            labelText.setText(simpleQ);
                        } else {
                            SpannableString sp = new SpannableString(simpleQ);
                            sp.setSpan(new BackgroundColorSpan(Color.argb(70, 33, 150, 243)),
                                    sLo, sHi, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), sLo, sHi,
                                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            labelText.setText(sp);
                        }
                    } else {
                        labelText.setText(simpleQ);
                    }
                }
            } else {
                // null cell -> clear the binding
                iconImage.setImageDrawable(null);
                iconImage.setTag(null);
                labelText.setText("");
                newAppBadge.setVisibility(View.GONE);
            }
        } else {
            // ===== Account item =====
            int shortcutIndex = position - logicalAppCount - logicalFolderCount;
            if (shortcuts != null && shortcutIndex < shortcuts.size()) {
                badge.setVisibility(View.GONE);
                newAppBadge.setVisibility(View.GONE);
                AccountItem sAcct = (AccountItem) shortcuts.get(shortcutIndex);
                int pHash = sAcct.hashCode();
                Object rTag = iconImage.getTag();
                if (rTag == null || ((Integer) rTag).intValue() != pHash) {
                    iconImage.setTag(pHash);
                    if (sAcct.photo != null) {
                        iconImage.setImageBitmap(sAcct.photo);
                    } else {
                        // Missing avatar fallback
                        iconImage.setImageResource(R.drawable.ic_action_account_circle);
                    }
                    labelText.setText(sAcct.displayName);
                }
            } else {
                // null cell -> clear the binding
                iconImage.setImageDrawable(null);
                iconImage.setTag(null);
                labelText.setText("");
                badge.setVisibility(View.GONE);
                newAppBadge.setVisibility(View.GONE);
            }
        }

        CharSequence ast = labelText.getText();
        itemView.setContentDescription(ast != null ? ast : "");

        // Entrance animation on first bind for positions 0..29 when bound
        // within 500 ms of MainActivity.drawerOpenTime.
        if (!vh.animated) {
            long nowMs = SystemClock.elapsedRealtime();
            if (nowMs - MainActivity.drawerOpenTime < 500L && position < 30) {
                vh.animated = true;
                itemView.setAlpha(0.0f);
                itemView.setTranslationY(LauncherUtils2.dpToPx(activity, 28));
                itemView.animate()
                        .alpha(1.0f)
                        .translationY(0.0f)
                        .setStartDelay((long) position * 16L)
                        .setDuration(230L)
                        .setInterpolator(INTERPOLATOR)
                        .start();
            } else {
                vh.animated = true;
            }
        }
    }

    /** Build a ViewHolder: web-search row for view type 1, grid cell otherwise. */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.web_search_item, parent, false);
            WebSearchViewHolder wvh = new WebSearchViewHolder(v);
            wvh.textView = v.findViewById(R.id.web_search_text);
            wvh.iconView = v.findViewById(R.id.web_search_icon);
            wvh.mainLayout = v.findViewById(R.id.web_search_main);
            wvh.engineDropdown = v.findViewById(R.id.web_search_engine_dropdown);
            return wvh;
        }
        View v = inflater.inflate(R.layout.grid_item, parent, false);
        GridViewHolder vh = new GridViewHolder(v);
        TextView labelText = v.findViewById(R.id.icon_text);
        vh.labelText = labelText;
        ImageView iconImage = v.findViewById(R.id.icon_image);
        vh.iconImage = iconImage;
        vh.badge = (BadgeIcon) v.findViewById(R.id.badge);
        vh.newAppBadge = v.findViewById(R.id.newappbadge);
        vh.itemView = v;
        iconImage.setBackgroundResource(R.drawable.circle_button);
        v.setClickable(true);
        v.setOnClickListener(onClickListener);
        v.setOnLongClickListener(onLongClickListener);
        LauncherUtils.setCircleOutline(iconImage);
        // Label font pick (d = device default, l/m/s = large/medium/small
        // text appearance, t = small appearance with a size from dpToPx(activity, 4)).
        switch (LauncherUtils2.drawerFont) {
            case 'd':
                labelText.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                break;
            case 'l':
                labelText.setTextAppearance(android.R.style.TextAppearance_Large);
                break;
            case 'm':
                labelText.setTextAppearance(android.R.style.TextAppearance_Medium);
                break;
            case 's':
                labelText.setTextAppearance(android.R.style.TextAppearance_Small);
                break;
            case 't':
                labelText.setTextAppearance(android.R.style.TextAppearance_Small);
                labelText.setTextSize(LauncherUtils2.dpToPx(activity, 4));
                break;
            default:
                break;
        }
        // Label bold option
        if (LauncherUtils2.drawerBoldLabels) {
            labelText.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            labelText.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
        labelText.setShadowLayer(1.0f, 0.0f, 1.0f, android.graphics.Color.argb(100, 0, 0, 0));
        return vh;
    }

    /** Stable ids of all current items, in position order. */
    public final long[] getItemIds() {
        int size = getItemCount();
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) ids[i] = getItemId(i);
        return ids;
    }

    /** Load the drawer's folders and update folderCount. */
    public final void loadFolders() {
        FolderSerializable mirror = SerializerTools.loadFolderSerializable(0, "DRAWER", activity);
        this.folderData = mirror;
        this.folderCount = (mirror != null && mirror.folders != null) ? mirror.folders.size() : 0;
    }

    /** Apply a computed update, posted to the app list when it exists. */
    public final void dispatchUpdate(DiffUtil.DiffResult recv) {
        View mainView = activity.appList;
        if (mainView != null) {
            mainView.post(new RefreshTask2(this, recv, 1));
            return;
        }
        recv.dispatchUpdatesTo(this);
    }
}
