package unnamed;

/**
 * Library branches moved out of unnamed/ItemClickHandler.java (not compiled). R8 merged two
 * library item-click listeners into ItemClickHandler; the libraries build their own:
 * - default: appcompat SearchView's suggestion click, `n(position)` = its private
 *   onItemClicked(int).
 * - case 3: material MaterialAutoCompleteTextView's item click on its private modal
 *   ListPopupWindow (`g` = modalListPopup, `a(...)` = convertSelectionToString, `popupWindow` /
 *   `listView` = the popup's own window and list).
 */
public final class ItemClickHandler {
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            default:
                ((SearchView)this.data).n(position);
                return;
            case 3: {
                final MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView)this.data;
                final DropDownHolder popup = materialAutoCompleteTextView.g;
                // A negative position means no concrete row was clicked, so the text comes from
                // the popup's current selection, or null when the popup is hidden.
                materialAutoCompleteTextView.setText(MaterialAutoCompleteTextView.a(materialAutoCompleteTextView, (position < 0) ? (popup.popupWindow.isShowing() ? popup.listView.getSelectedItem() : null) : materialAutoCompleteTextView.getAdapter().getItem(position)), false);
                final AdapterView.OnItemClickListener onItemClickListener = materialAutoCompleteTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Without a clicked view or position, the popup's current selection is reported.
                    if (view == null || position < 0) {
                        View selectedView2;
                        if (popup.popupWindow.isShowing()) {
                            selectedView2 = popup.listView.getSelectedView();
                        }
                        else {
                            selectedView2 = null;
                        }
                        view = selectedView2;
                        // Each value falls back on its own when the popup is hidden: a null view,
                        // position -1 and id Long.MIN_VALUE.
                        if (popup.popupWindow.isShowing()) {
                            position = popup.listView.getSelectedItemPosition();
                        }
                        else {
                            position = -1;
                        }
                        if (popup.popupWindow.isShowing()) {
                            id = popup.listView.getSelectedItemId();
                        }
                        else {
                            id = Long.MIN_VALUE;
                        }
                    }
                    onItemClickListener.onItemClick(popup.listView, view, position, id);
                }
                // The popup is dismissed in every case, after the text is set and the listener has
                // run.
                popup.dismiss();
                return;
            }
        }
    }
}
