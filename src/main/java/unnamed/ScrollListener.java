package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Both callbacks default to no-ops, so subclasses override only the events they need.
 */
public abstract class ScrollListener {
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Override this method in subclasses to handle scrolling events
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Override this method in subclasses to handle scroll state changes
    }
}
