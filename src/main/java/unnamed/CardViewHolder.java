/*
 * Holds the four child views of a card item (a background view, an icon, a title and a subtitle),
 * looked up once by id when the holder is built so binding code can read the fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.R;

public final class CardViewHolder extends BaseViewHolder {

    public final View gradientBg;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public CardViewHolder(View itemView) {
        super(itemView);

        gradientBg = itemView.findViewById(R.id.card_gradient_bg);
        icon = itemView.findViewById(R.id.card_icon);
        title = itemView.findViewById(R.id.card_title);
        subtitle = itemView.findViewById(R.id.card_subtitle);
    }
}
