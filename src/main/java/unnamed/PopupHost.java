package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Drop-down list popup that keeps the adapter and anchor it was given and, once shown, its list.
 */
public class PopupHost extends ListPopupWindow {
    public ListAdapter adapter;
    public View anchorView;
    public AdapterView listView;

    public PopupHost(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        this.anchorView = anchor;
    }

    @Override
    public void show() {
        super.show();
        this.listView = getListView();
    }
}
