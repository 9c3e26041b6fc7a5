package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * Search field of an app picker: the list shows only the apps matching the typed text.
 */
public final class AppSearchListener implements SearchView.OnQueryTextListener {
    public final AppSelectAdapter adapter;
    public final int kind;

    public AppSearchListener(AppSelectAdapter adapter) {
        this(adapter, 0);
    }

    public AppSearchListener(AppSelectAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return true;
    }
}
