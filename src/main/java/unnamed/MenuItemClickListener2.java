/*
 * Handles a click in one of three modes. Modes 0 and 1 dismiss the AlertDialog2 held in payload
 * and call updateWidgetSlot on the MainActivity host with iconInset and either 1 or 2. Any other
 * mode rebuilds a popup menu from the views that no longer fit in an OverflowLinearLayout. In that
 * mode payload is a pair holding the Menu first and the PopupMenu second, and each overflowed
 * child becomes an item that mirrors its title, icon, checked and enabled state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;
import java.util.LinkedHashSet;

public final class MenuItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback host;
    public final Object payload;
    /**
     * In modes 0 and 1 this value is the first argument to updateWidgetSlot rather than an inset.
     */
    public final int iconInset;

    public MenuItemClickListener2(KeyEvent.Callback host, Object payload, int iconInset, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
        this.iconInset = iconInset;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int iconInset = this.iconInset;
        Object payload = this.payload;
        KeyEvent.Callback host = this.host;
        MainActivity activity;
        AlertDialog2 dialog;
        AbstractList apps;
        switch (mode) {
            case 0:
                activity = (MainActivity) host;
                dialog = (AlertDialog2) payload;
                apps = MainActivity.visibleApps;
                dialog.dismiss();
                activity.updateWidgetSlot(iconInset, 1);
                break;
            case 1:
                activity = (MainActivity) host;
                dialog = (AlertDialog2) payload;
                apps = MainActivity.visibleApps;
                dialog.dismiss();
                activity.updateWidgetSlot(iconInset, 2);
                break;
            default:
                OverflowLinearLayout layout = (OverflowLinearLayout) host;
                CameraConfig config = (CameraConfig) payload;
                Menu menu = (Menu) config.first;
                // The menu is cleared first so repeated clicks do not pile up items from earlier
                // builds.
                menu.clear();
                PopupMenu helper = (PopupMenu) config.second;
                // Icons show in the popup, whether or not it is already open.
                helper.setForceShowIcon(true);

                // Mirror every overflowed child as an item of the popup menu
                for (View child : layout.getOverflowedViews()) {
                    OverflowLinearLayout.LayoutParams params = (OverflowLinearLayout.LayoutParams) child.getLayoutParams();
                    // The title comes from overflowText, else the text of a TextView, else the
                    // content description, which may be null.
                    CharSequence title = params.overflowText != null ? params.overflowText
                            : child instanceof TextView ? ((TextView) child).getText() : child.getContentDescription();
                    // Every item gets group 0, ID 0 and order 0, so items are told apart by their
                    // click handlers, not by ID.
                    MenuItem item = menu.add(0, 0, 0, title);
                    Drawable icon = params.overflowIcon;
                    if (icon != null) {
                        int inset = this.iconInset;
                        // The icon is padded by iconInset on its left and right only.
                        item.setIcon(new InsetDrawable(icon, inset, 0, inset, 0));
                    }

                    // Only MaterialButton children carry checkable and checked state over; all
                    // other items stay uncheckable.
                    if (child instanceof MaterialButton) {
                        MaterialButton button = (MaterialButton) child;
                        item.setCheckable(button.isCheckable());
                        item.setChecked(button.isChecked());
                    }

                    item.setEnabled(child.isEnabled());
                    // Each item gets a MenuItemClickHandler bound to its own child and item.
                    item.setOnMenuItemClickListener(new MenuItemClickHandler(child, item));
                }

                // The popup is placed on its anchor, the overflow button.
                helper.show();
        }
    }
}
