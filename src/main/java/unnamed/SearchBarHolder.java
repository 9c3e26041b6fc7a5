/*
 * Holds one SearchBar reference, fixed at construction.
 */
package unnamed;

import com.google.android.material.search.SearchBar;

public final class SearchBarHolder {
    public final SearchBar searchBar;

    public SearchBarHolder(final SearchBar searchBar) {
        this.searchBar = searchBar;
    }
}
