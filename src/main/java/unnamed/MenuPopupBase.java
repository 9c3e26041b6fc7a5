/*
 * Shared base for menu popups. Subclasses supply anchor, gravity, offsets, menu and dismiss
 * handling through the abstract setters. This class answers the presenter callbacks with fixed
 * values and routes list clicks back to the menu. measureContentWidth sizes a popup to its widest
 * row, up to a limit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenter2, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean z);

    public abstract void setGravity(int i);

    public abstract void setHorizontalOffset(int i);

    public abstract void setMenu(PopupMenuModel menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean z);

    public abstract void setVerticalOffset(int i);

    /**
     * Fixed answers: no action view is collapsed, no submenu is handled here, the id is 0, and
     * initForMenu does nothing.
     */
    @Override
    public final boolean collapseItemActionView(PopupMenuItem item) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, PopupMenuModel menu) {
    }

    @Override
    public final boolean onSubMenuSelected(PopupMenuItem item) {
        return false;
    }

    /**
     * Measures each row unconstrained and returns the widest width, or returns i as soon as one
     * row reaches i. A convert view is reused only while consecutive rows share a view type, and
     * one FrameLayout parent is created lazily and reused. For example, with i = 300, widths 120
     * and 250 give 250, while widths 120 and 320 give 300.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int i) {
        FrameLayout frameLayout;
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural size.
        int iMakeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int iMakeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        View view = null;
        int itemViewType = 0;
        FrameLayout frameLayout2 = null;
        int iMax = 0;
        for (int i2 = 0; i2 < count; i2++) {
            int itemViewType2 = listAdapter.getItemViewType(i2);
            if (itemViewType2 != itemViewType) {
                view = null;
                itemViewType = itemViewType2;
            }
            if (frameLayout2 == null) {
                frameLayout = new FrameLayout(context);
            } else {
                frameLayout = frameLayout2;
            }
            view = listAdapter.getView(i2, view, frameLayout);
            view.measure(iMakeMeasureSpec, iMakeMeasureSpec2);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= i) {
                return i;
            }
            if (measuredWidth > iMax) {
                iMax = measuredWidth;
            }
            frameLayout2 = frameLayout;
        }
        return iMax;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Unwraps a HeaderViewListAdapter to reach the MenuItemAdapter and its menu, and passes
        // flag 4 for a NestedMenuPopup, 0 otherwise. The item itself comes from the outer adapter,
        // so i also counts any header rows.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        (listAdapter instanceof HeaderViewListAdapter ? (MenuItemAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (MenuItemAdapter) listAdapter).menu.performItemAction((MenuItem) listAdapter.getItem(i), this, !(this instanceof NestedMenuPopup) ? 0 : 4);
    }
}
