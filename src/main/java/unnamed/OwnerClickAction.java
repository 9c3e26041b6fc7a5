package unnamed;

import android.view.View;

/** The dock's grid button: opens the app drawer. */
public final class OwnerClickAction implements View.OnClickListener {
    public final int kind;
    public final DockAdapter adapter;

    public OwnerClickAction(int kind, DockAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Without a drawer page (location -1) the drawer opens as a popup.
        if (LauncherUtils2.drawerLocation == -1) {
            adapter.activity.showDrawerPopup();
        } else {
            adapter.activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation);
        }
    }
}
