package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

/**
 * A listener whose kind picks its role. Kind 25 is the search field of the add-apps picker opened
 * from the home menu: its SuggestedAppsAdapter then lists only the apps whose label contains the
 * typed text (all of them for an empty text). Kind 15 is made for an EditText and keeps it.
 */
public final class ActionModeListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object activity;
    public final Object target;

    public ActionModeListener(Object activity, int kind, Object target) {
        this.activity = activity;
        this.kind = kind;
        this.target = target;
    }

    public ActionModeListener(EditText editText, int kind) {
        this(null, kind, editText);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (this.kind != 25) {
            return false;
        }
        SuggestedAppsAdapter adapter = (SuggestedAppsAdapter) this.target;
        String needle = query == null ? "" : query.trim().toLowerCase();
        // frequentApps keeps every app of the picker; recentApps is the list shown.
        adapter.recentApps.clear();
        for (Object entry : adapter.frequentApps) {
            String label = ((AppEntry2) entry).getLabel();
            if (needle.isEmpty() || (label != null && label.toLowerCase().contains(needle))) {
                adapter.recentApps.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
        return true;
    }
}
