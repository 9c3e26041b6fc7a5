package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The options popup of an app, shown over the launcher; the launcher dismisses it when another
 * action takes over.
 */
public class AppOptionsPopup extends PopupWindow {
    public AppOptionsPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }
}
