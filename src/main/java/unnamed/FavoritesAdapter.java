/*
 * Backs the favorites and sidebar lists with one BaseAdapter whose behaviour is chosen by the mode
 * fixed in its constructor. In mode 0 it wraps another ListAdapter for a DragSortListView,
 * forwarding each query and placing every child row inside a DragSortItemView. In mode 1 it
 * reloads the saved favorites on each getCount and binds rows from that cached copy in getView. In
 * mode 2 it binds AppEntry2 items from a list. What source and host hold depends on the mode, and
 * rows in modes 1 and 2 are styled from static settings in CornerTreatment and LauncherSettings2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import com.mobeta.android.dslv.DragSortItemView;
import com.mobeta.android.dslv.DragSortItemViewCheckable;
import com.mobeta.android.dslv.DragSortListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import fenrafen.BadgeManager;
import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.SerializerTools;

public final class FavoritesAdapter extends BaseAdapter {
    // 0: wraps a ListAdapter for a DragSortListView, 1: favorites, 2: sidebar app list
    public final int mode;
    /**
     * In mode 0 this is the wrapped ListAdapter, in mode 1 the FavoritesSerializable last loaded
     * by getCount, and in mode 2 the MainActivity used for inflation and icons.
     */
    public Object source;
    /**
     * In mode 0 this is the DragSortListView and in mode 2 the list of AppEntry2 rows. In mode 1
     * it is the Activity that favorites are loaded from; the no-argument constructor leaves it
     * null, so it has to be assigned before the list asks for rows.
     */
    public Object host;

    public FavoritesAdapter() {
        this.mode = 1;
    }

    public FavoritesAdapter(MainActivity activity, ArrayList entries) {
        this.mode = 2;
        this.source = activity;
        this.host = entries;
    }

    public FavoritesAdapter(DragSortListView listView, ListAdapter adapter) {
        this.mode = 0;
        this.host = listView;
        this.source = adapter;
        // Hooks this wrapper to the wrapped adapter's data-set notifications through an
        // AdapterObserver.
        adapter.registerDataSetObserver(new AdapterObserver(2, this));
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Only mode 0 asks the wrapped adapter; favorites and sidebar rows are all reported as
        // enabled.
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).areAllItemsEnabled();
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).getCount();
            case 1: {
                // Favorites are reloaded on every count and cached in source, which getView reads,
                // so rows are bound from the list as it stood at the last getCount call.
                FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable((Activity) this.host);
                this.source = favorites;
                ArrayList<BadgeManager.badge> badges = MainActivity.badgeManager.badges;
                int count = 0;
                // Each app's badge count is refreshed only when the badge manager has a badge
                // list; otherwise the counts already stored on the apps are kept.
                if (badges != null && favorites != null && favorites.apps != null) {
                    for (int index = 0; index < favorites.apps.size(); index++) {
                        FavoritesSerializableApp app = favorites.apps.get(index);
                        app.badgeCount = MainActivity.badgeManager.getAppBadgeCount(app.appName, app.cpAppName);
                    }
                }
                // A missing favorites object or app list counts as zero rows.
                if (favorites != null && favorites.apps != null) {
                    count = favorites.apps.size();
                }
                return count;
            }
            default:
                return ((List) this.host).size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).getItem(position);
            case 1:
                // Favorites rows expose no item object.
                return null;
            default:
                // Out-of-range positions give null instead of throwing.
                if (position >= 0 && position < ((List) this.host).size()) {
                    return ((List) this.host).get(position);
                }
                return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).getItemId(position);
            case 1:
                // Every favorites row has id 0, while sidebar rows use their position as id, so
                // their ids shift whenever the list changes.
                return 0L;
            default:
                return position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the wrapping mode reports the inner adapter's view types; the other modes use
        // BaseAdapter's single type.
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).getItemViewType(position);
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0: {
                ListAdapter adapter = (ListAdapter) this.source;
                DragSortListView listView = (DragSortListView) this.host;
                DragSortItemView itemView;
                // A recycled wrapper hands its first child back to the wrapped adapter as that
                // adapter's convertView.
                if (convertView != null) {
                    itemView = (DragSortItemView) convertView;
                    View oldChild = itemView.getChildAt(0);
                    View child = adapter.getView(position, oldChild, listView);
                    // When the wrapped adapter returns a new view instead of reusing the old one,
                    // the old child is removed first, so the wrapper keeps exactly one child at
                    // index 0.
                    if (child != oldChild) {
                        if (oldChild != null) {
                            itemView.removeViewAt(0);
                        }
                        itemView.addView(child);
                    }
                } else {
                    View child = adapter.getView(position, null, listView);
                    // Checkable children get the checkable wrapper type.
                    if (child instanceof Checkable) {
                        itemView = new DragSortItemViewCheckable(listView.getContext());
                    } else {
                        itemView = new DragSortItemView(listView.getContext());
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full width
                    // and its height comes from the child.
                    itemView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                    itemView.addView(child);
                }
                try {
                    // DragSortListView's adjustItem is reached by reflection, with the list
                    // position including the header rows: 2 headers and position 3 give 5. If the
                    // lookup or call fails, the error is logged and the wrapper is returned
                    // unadjusted.
                    Method adjustItem = DragSortListView.class.getDeclaredMethod("adjustItem", int.class, View.class, boolean.class);
                    adjustItem.setAccessible(true);
                    adjustItem.invoke(listView, listView.getHeaderViewsCount() + position, itemView, true);
                } catch (ReflectiveOperationException e) {
                    Log.e("LL", "adjustItem", e);
                }
                return itemView;
            }
            case 1: {
                Activity activity = (Activity) this.host;
                View itemView;
                FavoritesViewHolder holder;
                if (convertView == null) {
                    // New rows are inflated once and keep their child views in a holder stored as
                    // the row's tag; recycled rows reuse that holder.
                    itemView = activity.getLayoutInflater().inflate(R.layout.favorites_item_with_badge_card, null);
                    itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
                    holder = new FavoritesViewHolder();
                    holder.text = (TextView) itemView.findViewById(R.id.favorites_text);
                    holder.icon = (ImageView) itemView.findViewById(R.id.favorites_icon);
                    holder.badge = (Button) itemView.findViewById(R.id.badge);
                    // The icon's id is set from the position only at inflation, so a recycled row
                    // keeps the id of the position it was first made for.
                    holder.icon.setId(position);
                    holder.icon.setTag("app");
                    itemView.setTag(holder);
                } else {
                    holder = (FavoritesViewHolder) convertView.getTag();
                    itemView = convertView;
                }

                if (CornerTreatment.favBackground) {
                    // Visibility 0 is VISIBLE and 8 is GONE, here and below; the card is shown and
                    // styled only when the favorites background is on.
                    itemView.findViewById(R.id.fav_card).setVisibility(0);
                    ((CardView) itemView.findViewById(R.id.fav_card)).setCardBackgroundColor(CornerTreatment.favBackgroundColor);
                    ((CardView) itemView.findViewById(R.id.fav_card)).setRadius(CornerTreatment.favCornerRadius);
                } else {
                    itemView.findViewById(R.id.fav_card).setVisibility(8);
                }

                // text size codes: d(efault), l(arge), m(edium), s(mall), t(iny)
                switch (CornerTreatment.sidebarFont) {
                    case 'd':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                        break;
                    case 'l':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Large);
                        break;
                    case 'm':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Medium);
                        break;
                    case 's':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Small);
                        break;
                    // 't' starts from the small appearance and then overrides the size with the
                    // result of dpToPx for 4.
                    case 't':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Small);
                        holder.text.setTextSize(LauncherUtils2.dpToPx(activity, 4));
                        break;
                    // Any other code leaves the text appearance as the recycled row last had it,
                    // unlike the sidebar mode, which falls back to the device default.
                    default:
                        break;
                }

                if (CornerTreatment.favoritesBold) {
                    // Style 1 is Typeface.BOLD and 0 is NORMAL; both cases are set explicitly so a
                    // recycled row drops its previous style.
                    holder.text.setTypeface(null, 1);
                } else {
                    holder.text.setTypeface(null, 0);
                }

                FavoritesSerializable favorites = (FavoritesSerializable) this.source;
                if (favorites != null && favorites.apps != null && position >= 0 && position < favorites.apps.size()) {
                    FavoritesSerializableApp app = favorites.apps.get(position);
                    // A null entry is shown as a blank row with no badge.
                    if (app == null) {
                        holder.text.setText("");
                        holder.icon.setImageDrawable(null);
                        holder.badge.setVisibility(8);
                        return itemView;
                    }
                    holder.text.setText(app.appLabel);
                    Drawable badgedIcon = app.getBadgedIcon(activity);
                    holder.icon.setImageDrawable(badgedIcon);

                    // Width and height are rewritten only when the width differs from the setting,
                    // which avoids a layout request on every bind.
                    if (holder.icon.getLayoutParams().width != CornerTreatment.sidebarIconSize) {
                        holder.icon.getLayoutParams().width = CornerTreatment.sidebarIconSize;
                        holder.icon.getLayoutParams().height = CornerTreatment.sidebarIconSize;
                        holder.icon.requestLayout();
                    }

                    int padding = CornerTreatment.sidebarIconPadding;
                    // Only the left padding is compared, because this code sets all four sides to
                    // the same value.
                    if (holder.icon.getPaddingLeft() != padding) {
                        holder.icon.setPadding(padding, padding, padding, padding);
                    }

                    if (LauncherSettings2.showBadges) {
                        // The count is the value stored during the last getCount, not a fresh
                        // badge lookup.
                        int badgeCount = favorites.apps.get(position).badgeCount;
                        if (badgeCount > 0) {
                            holder.badge.setVisibility(0);
                            holder.badge.setText("" + favorites.apps.get(position).badgeCount);
                        } else {
                            holder.badge.setVisibility(8);
                        }
                    } else {
                        holder.badge.setVisibility(8);
                    }

                    if (!CornerTreatment.showFavoritesLabels) {
                        // Visibility is changed only when it differs from the setting.
                        if (holder.text.getVisibility() != 8) {
                            holder.text.setVisibility(8);
                        }
                    } else if (holder.text.getVisibility() != 0) {
                        holder.text.setVisibility(0);
                    }

                    holder.text.setTextColor(CornerTreatment.sidebarTextColor);
                    return itemView;
                }

                // A position outside the loaded list, or a missing list, also gives a blank row.
                holder.text.setText("");
                holder.icon.setImageDrawable(null);
                holder.badge.setVisibility(8);
                return itemView;
            }
            default: {
                MainActivity activity = (MainActivity) this.source;
                View itemView;
                SidebarViewHolder holder;
                if (convertView == null) {
                    itemView = activity.getLayoutInflater().inflate(R.layout.favorites_item_with_badge_card, null);
                    itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
                    holder = new SidebarViewHolder();
                    holder.text = (TextView) itemView.findViewById(R.id.favorites_text);
                    holder.icon = (ImageView) itemView.findViewById(R.id.favorites_icon);
                    holder.badge = (Button) itemView.findViewById(R.id.badge);
                    itemView.setTag(holder);
                } else {
                    holder = (SidebarViewHolder) convertView.getTag();
                    itemView = convertView;
                }

                // Unlike getItem, this lookup has no bounds check, so the position must be below
                // the list size.
                AppEntry2 entry = (AppEntry2) ((List) this.host).get(position);

                if (CornerTreatment.favBackground) {
                    itemView.findViewById(R.id.fav_card).setVisibility(0);
                    ((CardView) itemView.findViewById(R.id.fav_card)).setCardBackgroundColor(CornerTreatment.favBackgroundColor);
                    ((CardView) itemView.findViewById(R.id.fav_card)).setRadius(CornerTreatment.favCornerRadius);
                } else {
                    itemView.findViewById(R.id.fav_card).setVisibility(8);
                }

                switch (CornerTreatment.sidebarFont) {
                    case 'l':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Large);
                        break;
                    case 'm':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Medium);
                        break;
                    case 's':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Small);
                        break;
                    case 't':
                        holder.text.setTextAppearance(android.R.style.TextAppearance_Small);
                        holder.text.setTextSize(LauncherUtils2.dpToPx(activity, 4));
                        break;
                    default:
                        // Unknown codes, including 'd', fall back to the device default
                        // appearance.
                        holder.text.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                        break;
                }

                if (CornerTreatment.favoritesBold) {
                    holder.text.setTypeface(null, 1);
                } else {
                    holder.text.setTypeface(null, 0);
                }

                String label = entry.getLabel();
                // Falls back to the package name when the entry has no label.
                holder.text.setText(label == null ? entry.packageName : label);
                Drawable icon = entry.getIcon(activity);
                if (icon != null) {
                    holder.icon.setImageDrawable(icon);
                } else {
                    holder.icon.setImageDrawable(null);
                }

                if (holder.icon.getLayoutParams().width != CornerTreatment.sidebarIconSize) {
                    holder.icon.getLayoutParams().width = CornerTreatment.sidebarIconSize;
                    holder.icon.getLayoutParams().height = CornerTreatment.sidebarIconSize;
                    if (LauncherUtils2.debugLog) {
                        Log.d("LL2Optomize", "Sidebar: icon requestLayout pos=" + position);
                    }
                    holder.icon.requestLayout();
                }

                // Here the top padding is compared, whereas favorites rows compare the left.
                if (holder.icon.getPaddingTop() != CornerTreatment.sidebarIconPadding) {
                    if (LauncherUtils2.debugLog) {
                        Log.d("LL2Optomize", "Sidebar: setPadding=" + CornerTreatment.sidebarIconPadding + " pos=" + position);
                    }
                    int padding = CornerTreatment.sidebarIconPadding;
                    holder.icon.setPadding(padding, padding, padding, padding);
                }

                if (LauncherSettings2.showBadges) {
                    // Badge counts are looked up on every bind by package and activity name rather
                    // than taken from a cached value.
                    int badgeCount = MainActivity.badgeManager.getAppBadgeCount(entry.packageName, entry.activityName);
                    if (badgeCount > 0) {
                        holder.badge.setVisibility(0);
                        holder.badge.setText("" + badgeCount);
                    } else {
                        holder.badge.setVisibility(8);
                    }
                } else {
                    holder.badge.setVisibility(8);
                }

                // Labels are shown or hidden on every bind without first checking the current
                // state.
                holder.text.setVisibility(CornerTreatment.showFavoritesLabels ? 0 : 8);
                holder.text.setTextColor(CornerTreatment.sidebarTextColor);
                return itemView;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // The remaining queries forward to the wrapped adapter in mode 0 and otherwise use
        // BaseAdapter's defaults.
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).getViewTypeCount();
            default:
                return super.getViewTypeCount();
        }
    }

    @Override
    public boolean hasStableIds() {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).hasStableIds();
            default:
                return super.hasStableIds();
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).isEmpty();
            default:
                // BaseAdapter's isEmpty is true when getCount is 0, so in mode 1 this also reloads
                // the favorites.
                return super.isEmpty();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        switch (this.mode) {
            case 0:
                return ((ListAdapter) this.source).isEnabled(position);
            default:
                // In the other modes every row stays enabled through BaseAdapter's default.
                return super.isEnabled(position);
        }
    }
}
