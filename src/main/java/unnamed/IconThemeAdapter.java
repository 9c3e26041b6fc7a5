/*
 * Backs a list view with the theme list it is given, building each row as a single TextView whose
 * left compound drawable is the pack's icon. A recycled view is reused only when it is a TextView,
 * and the item id is simply the position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the icon theme dialog: each installed icon pack (an AppEntry2 from
 * LauncherUtils.getThemePackages) with its icon and name.
 */
public final class IconThemeAdapter extends BaseAdapter {
    public final ArrayList themes;
    public final Activity activity;

    public IconThemeAdapter(ArrayList themes, Activity activity) {
        this.themes = themes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.themes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = this.activity.getResources().getDisplayMetrics().density;
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(this.activity);
        // Padding scales with density. At density 2, 16 dp gives 32 px on the sides and 16 px at
        // the top and bottom, and the same 32 px separates the icon from the text.
        int padding = (int) (16 * density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        // The size is in scaled pixels, the unit setTextSize uses by default.
        row.setTextSize(16);
        AppEntry2 theme = (AppEntry2) this.themes.get(position);
        row.setText(theme.defaultLabel);
        Drawable icon = theme.icon;
        if (icon != null) {
            int size = (int) (40 * density);
            // setCompoundDrawables draws with the bounds set here, so the icon is 40 dp square,
            // for example 120 px at density 3.
            icon.setBounds(0, 0, size, size);
        }
        // This is called even with a null icon, which clears any icon left on a reused row.
        row.setCompoundDrawables(icon, null, null, null);
        return row;
    }
}
