package unnamed;

import android.database.DataSetObserver;

/** Hands the wrapped adapter's data changes on to the favourites list's wrapper adapter. */
public final class AdapterObserver extends DataSetObserver {
    public final int kind;
    public final FavoritesAdapter adapter;

    public AdapterObserver(int kind, FavoritesAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
