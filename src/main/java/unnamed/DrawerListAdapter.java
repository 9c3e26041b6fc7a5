package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

public final class DrawerListAdapter extends unnamed.ItemAdapter implements Filterable, unnamed.ActionCallback {

    public Vector apps;
    public Vector accounts;
    public Vector shortcuts;
    public final MainActivity activity;
    // 1 while the drawer shows search results (drawer mode 2), otherwise 0
    public int searchMode;
    public int folderCount;
    public int appCount;
    public int accountCount;
    public int totalCount;

    public Vector pinnedApps;
    // MultiFilter's scratch results (apps, folders), the contacts cache and its loaded flag.
    public Vector organizedApps;
    public Vector organizedFolders;
    public Vector hiddenApps;
    public boolean contactsLoaded;
    public boolean filtering;
    public Vector filterResults;

    // drawer item clicks handler
    public final unnamed.ClickHandler taskQueue;
    public final DrawerLongClickListener iconLoader;
    
    public static final DecelerateInterpolator interpolator =
            new DecelerateInterpolator(1.5f);

    // Search engine configuration: labels and URLs (parallel arrays indexed by the web_search_engine pref)
    public static final int[] engineNameIds = {
        R.string.engine_google, R.string.engine_bing,
        R.string.engine_duckduckgo, R.string.engine_yahoo,
        R.string.engine_ecosia, R.string.engine_ixquick,
        R.string.engine_yandex, R.string.engine_baidu,
        R.string.engine_naver
    };
    
    public static final String[] searchUrls = {
        "https://www.google.com/search?q=",       // 0: Google
        "https://www.bing.com/search?q=",         // 1: Bing
        "https://duckduckgo.com/?q=",             // 2: DuckDuckGo
        "https://search.yahoo.com/search?p=",     // 3: Yahoo
        "https://www.ecosia.org/search?q=",       // 4: Ecosia
        "https://www.ixquick.com/do/search?q=",   // 5: Ixquick
        "https://www.yandex.com/search/?text=",   // 6: Yandex
        "https://www.baidu.com/s?wd=",            // 7: Baidu
        "https://search.naver.com/search.naver?query=" // 8: Naver
    };
    public MultiFilter searchFilter;
    public String searchQuery;

    // folder drawer objects loaded under the DRAWER key
    public Vector folderItems;    // filtered folder items (search mode)
    public FolderSerializable folderData; // unfiltered folder data for normal mode

    public DrawerListAdapter(final MainActivity mainActivity) {
        activity = mainActivity;
        taskQueue = new unnamed.ClickHandler(4, mainActivity);
        iconLoader = new DrawerLongClickListener(mainActivity);
        setHasStableIds(true);
    }

