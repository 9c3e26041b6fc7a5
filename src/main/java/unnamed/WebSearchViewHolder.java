package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The drawer's web-search row: "Search the web for ..." text, icon, clickable body and the
 * engine picker. The adapters fill the fields after inflating.
 */
public final class WebSearchViewHolder extends BaseViewHolder {
    public TextView textView;
    public ImageView iconView;
    public View mainLayout;
    public TextView engineDropdown;

    public WebSearchViewHolder(View view) {
        super(view);
    }
}
