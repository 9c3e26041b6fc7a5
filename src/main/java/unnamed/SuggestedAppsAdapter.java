/*
 * Serves three RecyclerView modes picked by kind: 0 is a favourites picker, 1 a home-page picker,
 * and 2 a single drawer header row that shows up to ten apps in two rows of five under three tabs.
 * The pickers bind the passed apps with a checkbox that is ticked when the app is already saved,
 * checking each row against the favourites or home entries that loadItems keeps in favorites. For
 * the header, the tab index is persisted in sidebar preferences, and refreshRecentApps and
 * loadFrequentApps fill the tab lists. updateVisibility keeps the header's item count in step with
 * the drawer mode by sending insert, remove or change notices.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenrafen.FavoritesList;
import fenrafen.FavoritesSerializableApp;
import fenrafen.HomeAppList;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;

public final class SuggestedAppsAdapter extends ItemAdapter {
    public final MainActivity activity;
    /**
     * For the pickers this holds the row layout resource; for the header it holds the selected tab
     * index (0 frequent, 1 recent, 2 favourites), read from and saved to sidebar preferences under
     * suggested_tab.
     */
    public int tab;
    /**
     * Pickers: a copy of the passed list, which sets the item count and supplies the rows; header:
     * the recent tab's list, replaced by refreshRecentApps.
     */
    public ArrayList recentApps;
    /**
     * Pickers: the list passed in; header: the list shown for tab 0, which starts empty.
     */
    public ArrayList frequentApps;
    /**
     * 0 favourites picker, 1 home-page picker, 2 header row; fixed at construction.
     */
    public final int kind;
    /**
     * Pickers: the saved favourites (a FavoritesList) or home entries (a HomeAppList) that each
     * bind checks against, so its runtime type must match kind for the casts in onBindViewHolder;
     * header: the tab 2 list set by loadFrequentApps.
     */
    public List favorites;
    /**
     * Header: whether suggestions were showing at the last updateVisibility; pickers: reused
     * during each bind as the row's is-already-saved flag for its checkbox.
     */
    public boolean shown;

    /**
     * Builds the header adapter; shown is captured from the drawer mode here so the first
     * updateVisibility can tell whether that mode changed.
     */
    public SuggestedAppsAdapter(MainActivity activity) {
        this.kind = 2;
        this.recentApps = new ArrayList<>();
        this.frequentApps = new ArrayList<>();
        this.favorites = new ArrayList();
        this.shown = isShowingSuggestions();
        this.activity = activity;
        this.tab = MainActivity.sidebarPrefs.getInt("suggested_tab", 0);
    }

    /**
     * Builds a picker: i of 1 gives the home-page layout and any other value the favourites
     * layout, with kind set to i. loadItems runs inside the constructor, so the activity's
     * category, pager and group must already be usable.
     */
    public SuggestedAppsAdapter(ArrayList arrayList, MainActivity mainActivity, FastScrollRecyclerView fastScrollRecyclerView, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.activity = mainActivity;
                this.tab = R.layout.home_add_app_item;
                this.frequentApps = arrayList;
                this.recentApps = new ArrayList<>();
                this.recentApps.addAll(this.frequentApps);
                loadItems();
                FastScrollDelegate fastScrollDelegate = fastScrollRecyclerView.getFastScrollDelegate();
                fastScrollDelegate.snapBounds = new LayoutMetrics(fastScrollDelegate).toSnapBounds();
                // Sort methods 0 and 1 keep the default snap bounds; any other sort method expands
                // the metrics with setExpandedSize(5) before converting them.
                int sortMethod = LauncherUtils2.sortMethod;
                if (sortMethod == 0 || sortMethod == 1) {
                    fastScrollDelegate.snapBounds = new LayoutMetrics(fastScrollDelegate).toSnapBounds();
                } else {
                    LayoutMetrics metrics = new LayoutMetrics(fastScrollDelegate);
                    metrics.setExpandedSize(5);
                    fastScrollDelegate.snapBounds = metrics.toSnapBounds();
                }
                fastScrollDelegate.labelFormatter = new CompatCallbackHolder(7, this);
                return;
            default:
                this.activity = mainActivity;
                this.tab = R.layout.favorites_add_item;
                this.frequentApps = arrayList;
                this.recentApps = new ArrayList<>();
                this.recentApps.addAll(this.frequentApps);
                loadItems();
                FastScrollDelegate fastScrollDelegate2 = fastScrollRecyclerView.getFastScrollDelegate();
                fastScrollDelegate2.snapBounds = new LayoutMetrics(fastScrollDelegate2).toSnapBounds();
                int sortMethod2 = LauncherUtils2.sortMethod;
                if (sortMethod2 == 0 || sortMethod2 == 1) {
                    fastScrollDelegate2.snapBounds = new LayoutMetrics(fastScrollDelegate2).toSnapBounds();
                } else {
                    LayoutMetrics metrics2 = new LayoutMetrics(fastScrollDelegate2);
                    metrics2.setExpandedSize(5);
                    fastScrollDelegate2.snapBounds = metrics2.toSnapBounds();
                }
                fastScrollDelegate2.labelFormatter = new CompatCallbackHolder(6, this);
                return;
        }
    }

    /**
     * True only for drawer modes 1 and 2; the header's item count and updateVisibility both depend
     * on it.
     */
    public static boolean isShowingSuggestions() {
        int i = MainActivity.drawerMode;
        return i == 1 || i == 2;
    }

    @Override
    public long getItemId(int i) {
        // Pickers use the entry's hashCode widened to long, so an id stays stable only while that
        // entry's hashCode does; the header defers to ItemAdapter.
        switch (this.kind) {
            case 0:
                return ((AppEntry2) this.recentApps.get(i)).hashCode();
            case 1:
                return ((AppEntry2) this.recentApps.get(i)).hashCode();
            default:
                return super.getItemId(i);
        }
    }

    /**
     * Fills one row of five slots from list, starting at index i. It inflates slots until there
     * are five, hides any extra children, binds list entries i to i+4 where they exist and makes
     * the remaining slots invisible so they still take up their space. For example, a list of 7
     * with i = 5 binds entries 5 and 6 into slots 0 and 1 and leaves slots 2 to 4 invisible.
     */
    public void fillRow(LinearLayout linearLayout, List list, int i) {
        MainActivity mainActivity = this.activity;
        // Exclusive end index, capped at the list size.
        int size = Math.min(i + 5, list.size());
        while (linearLayout.getChildCount() < 5) {
            View view = LayoutInflater.from(mainActivity).inflate(R.layout.suggested_app_item, (ViewGroup) linearLayout, false);
            linearLayout.addView(view);
        }
        // Children beyond the fifth, if any, are taken out of the layout entirely.
        for (int i2 = 5; i2 < linearLayout.getChildCount(); i2++) {
            View childAt = linearLayout.getChildAt(i2);
            if (childAt != null) {
                childAt.setVisibility(View.GONE);
            }
        }
        for (int i3 = 0; i3 < 5; i3++) {
            View childAt2 = linearLayout.getChildAt(i3);
            if (childAt2 != null) {
                final int i4 = i + i3;
                if (i4 < size) {
                    final AppEntry2 appEntry2 = (AppEntry2) list.get(i4);
                    childAt2.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) childAt2.findViewById(R.id.suggested_icon);
                    TextView textView = (TextView) childAt2.findViewById(R.id.suggested_label);
                    if (imageView != null) {
                        LauncherUtils.setCircleOutline(imageView);
                    }
                    // The icon is replaced only when the entry names both an activity and a
                    // package; otherwise the slot keeps whatever icon it showed for a previous
                    // binding.
                    if (appEntry2 != null && appEntry2.activityName != null && appEntry2.packageName != null && imageView != null) {
                        Drawable iconPublic = appEntry2.getIcon(mainActivity);
                        if (iconPublic != null) {
                            imageView.setImageDrawable(iconPublic);
                        } else {
                            imageView.setImageDrawable(null);
                        }
                    }
                    if (textView != null) {
                        String label = "";
                        if (appEntry2 != null) {
                            // Falls back to the package name when getLabel is null; a null entry
                            // gets an empty label.
                            label = appEntry2.getLabel() != null ? appEntry2.getLabel() : appEntry2.packageName;
                        }
                        textView.setText(label);
                        textView.setTextColor(LauncherUtils2.drawerLabelColor);
                    }
                    // Listeners are set again on each bind, so a reused slot launches the entry it
                    // now shows; a null entry keeps the listeners it had before.
                    if (appEntry2 != null) {
                        final String str = appEntry2.activityName;
                        final String str2 = appEntry2.packageName;
                        final int i5 = appEntry2.userHandleHash;
                        // A favourite shortcut has no activity; it starts as the sidebar starts it (LauncherItemClickListener).
                        childAt2.setOnClickListener(str != null ? new LaunchAppClickListener(this, str2, str, i5, 2)
                                : view -> LauncherHandler.launchShortcut(appEntry2.category, appEntry2.iconKey, appEntry2.searchKey, i5, view, mainActivity));
                        childAt2.setOnLongClickListener(new AppLongClickListener(this, appEntry2, 1));
                    }
                } else {
                    childAt2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Pickers count the copied list and log the count on every call; the header has one item
        // only while isShowingSuggestions is false and none while it is true, which
        // updateVisibility mirrors with its insert and remove notices.
        switch (this.kind) {
            case 0:
                Log.d("c", "count:+" + this.recentApps.size());
                return this.recentApps.size();
            case 1:
                Log.d("c", "count:+" + this.recentApps.size());
                return this.recentApps.size();
            default:
                return !isShowingSuggestions() ? 1 : 0;
        }
    }

    /**
     * Reloads what the picker checks its rows against, then rebinds everything. Kind 0 copies the
     * entries of the activity's current category when one is set, otherwise the serialized
     * favourites, falling back to an empty FavoritesList. Every other kind loads the home page for
     * the pager's current page and group; a null page or null app list is replaced with an empty
     * one, and a new HomeAppList is also attached to that page object.
     */
    public void loadItems() {
        switch (this.kind) {
            case 0:
                if (this.activity.currentCategory != null) {
                    this.favorites = new FavoritesList();
                    ArrayList apps = this.activity.currentCategory.entries;
                    int size = apps.size();
                    int index = 0;
                    while (index < size) {
                        FavoritesSerializableApp next = (FavoritesSerializableApp) apps.get(index);
                        index++;
                        ((FavoritesList) this.favorites).add(next);
                    }
                } else {
                    this.favorites = SerializerTools.loadFavoritesSerializable(this.activity).apps;
                    if (this.favorites == null) {
                        this.favorites = new FavoritesList();
                    }
                }
                refreshItems();
                return;
            default:
                HomeSerializable homeSerializableLoadHomeSerializable = SerializerTools.loadHomeSerializable(this.activity.verticalPager.getCurrentItem(), this.activity.getCurrentGroupName(true), this.activity);
                if (homeSerializableLoadHomeSerializable == null) {
                    homeSerializableLoadHomeSerializable = new HomeSerializable();
                }
                this.favorites = homeSerializableLoadHomeSerializable.apps;
                if (this.favorites == null) {
                    this.favorites = new HomeAppList();
                    homeSerializableLoadHomeSerializable.apps = (HomeAppList) this.favorites;
                }
                refreshItems();
                return;
        }
    }

    /**
     * Both pickers inflate the layout kept in tab and look up the same label, icon and checkbox
     * ids; the header inflates its own two-row layout with three tab labels and an empty-state
     * text.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        BaseViewHolder holder;
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(this.tab, viewGroup, false);
                FavoriteAddViewHolder favoriteHolder = new FavoriteAddViewHolder(view);
                favoriteHolder.label = (TextView) view.findViewById(R.id.fav_app_text);
                favoriteHolder.icon = (ImageView) view.findViewById(R.id.fav_app_icon);
                favoriteHolder.checkBox = (CheckBox) view.findViewById(R.id.fav_add_checkbox);
                holder = favoriteHolder;
                break;
            case 1:
                view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(this.tab, viewGroup, false);
                HomeAddViewHolder homeHolder = new HomeAddViewHolder(view);
                homeHolder.label = (TextView) view.findViewById(R.id.fav_app_text);
                homeHolder.icon = (ImageView) view.findViewById(R.id.fav_app_icon);
                homeHolder.checkBox = (CheckBox) view.findViewById(R.id.fav_add_checkbox);
                holder = homeHolder;
                break;
            default:
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suggested_apps_row, viewGroup, false);
                SuggestedRowHolder suggestedRowHolder = new SuggestedRowHolder(viewInflate);
                suggestedRowHolder.firstRow = (LinearLayout) viewInflate.findViewById(R.id.suggested_apps_row1);
                suggestedRowHolder.secondRow = (LinearLayout) viewInflate.findViewById(R.id.suggested_apps_row2);
                suggestedRowHolder.frequentTab = (TextView) viewInflate.findViewById(R.id.tab_frequently_used);
                suggestedRowHolder.recentTab = (TextView) viewInflate.findViewById(R.id.tab_recently_used);
                suggestedRowHolder.favoritesTab = (TextView) viewInflate.findViewById(R.id.tab_favorites);
                suggestedRowHolder.emptyText = (TextView) viewInflate.findViewById(R.id.suggested_apps_empty);
                return suggestedRowHolder;
        }
        return holder;
    }

    /** Rebinds the picker rows after the favourites or home page entries were (re)loaded. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Takes the ten apps from loadFavoriteApps(10) as the recent tab, then lets updateVisibility
     * decide whether the row needs an insert, remove or change notice.
     */
    public void refreshRecentApps() {
        this.recentApps = this.activity.loadFavoriteApps(10);
        Log.d("LL2", "refreshRecent: recentApps=" + this.recentApps.size() + ", currentTab=" + this.tab);
        updateVisibility();
    }

    /**
     * Ignores a repeat of the current tab; otherwise it saves the choice so a new header adapter
     * starts on it, and rebinds position 0, the only header item.
     */
    public void selectTab(int i) {
        if (this.tab == i) {
            return;
        }
        this.tab = i;
        MainActivity.sidebarPrefs.edit().putInt("suggested_tab", i).apply();
        Log.d("LL2", "selectTab: switched to " + i + ", recentApps=" + this.recentApps.size());
        notifyItemChanged(0);
    }

    /**
     * Compares the stored shown flag with the current drawer mode and sends the notice that
     * matches getItemCount. Going from not showing to showing removes item 0 and, if the app list
     * exists, posts a DragStartAction after 50 ms. Going the other way inserts item 0. Staying not
     * showing rebinds item 0, and staying showing sends nothing. shown is brought up to date in
     * every branch.
     */
    public void updateVisibility() {
        boolean z = this.shown;
        boolean showing = isShowingSuggestions();
        if (!z && showing) {
            this.shown = true;
            isShowingSuggestions();
            if (LauncherUtils2.debugLog) {
                Log.d("LL2", "  -> notifyItemRemoved (hidden)");
            }
            notifyItemRangeRemoved(0, 1);
            if (this.activity.appList != null) {
                this.activity.appList.postDelayed(new DragStartAction(21, this), 50L);
                return;
            }
            return;
        }
        if (!z || showing) {
            if (!showing) {
                this.shown = false;
                isShowingSuggestions();
                if (LauncherUtils2.debugLog) {
                    Log.d("LL2", "  -> notifyItemChanged");
                }
                notifyItemChanged(0);
                return;
            }
            this.shown = true;
            isShowingSuggestions();
            if (LauncherUtils2.debugLog) {
                Log.d("LL2", "  -> no notification (still hidden)");
            }
            return;
        }
        this.shown = false;
        isShowingSuggestions();
        notifyItemRangeInserted(0, 1);
    }

    /**
     * Keeps at most the first ten apps; for example, 14 loaded apps leave entries 0 to 9. subList
     * is a view backed by the loaded list, not a copy.
     */
    public void loadFrequentApps() {
        ArrayList appsInternal = this.activity.loadFavoriteApps();
        this.favorites = appsInternal.size() > 10 ? appsInternal.subList(0, 10) : appsInternal;
        updateVisibility();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        int i2 = 0;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                FavoriteAddViewHolder favoriteHolder = (FavoriteAddViewHolder) holder;
                ArrayList arrayList = this.recentApps;
                View view = favoriteHolder.itemView;
                TextView textView = favoriteHolder.label;
                CheckBox checkBox = favoriteHolder.checkBox;

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height set
                // by the content; the icon is then forced to a 70 dp square.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                ImageView imageView = favoriteHolder.icon;
                imageView.getLayoutParams().width = LauncherUtils2.dpToPx(mainActivity, 70);
                imageView.getLayoutParams().height = LauncherUtils2.dpToPx(mainActivity, 70);
                // shown is reset for each row and set when any saved favourite matches both the
                // entry's activity (cpAppName) and its package (appName); it becomes the checkbox
                // state below.
                this.shown = false;
                if (this.favorites != null && arrayList != null && i >= 0 && i < arrayList.size()) {
                    AppEntry2 appEntry2 = (AppEntry2) arrayList.get(i);
                    if (appEntry2 != null && appEntry2.activityName != null && appEntry2.packageName != null) {
                        while (i2 < ((FavoritesList) this.favorites).size()) {
                            if (((FavoritesList) this.favorites).get(i2) != null && appEntry2.activityName.equals(((FavoritesSerializableApp) ((FavoritesList) this.favorites).get(i2)).cpAppName) && appEntry2.packageName.equals(((FavoritesSerializableApp) ((FavoritesList) this.favorites).get(i2)).appName)) {
                                this.shown = true;
                            }
                            i2++;
                        }
                    }
                }
                // A position outside the list clears the row, so a recycled view shows nothing
                // stale.
                if (arrayList == null || i < 0 || i >= arrayList.size()) {
                    textView.setText("");
                    imageView.setImageDrawable(null);
                    checkBox.setTag(null);
                    checkBox.setChecked(false);
                } else {
                    textView.setText(((AppEntry2) arrayList.get(i)).defaultLabel);
                    imageView.setImageDrawable(((AppEntry2) arrayList.get(i)).getIcon(mainActivity));
                    // The tag carries the bound entry, so whatever reads the checkbox can tell
                    // which app it belongs to.
                    checkBox.setTag(arrayList.get(i));
                    checkBox.setChecked(this.shown);
                }
                return;
            case 1:
                HomeAddViewHolder homeHolder = (HomeAddViewHolder) holder;
                ArrayList arrayList2 = this.recentApps;
                View view2 = homeHolder.itemView;
                TextView textView2 = homeHolder.label;
                CheckBox checkBox2 = homeHolder.checkBox;

                view2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                ImageView imageView2 = homeHolder.icon;
                imageView2.getLayoutParams().width = LauncherUtils2.dpToPx(mainActivity, 70);
                imageView2.getLayoutParams().height = LauncherUtils2.dpToPx(mainActivity, 70);
                // Uses the same matching as the favourites case, here against the home page's
                // HomeSerializableApp entries.
                this.shown = false;
                if (this.favorites != null && arrayList2 != null && i >= 0 && i < arrayList2.size()) {
                    AppEntry2 appEntry22 = (AppEntry2) arrayList2.get(i);
                    if (appEntry22 != null && appEntry22.activityName != null && appEntry22.packageName != null) {
                        while (i2 < ((HomeAppList) this.favorites).size()) {
                            if (((HomeAppList) this.favorites).get(i2) != null && appEntry22.activityName.equals(((HomeSerializableApp) ((HomeAppList) this.favorites).get(i2)).cpAppName) && appEntry22.packageName.equals(((HomeSerializableApp) ((HomeAppList) this.favorites).get(i2)).appName)) {
                                this.shown = true;
                            }
                            i2++;
                        }
                    }
                }
                if (arrayList2 == null || i < 0 || i >= arrayList2.size()) {
                    textView2.setText("");
                    imageView2.setImageDrawable(null);
                    checkBox2.setTag(null);
                    checkBox2.setChecked(false);
                } else {
                    textView2.setText(((AppEntry2) arrayList2.get(i)).defaultLabel);
                    imageView2.setImageDrawable(((AppEntry2) arrayList2.get(i)).getIcon(mainActivity));
                    checkBox2.setTag(arrayList2.get(i));
                    checkBox2.setChecked(this.shown);
                    checkBox2.setOnClickListener(new View.OnClickListener() {
                        // Ticking puts the tagged app on the shown home page, unticking takes it
                        // off again; the ticks are then reloaded from that page.
                        @Override
                        public void onClick(View box) {
                            AppEntry2 entry = (AppEntry2) box.getTag();
                            MainActivity launcher = SuggestedAppsAdapter.this.activity;
                            if (((CheckBox) box).isChecked()) {
                                MainActivity.selectedApp = entry;
                                launcher.addPacToHomePage();
                            } else {
                                int page = launcher.verticalPager.getCurrentItem();
                                String group = launcher.getCurrentGroupName(true);
                                HomeSerializable home = SerializerTools.loadHomeSerializable(page, group, launcher);
                                // Removes only the first entry that matches both activity and
                                // package, saves the page and has the activity resync it; the
                                // break ends the loop right after the list shrinks. If nothing
                                // matches or the page cannot be loaded, nothing is saved.
                                for (int index = 0; home != null && home.apps != null && index < home.apps.size(); index++) {
                                    if (entry.activityName.equals(home.apps.get(index).cpAppName) && entry.packageName.equals(home.apps.get(index).appName)) {
                                        home.apps.remove(index);
                                        SerializerTools.serializeHome(page, home, group, launcher);
                                        launcher.syncPageFromStorage(page);
                                        break;
                                    }
                                }
                            }
                            // Runs after both ticks and unticks, so favorites matches the saved
                            // page and every checkbox is rebound from it.
                            loadItems();
                        }
                    });
                }
                return;
            default:
                SuggestedRowHolder suggestedRowHolder = (SuggestedRowHolder) holder;
                // Binding is skipped while the drawer is open, or below if the layout lacks any
                // expected view, leaving the row as it was.
                if (mainActivity.drawerOpen) {
                    return;
                }
                LinearLayout linearLayout = suggestedRowHolder.firstRow;
                LinearLayout linearLayout2 = suggestedRowHolder.secondRow;
                TextView textView3 = suggestedRowHolder.frequentTab;
                TextView textView4 = suggestedRowHolder.recentTab;
                TextView textView5 = suggestedRowHolder.favoritesTab;
                TextView textView6 = suggestedRowHolder.emptyText;
                if (linearLayout == null || linearLayout2 == null || textView3 == null || textView4 == null || textView5 == null || textView6 == null) {
                    return;
                }
                if (LauncherUtils2.debugLog) {
                    Log.d("LL2", "onBindViewHolder: tab=" + this.tab + ", recent=" + this.recentApps.size() + ", frequent=" + this.frequentApps.size() + ", fav=" + this.favorites.size());
                }
                int i3 = LauncherUtils2.drawerLabelColor;
                // The active tab colour is the label colour's RGB at full alpha; inactive tabs use
                // the same RGB at alpha 0x99, about 60% opacity.
                int i4 = (i3 & 16777215) | -16777216;
                int i5 = (i3 & 16777215) | -1728053248;
                textView3.setTextColor(this.tab == 0 ? i4 : i5);
                textView4.setTextColor(this.tab == 1 ? i4 : i5);
                // i4 is reused for the favourites tab and switched to the inactive colour unless
                // tab 2 is selected.
                if (this.tab != 2) {
                    i4 = i5;
                }
                textView5.setTextColor(i4);
                // i2 is still 0 at this point, so the first tab selects tab 0.
                textView3.setOnClickListener(new TabClickListener(this, i2));
                textView4.setOnClickListener(new TabClickListener(this, 1));
                textView5.setOnClickListener(new TabClickListener(this, 2));
                // Tab 1 shows recent apps, tab 2 the favorites list, and 0 or any other value the
                // frequent list.
                List list = this.tab != 1 ? this.tab != 2 ? this.frequentApps : this.favorites : this.recentApps;
                Log.d("LL2", "  appsToShow=" + list.size());
                if (list.isEmpty()) {
                    // The empty-state message uses the label colour at alpha 0x55, dimmer than an
                    // inactive tab.
                    textView6.setTextColor((LauncherUtils2.drawerLabelColor & 16777215) | 1426063360);
                    textView6.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                    return;
                }
                textView6.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // The first row binds entries 0 to 4; the second row appears only when there are
                // more than five entries and binds 5 to 9, so anything past ten is not shown. For
                // example, 7 entries fill the first row and two slots of the second.
                fillRow(linearLayout, list, 0);
                if (list.size() <= 5) {
                    linearLayout2.setVisibility(View.GONE);
                    return;
                } else {
                    linearLayout2.setVisibility(View.VISIBLE);
                    fillRow(linearLayout2, list, 5);
                    return;
                }
        }
    }
}
