/*
 * One click listener for a Material SearchView whose kind picks the action: 0 hides it, 1 clears
 * its text, and any other value shows it.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {

  public final int kind;
  public final SearchView searchView;

  public SearchViewClickListener(SearchView searchView, int kind) {
    this.kind = kind;
    this.searchView = searchView;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        searchView.hide();
        break;
      case 1:
        searchView.clearText();
        // Focus and the keyboard return after clearing only when auto-show is enabled.
        if (searchView.isAutoShowKeyboard()) {
          searchView.requestFocusAndShowKeyboard();
        }
        break;
      default:
        searchView.show();
        break;
    }
  }

}
