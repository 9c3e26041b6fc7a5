/*
 * A view holder that only passes its item view up to BaseViewHolder.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(final View view) {
        super(view);
    }
}
