/*
 * Routes AdapterView selection events to one of three handlers picked by kind: 0 treats target as
 * a DropDownPreference, 1 as a DropDownHolder, and any other value as a SearchView. Because of
 * this, target must match kind or the cast fails. Clearing the selection is ignored.
 */
package unnamed;

import android.view.View;

import androidx.preference.DropDownPreference;

public final class ItemSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final Object target;
    /**
     * Fixed at construction and compared only with 0 and 1, so every other value reaches
     * handleMoreButtonClick.
     */
    public final int kind;
    
    public ItemSelectionListener(int k, Object target) {
        this.kind = k;
        this.target = target;
    }
    
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(android.widget.AdapterView adapter, View selected, int index, long id) {
        switch(this.kind) {
            case 0:
                handleThemeDropdown(adapter, selected, index, id);
                return;
            case 1:
                handleDropListClick(adapter, selected, index, id);
                return;
            default:
                handleMoreButtonClick(adapter, selected, index, id);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(android.widget.AdapterView adapter) {
    }
    
    /**
     * A negative index is ignored. The entry text at index is compared with pref.X and passed to D
     * only when it differs and a returns true for it.
     */
    private void handleThemeDropdown(android.widget.AdapterView adapter, View selected, int index, long id) {
        DropDownPreference pref = (DropDownPreference) this.target;
        if(index >= 0) {
            String s2;
            s2 = pref.W[index].toString();
            if(!s2.equals(pref.X)) {
                if(pref.a(s2))
                    pref.D(s2);
            }
        }
    }

    private void handleDropListClick(android.widget.AdapterView adapter, View selected, int index, long id) {
        // An index of -1 is skipped; otherwise the list view, when present, gets
        // setListSelectionHidden(false).
        if (index != -1) {
            mp listView = ((DropDownHolder) this.target).listView;
            if (listView != null) listView.setListSelectionHidden(false);
        }
    }

    private void handleMoreButtonClick(android.widget.AdapterView adapter, View selected, int index, long id) {
        ((androidx.appcompat.widget.SearchView) this.target).o(index);
    }

    private final void ignoreSelectionA(android.widget.AdapterView adapter) {
        // No-op
    }
    private final void ignoreSelectionB(android.widget.AdapterView adapter) {
        // No-op
    }
    private final void ignoreSelectionC(android.widget.AdapterView adapter) {
        // No-op
    }
}
