package unnamed;

import android.view.View;

/** The dock's grid button: opens the app drawer page. */
public final class OwnerClickAction implements View.OnClickListener {
    public final int kind;
    public final DockAdapter adapter;

    public OwnerClickAction(int kind, DockAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation);
    }
}
