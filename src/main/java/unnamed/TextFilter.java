package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * A search field listener that treats every change and every submit of the query the same way:
 * both hand the text to submit(String).
 */
public interface TextFilter extends SearchView.OnQueryTextListener {
    boolean submit(String query);

    @Override
    default boolean onQueryTextSubmit(String query) {
        return submit(query);
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        return submit(newText);
    }
}
