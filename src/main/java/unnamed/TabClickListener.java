package unnamed;

import android.view.View;

/** A tab of the drawer's suggested-apps row (0 frequent, 1 recent, 2 favourites). */
public final class TabClickListener implements View.OnClickListener {
    public final SuggestedAppsAdapter adapter;
    public final int tab;

    public TabClickListener(SuggestedAppsAdapter adapter, int tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        adapter.selectTab(tab);
    }
}
