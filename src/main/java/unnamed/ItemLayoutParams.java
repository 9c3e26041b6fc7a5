package unnamed;

import android.widget.AbsListView;

/** Layout params of a favourites or sidebar list row. */
public final class ItemLayoutParams extends AbsListView.LayoutParams {
    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