    @Override
    public final void refresh() {
        updateCounts();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postRefresh();
        } else {
            activity.runOnUiThread(new unnamed.RefreshRunnable(this, 0));
        }
    }

    @Override
    public int getItemCount() {
        // Update counts if needed (safety check for direct calls before refresh)
        if (folderCount == 0 && appCount == 0 && accountCount == 0 && MainActivity.visibleApps != null) {
            updateCounts();
        }
        
        // Sum cached counts for total item count
        int count = folderCount + appCount + accountCount;
        
        // Add 1 for web-search footer if searching
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty()) {
            count++;
        }
        
        return count;
    }

    @Override
    public long getItemId(final int position) {
        // Type-specific ID ranges: Apps: 0hhh... | Folders: 1hhh... | Accounts: 2hhh... | Footer: 3000...
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty() &&
                position == folderCount + appCount + accountCount) {
            return 0x3000000000000000L;
        }

        if (position < folderCount) {
            // Folder item — stable ID from the folder item
            Vector fi = folderItems;
            FolderSerializableItem f = (searchMode == 1 && fi != null && position < fi.size())
                    ? (FolderSerializableItem) fi.get(position)
                    : (folderData != null && position < folderData.folders.size())
                    ? folderData.folders.get(position) : null;
            return 0x1000000000000000L | (f != null ? (FolderSerializableItem.getOrCreateId(f) & 0x0FFFFFFFFFFFFFFFL) : (long) position);
        }

        if (position < folderCount + appCount) {
            // App item — FNV-1a hash of activityName+packageName+userHandleHash
            int ai = position - folderCount;
            java.util.List av = MainActivity.visibleApps;
            unnamed.AppEntry2 ae = (searchMode == 1 && MainActivity.hiddenApps2 != null && ai < MainActivity.hiddenApps2.size())
                    ? (unnamed.AppEntry2) MainActivity.hiddenApps2.get(ai)
                    : (av != null && ai < av.size()) ? (unnamed.AppEntry2) av.get(ai) : null;
            if (ae != null) {
                String appKey = ae.activityName + "\u0000" + ae.packageName + "\u0000" + ae.userHandleHash;
                long appHash = 0xCBF29CE484222325L;
                for (int ii = 0; ii < appKey.length(); ii++) appHash = (appHash ^ appKey.charAt(ii)) * 0x100000001B3L;
                return 0x0000000000000000L | (appHash & 0x0FFFFFFFFFFFFFFFL);
            }
            return 0x0000000000000000L | ai;
        }

        // Account item — numeric accountId, or its FNV-1a hash
        int acci = position - appCount - folderCount;
        Vector ac = accounts;
        if (ac == null) return 0x3000000000000000L;
        synchronized (ac) {
            if (acci >= accounts.size()) return 0x3000000000000000L;
            AccountItem acc = (AccountItem) accounts.get(acci);
            long accHash;
            try { accHash = Long.parseLong(acc.contactId); }
            catch (Exception ignored) {
                accHash = 0xCBF29CE484222325L;
                if (acc.contactId != null) for (int ii = 0; ii < acc.contactId.length(); ii++)
                    accHash = (accHash ^ acc.contactId.charAt(ii)) * 0x100000001B3L;
            }
            return 0x2000000000000000L | (accHash & 0x0FFFFFFFFFFFFFFFL);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // 1 = web-search footer, 0 = drawer item
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty() &&
                position == folderCount + appCount + accountCount) {
            return 1;
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (searchFilter == null) { searchFilter = new MultiFilter(this, 2); }
        return searchFilter;
    }

    @Override
    public final void onBindViewHolder(final unnamed.BaseViewHolder baseHolder, final int position) {
        if (baseHolder instanceof unnamed.WebSearchViewHolder) {
            unnamed.WebSearchViewHolder holder = (unnamed.WebSearchViewHolder) baseHolder;
            holder.textView.setText(String.format(activity.getString(R.string.search_web_for),
                    searchQuery != null ? searchQuery : ""));
            holder.textView.setTextColor(LauncherUtils2.drawerLabelColor);
            if (holder.iconView != null)
                holder.iconView.setColorFilter(LauncherUtils2.drawerLabelColor);
            final String finalQuery = searchQuery != null ? searchQuery : "";
            holder.mainLayout.setOnClickListener(new ClickDispatcher(this, 2, finalQuery));
            final String q = searchQuery != null ? searchQuery : "";
            // show selected engine initial + arrow on dropdown button
            final android.content.SharedPreferences sp = activity.getSharedPreferences("pref", android.content.Context.MODE_PRIVATE);
            final int engineIdx = sp.getInt("web_search_engine", 0);
            holder.engineDropdown.setText(activity.getString(engineNameIds[engineIdx]).charAt(0) + "▾");
            holder.engineDropdown.setTextColor(LauncherUtils2.drawerLabelColor);
            holder.engineDropdown.setOnClickListener(new unnamed.ClickActionListener(this, holder, q, 2));
            return;
        }
        if (position < 0) return;

        // Common: cast to AppViewHolder once
        final AppViewHolder holder = (AppViewHolder) baseHolder;
        
        final int folderCount = this.folderCount;
        final int appCount = this.appCount;
        
        // Extract holder fields once
        final View viewItem = holder.itemView;
        final BadgeIcon badge = holder.badge;
        final Button newAppBadge = holder.actionButton;
        final TextView label = holder.title;
        final ImageView icon = holder.icon;
        if (viewItem == null || icon == null || label == null || badge == null || newAppBadge == null) return;
        
        // Color cache check
        int cachedColor = 0;
        Object cached = viewItem.getTag(R.id.tag_label_color);
        if (cached instanceof Integer) {
            cachedColor = (Integer) cached;
        }
        
        // Cache hit - return now and rebind once the pager settles (PageChangeListener)
        if (activity.drawerOpen && icon.getTag() != null && cachedColor == LauncherUtils2.drawerLabelColor
                && Integer.valueOf(position).equals(viewItem.getTag(R.id.tag_item_position))) {
            activity.pendingRefresh = true;
            return;
        }
        
        // Cache miss - update in one pass
        Object item = (position >= folderCount && position < folderCount + appCount)
            ? (searchMode == 1)
                ? (MainActivity.hiddenApps2 != null && (position - folderCount) < MainActivity.hiddenApps2.size()
                    ? MainActivity.hiddenApps2.get(position - folderCount) : null)
                : (MainActivity.visibleApps != null && (position - folderCount) < MainActivity.visibleApps.size()
                    ? MainActivity.visibleApps.get(position - folderCount) : null)
            : null;
        viewItem.setTag(R.id.tag_item_object, item);
        viewItem.setTag(R.id.tag_item_position, position);
        label.setTag(String.valueOf(position));
        label.setTextColor(LauncherUtils2.drawerLabelColor);
        viewItem.setTag(R.id.tag_label_color, LauncherUtils2.drawerLabelColor);
        
        // Reset icon size on bind
        ViewGroup.LayoutParams imageParams = icon.getLayoutParams();
        if (imageParams != null && imageParams.width != LauncherUtils2.iconSize) {
            imageParams.width = LauncherUtils2.iconSize;
            imageParams.height = LauncherUtils2.iconSize;
            icon.post(new unnamed.DeferredAction2(this, holder, position, 3));
        }

        // Set icon padding once
        final int pad = LauncherUtils2.iconPadding;
        if (icon.getPaddingLeft() != pad) {
            if (LauncherUtils2.debugLog) Log.d("LL2Optomize", "DrawerList: setPadding=" + pad + " pos=" + position);

            icon.setPadding(pad, pad, pad, pad);

        }


        
        // Show labels only if showLabels is true OR in search mode
        label.setVisibility(LauncherUtils2.showLabels || searchMode == 1 ? View.VISIBLE : View.GONE);
        
        // Categorize position using cached counts
        if (position < folderCount) {
            // FOLDER item
            newAppBadge.setVisibility(View.GONE);
            FolderSerializableItem fItem = null;
            // in search mode take folders from folderItems
            Vector fi = folderItems;
            if (searchMode == 1 && fi != null && position < fi.size()) {
                fItem = (FolderSerializableItem) fi.get(position);
            } else if (folderData != null && position < folderData.folders.size()) {
                fItem = folderData.folders.get(position);
            }
            if (fItem != null) {
                // hash-keyed icon cache — skip getFolderPreview() if icon already set for this item
                int fHash = fItem.hashCode();
                if (icon.getTag() == null || (Integer) icon.getTag() != fHash) {
                    icon.setTag(fHash);
                    icon.setImageBitmap(fItem.getFolderPreview(activity));
                    CharSequence cur = label.getText();
                    if (cur == null || !cur.toString().equals(fItem.label)) {
                        label.setText(fItem.label);
                    }
                }
                badge.bindFolderItem(fItem, activity);
            }
        } else if (position < folderCount + appCount) {
            // APP item
            AppEntry2 entry = null;
            int appIdx = position - folderCount;
            // Null-pointer and bounds guard
            if (searchMode == 1 && MainActivity.hiddenApps2 != null && appIdx < MainActivity.hiddenApps2.size()) {
                entry = (AppEntry2) MainActivity.hiddenApps2.get(appIdx);
            } else if (searchMode != 1 && MainActivity.visibleApps != null && appIdx < MainActivity.visibleApps.size()) {
                entry = (AppEntry2) MainActivity.visibleApps.get(appIdx);
            }
            if (entry != null) {
                newAppBadge.setVisibility((entry.badged && !LauncherUtils2.newAppGlow) ? View.VISIBLE : View.GONE);
                badge.bindItem(entry, activity);
                // hash-keyed icon cache
                int aHash = entry.hashCode();
                if (icon.getTag() == null || (Integer) icon.getTag() != aHash) {
                    icon.setTag(aHash);
                    icon.setImageDrawable(entry.getIcon(activity));
                    CharSequence cur = label.getText();
                    String newLabel = entry.getLabel();
                    if (cur == null || !cur.toString().equals(newLabel)) {
                        label.setText(newLabel);
                    }
                }
                // highlight and bold the first case-insensitive match of the query in the label
                if (searchQuery != null) {
                    String fullLabel = label.getText().toString();
                    if (!searchQuery.isEmpty()) {
                        String lowerLabel = fullLabel.toLowerCase(Locale.US);
                        String lowerQuery = searchQuery.toLowerCase(Locale.US);
                        int start = lowerLabel.indexOf(lowerQuery);
                        int end = start + searchQuery.length();
                        if (start != -1 && end <= fullLabel.length()) {
                            SpannableString ss = new SpannableString(fullLabel);
                            ss.setSpan(new BackgroundColorSpan(Color.argb(70, 33, 150, 243)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            label.setText(ss);
                        } else {
                            label.setText(fullLabel);
                        }
                    } else {
                        label.setText(fullLabel);
                    }
                }
            } else {
                // position is out of bounds — clear stale visual state
                icon.setImageDrawable(null);
                icon.setTag(null);
                label.setText("");
                newAppBadge.setVisibility(View.GONE);
            }
        } else {
            // ACCOUNT item
            int accountIndex = position - appCount - folderCount;
            java.util.Vector accs = accounts;
            if (accs != null && accountIndex < accs.size()) {
                badge.setVisibility(View.GONE);
                newAppBadge.setVisibility(View.GONE);
                AccountItem cAccount = (AccountItem) accounts.get(accountIndex);
                int cHash = cAccount.hashCode(); // hash-keyed icon cache
                if (icon.getTag() == null || (Integer) icon.getTag() != cHash) {
                    icon.setTag(cHash);
                    if (cAccount.photo != null) icon.setImageBitmap(cAccount.photo);
                    else icon.setImageResource(R.drawable.ic_action_account_circle);
                    label.setText(cAccount.displayName);
                }
            } else {
                icon.setImageDrawable(null);
                icon.setTag(null);
                label.setText("");
                badge.setVisibility(View.GONE);
                newAppBadge.setVisibility(View.GONE);
            }
        }

        CharSequence cd = label.getText();
        viewItem.setContentDescription(cd != null ? cd : "");
        // Staggered entrance animation — only fire once per holder to avoid re-animating on scroll rebind
        if (!holder.selected) {
            final long launchTime = MainActivity.lastLaunchTime;
            if (SystemClock.elapsedRealtime() - launchTime < 500 && position < 30) {
                holder.selected = true;
                viewItem.setAlpha(0f);
                viewItem.setTranslationY(LauncherUtils2.dpToPx(activity, 28));
                viewItem.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(position * 16L)
                    .setDuration(230)
                    .setInterpolator(interpolator)
                    .start();
            } else {
                holder.selected = true;
            }
        }
    }

    @Override
    public final unnamed.BaseViewHolder onCreateViewHolder(final ViewGroup parent,
                                                           final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            final View v = inflater.inflate(R.layout.web_search_item, parent, false);
            final unnamed.WebSearchViewHolder holder = new unnamed.WebSearchViewHolder(v);
            holder.textView = v.findViewById(R.id.web_search_text);
            holder.iconView = v.findViewById(R.id.web_search_icon);
            holder.mainLayout = v.findViewById(R.id.web_search_main);
            holder.engineDropdown = v.findViewById(R.id.web_search_engine_dropdown);
            return holder;
        }
        final View v = inflater.inflate(R.layout.drawer_list_item, parent, false);
        final AppViewHolder holder = new AppViewHolder(v);
        holder.title = v.findViewById(R.id.favorites_text);
        holder.icon = v.findViewById(R.id.favorites_icon);
        holder.badge = v.findViewById(R.id.badge);
        holder.actionButton = v.findViewById(R.id.newappbadge);
        holder.itemView = v;
        
        // Configure view properties once
        v.setBackgroundResource(R.drawable.button);
        v.setClickable(true);
        v.setOnClickListener(taskQueue);
        v.setOnLongClickListener(iconLoader);
        
        // Configure text properties once
        TextView txt = holder.title;
        switch (LauncherUtils2.drawerFont) {
            case 't':
                txt.setTextAppearance(android.R.style.TextAppearance_Small);
                txt.setTextSize(LauncherUtils2.dpToPx(activity, 4));
                break;
            case 's':
                txt.setTextAppearance(android.R.style.TextAppearance_Small);
                break;
            case 'm':
                txt.setTextAppearance(android.R.style.TextAppearance_Medium);
                break;
            case 'l':
                txt.setTextAppearance(android.R.style.TextAppearance_Large);
                break;
            case 'd':
                txt.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                break;
        }
        txt.setTypeface(null, LauncherUtils2.drawerBoldLabels ? Typeface.BOLD : Typeface.NORMAL);
        txt.setShadowLayer(1, 0, 1, Color.argb(100, 0, 0, 0));
        
        // Configure icon properties once
        LauncherUtils.setCircleOutline(holder.icon);
        
        return holder;
    }

    public final void loadFolders() {
        folderData = SerializerTools.loadFolderSerializable(0, "DRAWER", activity);
        folderCount = (folderData != null && folderData.folders != null) ? folderData.folders.size() : 0;
    }

    public final void updateCounts() {
        int currentFolderCount = folderCount;
        int currentAppCount, currentAccountCount = 0;
        if (MainActivity.drawerMode == 2) {
            searchMode = 1;
            Vector haV = MainActivity.hiddenApps2;
            currentAppCount = haV != null ? haV.size() : 0;
            Vector acV = accounts;
            if (acV != null) currentAccountCount = acV.size();
            // without filtered folder items the previous folder count is kept
            Vector fiV = folderItems;
            if (fiV != null) currentFolderCount = fiV.size();
        } else {
            searchMode = 0;
            List vaV = MainActivity.visibleApps;
            currentAppCount = vaV != null ? vaV.size() : 0;
            // The drawer's folders are read again, so changes saved since show
            loadFolders();
            currentFolderCount = folderData != null ? folderData.folders.size() : 0;
        }

        int current = currentFolderCount + currentAppCount + currentAccountCount;
        
        // Update cached counts
        this.folderCount = currentFolderCount;
        this.appCount = currentAppCount;
        this.accountCount = currentAccountCount;
        this.totalCount = current;
        
        // Add 1 for web-search footer if searching
        if (searchMode == 1 && searchQuery != null && !searchQuery.isEmpty()) {
            current++;
        }
        this.totalCount = current;
    }

    public final void postRefresh() {
        if (activity.appList != null)
            activity.appList.post(new unnamed.RefreshRunnable(this, 1));
        else
            notifyDataSetChanged();
    }

}
