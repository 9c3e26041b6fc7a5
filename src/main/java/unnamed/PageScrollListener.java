package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.WidgetPageHostView;

/**
 * Moves a widget page's row dots to the row shown once its row list stops scrolling.
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final WidgetPageHostView host;

    public PageScrollListener(int kind, WidgetPageHostView host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() != null) {
            this.host.updateDots(recyclerView.getAdapter().getItemCount(), this.host.getCurrentSubIndex());
        }
    }
}
