/*
 * Holds the icon view and title view of one list item.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTitleHolder {
   public ImageView iconView;
   public TextView titleView;
}
