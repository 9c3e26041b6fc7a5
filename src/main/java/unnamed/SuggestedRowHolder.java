package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The drawer's suggested-apps row: two rows of five slots, three tabs and an empty-state text. */
public final class SuggestedRowHolder extends BaseViewHolder {
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public TextView frequentTab;
    public TextView recentTab;
    public TextView favoritesTab;
    public TextView emptyText;

    public SuggestedRowHolder(View view) {
        super(view);
    }
}
