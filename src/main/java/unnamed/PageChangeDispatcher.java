/*
 * Routes ViewPager2 page-change events in one of three ways chosen by kind. Kinds 0 and 1 act on a
 * ViewPager2. Kind 0 calls the pager's d() when scrolling becomes idle, and when the selected page
 * changes it updates the pager's field f and calls v.m(). Kind 1 moves focus when a page is
 * selected. Kind 2, from the no-argument constructor, forwards every event to each
 * PageChangeCallback in its list, in list order.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends PageChangeCallback {
    public final int kind;
    /**
     * Holds a ViewPager2 for kinds 0 and 1 and an ArrayList of callbacks for kind 2.
     */
    public final Object callbacks;

    public PageChangeDispatcher(ViewPager2 viewPager2, int kind) {
        this.kind = kind;
        this.callbacks = viewPager2;
    }

    public PageChangeDispatcher() {
        this.kind = 2;
        this.callbacks = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        int kind = this.kind;
        Object callbacks = this.callbacks;
        switch (kind) {
            case 0:
                // 0 is ViewPager2.SCROLL_STATE_IDLE; other states are ignored.
                if (i == 0) {
                    ((ViewPager2) callbacks).d();
                    return;
                }
                return;
            case 1:
            default:
                return;
            case 2:
                try {
                    ArrayList list = (ArrayList) callbacks;
                    // size is read once before the loop, and a ConcurrentModificationException
                    // during forwarding is rethrown as IllegalStateException.
                    int size = list.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((PageChangeCallback) list.get(i2)).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Only kind 2 forwards scroll offsets; kinds 0 and 1 ignore them.
        switch (this.kind) {
            case 2:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((PageChangeCallback) list.get(i3)).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        int kind = this.kind;
        Object callbacks = this.callbacks;
        switch (kind) {
            case 0: {
                ViewPager2 pager = (ViewPager2) callbacks;
                // f and v.m() are touched only when the page differs, so selecting the current
                // page again does nothing.
                if (pager.f != i) {
                    pager.f = i;
                    pager.v.m();
                }
                return;
            }
            case 1: {
                ViewPager2 pager = (ViewPager2) callbacks;
                // Focus is cleared first; if the pager still holds it afterwards, focus is
                // requested on l with 2, which is View.FOCUS_FORWARD.
                pager.clearFocus();
                if (pager.hasFocus()) {
                    pager.l.requestFocus(2);
                }
                return;
            }
            default:
                try {
                    ArrayList list = (ArrayList) callbacks;
                    int size = list.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((PageChangeCallback) list.get(i2)).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
        }
    }
}
