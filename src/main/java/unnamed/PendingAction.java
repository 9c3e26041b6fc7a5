/*
 * A Runnable that holds a kind, a payload object and an int index. When it runs, it casts the
 * payload according to kind and passes the index on. Kinds 0, 1, 3 and 4 forward the index to a
 * single target, kind 2 runs every handler in a copied list, and any other kind treats the payload
 * as a RecyclerView. The constructors fix kind and payload; only index stays mutable, so it can be
 * changed between construction and run.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.List;

public final class PendingAction implements Runnable {
    public final int kind;
    public final Object payload;
    public int index;

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.payload;
        // The payload's actual type must match kind, or run throws ClassCastException.
        switch (n) {
            default: {
                ((RecyclerView)object).q0(this.index);
                return;
            }
            case 0: {
                ((ScrollHandler)object).target.sendEvent(this.index, 4);
                return;
            }
            case 1: {
                DelegatingCallback callback = (DelegatingCallback)object;
                AppSettings settings = (AppSettings)callback.delegate;
                // A null delegate makes this case do nothing rather than throw a
                // NullPointerException.
                if (settings != null) {
                    settings.applyPosition(this.index);
                }
                return;
            }
            case 2: {
                ArrayList list = (ArrayList)object;
                int n2 = list.size();
                n = this.index;
                // Index 1 calls perform on each handler; any other index calls reset instead.
                // Handlers run in list order.
                if (n != 1) {
                    n = 0;
                    while (n < n2) {
                        ((ActionHandler)list.get(n)).reset();
                        ++n;
                    }
                    return;
                }
                n = 0;
                while (n < n2) {
                    ((ActionHandler)list.get(n)).perform();
                    ++n;
                }
                return;
            }
            case 3: {
                ((HomeFragment)object).recyclerView.q0(this.index);
                return;
            }
            case 4: {
                ((NavigationBarItemView)object).j(this.index);
                return;
            }
        }
    }

    /**
     * General constructor; note that index comes first, then kind.
     */
    public PendingAction(final int index, final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    public PendingAction(final int index, final WidgetModel widgetModel) {
        this.kind = 5;
        this.index = index;
        this.payload = widgetModel;
    }

    public PendingAction(final List list, final int index, final Throwable t) {
        this.kind = 2;
        DebugFlags.checkNotNull(list, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list do not change which handlers
        // run.
        this.payload = new ArrayList(list);
        this.index = index;
    }

    public PendingAction(final ScrollHandler payload) {
        this.kind = 0;
        this.payload = payload;
        // Kind 0 starts with index -1, so sendEvent receives -1 unless index is reassigned before
        // run.
        this.index = -1;
    }
}
