/*
 * LinearLayoutManager for home pages: a smooth scroll to a position goes through a PageScroller,
 * and extra layout space follows the content view's size along the axis set at construction.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final HomeFragment owner;
    public final int axis;

    public PagerLayoutManager(HomeFragment homeFragment, int i, int i2) {
        // The first int goes to the superclass; the second, axis, picks width when it is 0 and
        // height for any other value.
        super(i);
        this.axis = i2;
        this.owner = homeFragment;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void H0(RecyclerView recyclerView, int i) {
        // A new scroller is built for each request and given its target before it is handed to I0.
        PageScroller scroller = new PageScroller(recyclerView.getContext());
        scroller.targetPosition = i;
        I0(scroller);
    }

    // Extra layout space of one page on each side, along the paging axis
    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void K0(ScrollState state, int[] iArr) {
        int i = this.axis;
        HomeFragment homeFragment = this.owner;
        if (i == 0) {
            iArr[0] = homeFragment.contentView.getWidth();
            iArr[1] = homeFragment.contentView.getWidth();
        } else {
            iArr[0] = homeFragment.contentView.getHeight();
            iArr[1] = homeFragment.contentView.getHeight();
        }
    }
}
