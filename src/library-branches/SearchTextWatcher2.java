package unnamed;

/**
 * Library branches moved out of unnamed/SearchTextWatcher2.java (not compiled): mode 2 is appcompat SearchView's
 * own query text watcher (its private query, views and listener: c0, r, v(), a0, Q, w, y, r(), u(), M, b0) and
 * mode 3 material SearchView's clear-button watcher (private `n`). The served search views register their own.
 */
public final class SearchTextWatcher2 implements TextWatcher {
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        switch (mode) {
            case 2 -> {
                    SearchView sv = (SearchView)target;
                    // Stores the new query before the visibility updates below read it.
                    boolean isEmpty = TextUtils.isEmpty(sv.c0 = ((SearchView)target).r.getText());
                    ((SearchView)target).v(!isEmpty);
                    boolean showGoBtn = ((SearchView)target).a0 && !((SearchView)target).Q && isEmpty;
                    int i3 = 8;
                    // 8 and 0 are View.GONE and View.VISIBLE.
                    if (showGoBtn) {
                        ((SearchView)target).w.setVisibility(8);
                        i3 = 0;
                    }
                    ((SearchView)target).y.setVisibility(i3);
                    ((SearchView)target).r();
                    ((SearchView)target).u();
                    // The callback fires only when the text differs from the value stored on the
                    // previous call.
                    if (((SearchView)target).M != null && !TextUtils.equals(charSequence, ((SearchView)target).b0)) ((SearchView)target).M.f(charSequence.toString());
                    ((SearchView)target).b0 = charSequence.toString();
                    return;
                }
            case 3 -> {
                    ((com.google.android.material.search.SearchView)target).n.setVisibility(charSequence.length() > 0 ? 0 : 8);
                    return;
                }
        }
    }
}
