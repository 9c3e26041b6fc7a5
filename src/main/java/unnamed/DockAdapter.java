/*
 * Feeds the dock's RecyclerView. reloadItems builds the item list from the home items, followed by
 * apps from the source chosen by the dock_mode preference. The adapter shows that list behind an
 * optional grid button at position 0, with a divider after the home items when other items follow
 * them. getItemCount, getItemViewType and onBindViewHolder must agree on this layout, so each
 * recomputes the grid-button offset and the divider from preferences, items and pinnedCount.
 * Shortcut and folder icons load on background threads, and every grid button bind goes through
 * the single pulseAnimator field.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.SerializerTools;

public final class DockAdapter extends ItemAdapter {
    /**
     * The grid button and launcher items both inflate item_dock_app, and only the divider has its
     * own layout, so a holder bound as one of those two can later be bound as the other.
     */
    private static final int VIEW_TYPE_GRID_BUTTON = 1;
    private static final int VIEW_TYPE_LAUNCHER_ITEM = 0;
    private static final int VIEW_TYPE_PINNED_DIVIDER = 2;
    public final MainActivity activity;
    /**
     * The first pinnedCount entries come from the home screen and the rest are dock suggestions.
     * reloadItems replaces the whole list rather than editing it in place.
     */
    public ArrayList items = new ArrayList();
    /**
     * Caps only the non-home items that reloadItems adds; home items are not counted against it.
     */
    public int maxItems;
    /**
     * Number of leading entries in items that came from home items. A divider is shown only when 0
     * < pinnedCount < items.size().
     */
    public int pinnedCount;

    /**
     * Folder preview bitmaps keyed by "fd:<screen>:<x>:<y>". onBindViewHolder reads from it, and
     * on a miss it hands the key to FolderIconTask.
     */
    public final HashMap iconCache = new HashMap();

    /**
     * Holds at most one pulse animation. Binding the grid button cancels the previous one before
     * it may start a new one.
     */
    public ValueAnimator pulseAnimator = null;

    public static boolean isGridButtonShown() {
        // Read on every call, so a preference change shifts counts and positions at once. Defaults
        // to shown.
        return MainActivity.prefs.getBoolean("dock_show_grid_button", true);
    }

    public DockAdapter(int maxItems, MainActivity activity) {
        this.activity = activity;
        this.maxItems = maxItems;
    }

    @Override
    public final int getItemCount() {
        // Counts the grid button, the items and the divider. With the button shown, 5 items and
        // pinnedCount 2 this is 1 + 5 + 1 = 7. With pinnedCount 0 or 5 there is no divider, and it
        // is 6.
        return (isGridButtonShown() ? 1 : 0) + this.items.size() + ((this.pinnedCount <= 0 || this.pinnedCount >= this.items.size()) ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int i) {
        if (isGridButtonShown() && i == 0) {
            return VIEW_TYPE_GRID_BUTTON;
        }
        // The divider sits right after the pinned items. With the button shown and pinnedCount 2,
        // positions 1 and 2 are pinned items and position 3 is the divider.
        if (this.pinnedCount > 0 && this.pinnedCount < this.items.size() && i == this.pinnedCount + (isGridButtonShown() ? 1 : 0)) {
            return VIEW_TYPE_PINNED_DIVIDER;
        }
        return VIEW_TYPE_LAUNCHER_ITEM;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == VIEW_TYPE_PINNED_DIVIDER) {
            viewInflate = from.inflate(R.layout.item_dock_divider, viewGroup, false);
        } else {
            viewInflate = from.inflate(R.layout.item_dock_app, viewGroup, false);
        }
        // Both layouts get the same holder type; for the divider, onBindViewHolder looks up the
        // line by id instead of using iconView.
        return new DockIconHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        DockIconHolder dockIconHolder = (DockIconHolder) viewHolder;
        ImageView imageView = dockIconHolder.iconView;
        View root = dockIconHolder.itemView;
        int itemViewType = getItemViewType(i);
        if (itemViewType == VIEW_TYPE_PINNED_DIVIDER) {
            View viewFindViewById = root.findViewById(R.id.dock_divider_line);
            // A bound divider only gets its color; no size, padding or listeners are applied to
            // it.
            if (viewFindViewById != null) {
                // Outline color at 25% alpha
                viewFindViewById.setBackgroundColor((MainActivity.prefs.getInt("dock_outline_color", -14774017) & 0xffffff) | 0x40000000);
                return;
            }
            return;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape uses smaller icons at every size.
        boolean landscape = this.activity.getResources().getConfiguration().orientation == 2;
        String string = MainActivity.prefs.getString("taskbar_size", "medium");
        int iconSizeDp;
        int paddingDp;
        // Any taskbar_size other than the three named values gets the largest size. For example,
        // "medium" in portrait gives a 38dp icon with 5dp padding.
        if ("xsmall".equals(string)) {
            iconSizeDp = landscape ? 18 : 24;
            paddingDp = 3;
        } else if ("small".equals(string)) {
            iconSizeDp = landscape ? 22 : 30;
            paddingDp = 3;
        } else if ("medium".equals(string)) {
            iconSizeDp = landscape ? 28 : 38;
            paddingDp = landscape ? 4 : 5;
        } else {
            iconSizeDp = landscape ? 34 : 46;
            paddingDp = landscape ? 4 : 6;
        }
        int iconSize = LauncherUtils2.dpToPx(this.activity.activity, iconSizeDp);
        int padding = LauncherUtils2.dpToPx(this.activity.activity, paddingDp);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The size is applied only if the view already has layout params.
        if (layoutParams != null) {
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            imageView.setLayoutParams(layoutParams);
        }
        root.setPadding(padding, padding, padding, padding);
        if (itemViewType == VIEW_TYPE_GRID_BUTTON) {
            int outlineColor = MainActivity.prefs.getInt("dock_outline_color", -14774017);
            // Clears any background a launcher item left on this recycled view, then tints the
            // grid glyph with the outline color.
            imageView.setBackground(null);
            imageView.setImageResource("circle".equals(MainActivity.prefs.getString("dock_grid_button_icon_style", "default")) ? R.drawable.ic_grid_button_circle : R.drawable.ic_grid_button);
            imageView.setColorFilter(outlineColor, PorterDuff.Mode.SRC_IN);
            int iconPadding = LauncherUtils2.dpToPx(this.activity.activity, 2);
            imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            root.setContentDescription(this.activity.getString(R.string.dock_grid_button_title));
            root.setOnClickListener(new OwnerClickAction(7, this));
            root.setOnLongClickListener(new LongClickHandler(1, this));
            // One-element arrays let the anonymous listener update the down position and the swipe
            // flag. The same arrays go to DockSwipeTouchListener when it replaces this listener.
            final float[] downX = {0.0f};
            final boolean[] swiped = {false};
            final int swipeThreshold = LauncherUtils2.dpToPx(this.activity.activity, 18);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // Action 0 is DOWN, 1 is UP and 3 is CANCEL. Every branch returns false, so
                    // clicks and long clicks still reach the view.
                    switch (motionEvent.getAction()) {
                        case 0:
                            downX[0] = motionEvent.getX();
                            swiped[0] = false;
                            // Keeps the parent from taking the gesture until the finger moves
                            // sideways past the threshold.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        case 1:
                        case 3:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        default:
                            // Horizontal drift of up to 18dp still counts as a tap. Beyond that
                            // the parent may intercept again.
                            if (Math.abs(motionEvent.getX() - downX[0]) <= swipeThreshold) {
                                return false;
                            }
                            swiped[0] = true;
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                    }
                }
            });
            // With a swipe action set for the button (a gesture row of the taskbar settings), its vertical
            // swipes run that action instead.
            if (!MainActivity.prefs.getString("dock_grid_button_swipe_up", "").isEmpty() || !MainActivity.prefs.getString("dock_grid_button_swipe_down", "").isEmpty()) {
                root.setOnTouchListener(new DockSwipeTouchListener(this, downX, swiped, swipeThreshold));
            }
            // Cancelling before rebinding means a rebound button never runs two animators. The
            // scale is then reset, because the animation may have left it below 1.
            if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
                this.pulseAnimator.cancel();
                this.pulseAnimator = null;
            }
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            if (MainActivity.highlightGridButton) {
                // Pulses 1 → 0.5 → 1 over 800 ms and repeats without end (-1 is
                // ValueAnimator.INFINITE) until cancelled.
                this.pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
                this.pulseAnimator.setDuration(800);
                this.pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                this.pulseAnimator.setRepeatCount(-1);
                this.pulseAnimator.setInterpolator(new DecelerateInterpolator());
                this.pulseAnimator.addUpdateListener(new AnimatorUpdateAction(6, dockIconHolder));
                this.pulseAnimator.start();
                return;
            }
            return;
        }
        // Maps the adapter position back to an index in items by dropping the grid-button slot,
        // plus one more for positions past the divider. For example, with the button shown,
        // pinnedCount 2 and i = 4: 4 - 1 = 3, and since 4 > 1 + 2 the index becomes 2, the first
        // unpinned item.
        int hasDivider = (this.pinnedCount <= 0 || this.pinnedCount >= this.items.size()) ? 0 : 1;
        int position = i - (isGridButtonShown() ? 1 : 0);
        if (hasDivider != 0 && i > (isGridButtonShown() ? 1 : 0) + this.pinnedCount) {
            position--;
        }
        // An index out of range returns early and leaves the view as it was last bound.
        if (position < 0 || position >= this.items.size()) {
            return;
        }
        final LauncherItem launcherItem = (LauncherItem) this.items.get(position);
        final boolean pinned = position < this.pinnedCount;
        // Undoes whatever the grid button or another item left on this recycled view: scale,
        // background, tint and padding.
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.setBackground(null);
        imageView.setColorFilter((ColorFilter) null);
        imageView.setPadding(0, 0, 0, 0);
        if (launcherItem.type == 0 && launcherItem.app != null) {
            AppEntry2 appEntry2 = launcherItem.app;
            // App icons load here on the binding thread, so any tag from an earlier async load is
            // cleared.
            imageView.setTag(null);
            Drawable drawableA = appEntry2.loadIcon(this.activity.activity);
            // Falls back to the package's icon from PackageManager. If both sources fail, the
            // image is cleared so a recycled icon is not shown.
            if (drawableA == null) {
                try {
                    drawableA = this.activity.getPackageManager().getApplicationIcon(appEntry2.packageName);
                } catch (Exception e) {
                    drawableA = null;
                }
            }
            if (drawableA != null) {
                imageView.setImageDrawable(drawableA);
            } else {
                imageView.setImageDrawable(null);
            }
            root.setOnClickListener(new ClickDispatcher(this, 6, appEntry2));
            root.setContentDescription(appEntry2.getLabel() != null ? appEntry2.getLabel() : "");
            // Pinned items get a long-click listener built from the holder; other items get one
            // built from the app.
            if (pinned) {
                root.setOnLongClickListener(new PinnedItemLongClickListener(this, dockIconHolder, 0));
                return;
            } else {
                root.setOnLongClickListener(new AppItemLongClickListener(this, appEntry2, 0));
                return;
            }
        }
        if (launcherItem.type == 1) {
            // The identity hash is both set as the view's tag and handed to the loader thread,
            // linking the pending icon to this bind.
            int iIdentityHashCode = System.identityHashCode(launcherItem);
            imageView.setTag(Integer.valueOf(iIdentityHashCode));
            // A system icon stands in until the background load finishes.
            imageView.setImageResource(android.R.drawable.ic_menu_send);
            new Thread(new IconLoadTask(this, launcherItem, dockIconHolder, iIdentityHashCode, 1)).start();
            root.setContentDescription((launcherItem.label == null || launcherItem.label.isEmpty()) ? "" : launcherItem.label);
            root.setOnClickListener(new DockItemClickListener(this, launcherItem, 0));
            if (pinned) {
                root.setOnLongClickListener(new PinnedItemLongClickListener(this, dockIconHolder, 1));
                return;
            } else {
                root.setOnLongClickListener(new DockLongClickListener(this, launcherItem, 0));
                return;
            }
        }
        if (launcherItem.type == 2) {
            // The key combines screen and cell, so two folders share a cached bitmap only if they
            // sit in the same place.
            String str = "fd:" + launcherItem.folderScreen + ":" + launcherItem.folderX + ":" + launcherItem.folderY;
            Bitmap bitmap = (Bitmap) this.iconCache.get(str);
            // A cache hit shows the bitmap at once and clears the tag. A miss shows the folder
            // placeholder and starts FolderIconTask with the key.
            if (bitmap != null) {
                imageView.setTag(null);
                imageView.setImageBitmap(bitmap);
            } else {
                int iIdentityHashCode2 = System.identityHashCode(launcherItem);
                imageView.setTag(Integer.valueOf(iIdentityHashCode2));
                imageView.setImageResource(R.drawable.ic_folder_s);
                new Thread(new FolderIconTask(this, launcherItem, str, dockIconHolder, iIdentityHashCode2)).start();
            }
            root.setContentDescription((launcherItem.folderName == null || launcherItem.folderName.isEmpty()) ? "" : launcherItem.folderName);
            root.setOnClickListener(new DockItemClickListener(this, launcherItem, 1));
            if (pinned) {
                root.setOnLongClickListener(new PinnedItemLongClickListener(this, dockIconHolder, 2));
            } else {
                root.setOnLongClickListener(new DockLongClickListener(this, launcherItem, 1));
            }
        }
    }

    /**
     * Tries three icon sources in order, each only if the one before gave nothing: the custom icon
     * file, the shortcut's icon through LauncherApps on API 25 and up, then the icon of
     * packageName. Exceptions are swallowed so the next source is still tried. The result,
     * possibly null, goes back to the UI thread together with the holder and i.
     */
    public final void loadIconAsync(LauncherItem launcherItem, DockIconHolder dockIconHolder, int i) {
        Drawable applicationIcon = null;
        // A missing path, or a file that fails to decode, leaves applicationIcon null.
        if (launcherItem.iconPath != null && !launcherItem.iconPath.isEmpty() && new File(launcherItem.iconPath).exists()) {
            Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(launcherItem.iconPath);
            if (bitmapDecodeFile != null) {
                applicationIcon = new BitmapDrawable(this.activity.getResources(), bitmapDecodeFile);
            }
        }
        if (applicationIcon == null && launcherItem.shortcutId != null && Build.VERSION.SDK_INT >= 25) {
            try {
                LauncherApps launcherApps = (LauncherApps) this.activity.getSystemService("launcherapps");
                LauncherAppsCompat.prepareShortcutQuery();
                LauncherApps.ShortcutQuery shortcutQuery = LauncherAppsCompat.createShortcutQuery();
                shortcutQuery.setPackage(launcherItem.packageName);
                shortcutQuery.setShortcutIds(Collections.singletonList(launcherItem.shortcutId));
                // 11 combines FLAG_MATCH_DYNAMIC (1), FLAG_MATCH_PINNED (2) and
                // FLAG_MATCH_MANIFEST (8), so the id is found whichever of these kinds the
                // shortcut is.
                shortcutQuery.setQueryFlags(11);
                List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(shortcutQuery, Process.myUserHandle());
                if (shortcuts != null && !shortcuts.isEmpty()) {
                    // Only the first match is used, at density 0, the default density.
                    applicationIcon = launcherApps.getShortcutIconDrawable(shortcuts.get(0), 0);
                }
            } catch (Exception e) {
            }
        }
        if (applicationIcon == null && launcherItem.packageName != null && !launcherItem.packageName.isEmpty()) {
            try {
                applicationIcon = this.activity.getPackageManager().getApplicationIcon(launcherItem.packageName);
            } catch (Exception e2) {
            }
        }
        // Views may only be changed on the UI thread, so the result is posted there.
        this.activity.runOnUiThread(new DeferredAction2(dockIconHolder, i, applicationIcon, 7));
    }

    public final void cancelPulseAnimation() {
        // Only a running animator is cancelled and dropped; a stopped one keeps its reference.
        if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
        }
    }

    /**
     * Rebuilds items from scratch: home items first, deduplicated by getKey, then up to maxItems
     * new entries from the dock_mode source. A key already taken is skipped and does not use up
     * the limit. For example, with limit 4, 2 home items and a source of 6 apps, one of them
     * already on home, the result is 2 home items + 4 others, with pinnedCount 2.
     */
    public final void reloadItems() {
        int limit = this.maxItems;
        ArrayList arrayList = new ArrayList();
        // "recent" (the default) uses loadFavoriteApps, "favorites" uses the serialized favorites,
        // and any other value uses getFrequentApps.
        String string = MainActivity.prefs.getString("dock_mode", "recent");
        HashSet hashSet = new HashSet();
        MainActivity mainActivity = this.activity;
        ArrayList homeItems = mainActivity.loadHomeItems();
        int homeSize = homeItems.size();
        int added = 0;
        for (int h = 0; h < homeSize; h++) {
            LauncherItem launcherItem = (LauncherItem) homeItems.get(h);
            // Home items are added without a limit; a duplicate key keeps its first occurrence.
            if (hashSet.add(launcherItem.getKey())) {
                arrayList.add(launcherItem);
            }
        }
        // Counted after deduplication, so it matches the number of home entries really in the
        // list.
        int pinnedAdded = arrayList.size();
        if ("recent".equals(string)) {
            ArrayList arrayListLoadFavoriteApps = mainActivity.loadFavoriteApps(limit);
            int size = arrayListLoadFavoriteApps.size();
            for (int i = 0; i < size; i++) {
                AppEntry2 appEntry2 = (AppEntry2) arrayListLoadFavoriteApps.get(i);
                // Checked before each entry, so the loop stops as soon as limit new items are in.
                if (added >= limit) {
                    break;
                }
                LauncherItem item = LauncherItem.fromApp(appEntry2);
                if (hashSet.add(item.getKey())) {
                    arrayList.add(item);
                    added++;
                }
            }
        } else if ("favorites".equals(string)) {
            FavoritesSerializable favoritesSerializable = SerializerTools.loadFavoritesSerializable(mainActivity);
            // No saved favorites, or favorites without an app list, adds nothing beyond the home
            // items.
            if (favoritesSerializable != null && favoritesSerializable.apps != null) {
                ArrayList arrayList2 = favoritesSerializable.apps;
                int size2 = arrayList2.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    FavoritesSerializableApp favoritesSerializableApp = (FavoritesSerializableApp) arrayList2.get(i2);
                    if (added >= limit) {
                        break;
                    }
                    LauncherItem item;
                    // Shortcut favorites are rebuilt from their stored fields. App favorites must
                    // resolve to an app for their user, otherwise they are skipped without using
                    // the limit.
                    if (favoritesSerializableApp.shortcut) {
                        item = LauncherItem.fromShortcut(favoritesSerializableApp.pinnedShortcutPackageName, favoritesSerializableApp.pinnedShortcutID, favoritesSerializableApp.appLabel, favoritesSerializableApp.intent, favoritesSerializableApp.customIconLocation);
                    } else {
                        AppEntry2 foundApp = MainActivity.findAppByUser(favoritesSerializableApp.userId, favoritesSerializableApp.cpAppName, favoritesSerializableApp.appName);
                        if (foundApp == null) {
                            continue;
                        }
                        item = LauncherItem.fromApp(foundApp);
                    }
                    if (hashSet.add(item.getKey())) {
                        arrayList.add(item);
                        added++;
                    }
                }
            }
        } else {
            ArrayList frequentApps = MainActivity.getFrequentApps(limit);
            int size3 = frequentApps.size();
            for (int i3 = 0; i3 < size3; i3++) {
                AppEntry2 app = (AppEntry2) frequentApps.get(i3);
                if (added >= limit) {
                    break;
                }
                LauncherItem item = LauncherItem.fromApp(app);
                if (hashSet.add(item.getKey())) {
                    arrayList.add(item);
                    added++;
                }
            }
        }
        // The list is swapped whole. pinnedCount is then the number of home items actually added
        // before the full refresh.
        this.items = arrayList;
        this.pinnedCount = pinnedAdded;
        notifyDataSetChanged();
    }
}
