package unnamed;

import androidx.appcompat.widget.SearchView;

import com.fenvolin.lucidlauncher2.WidgetSelectActivity;

/**
 * The widget picker's search field (the list shows the apps matching the text) and its fast
 * scroller's label (the first letter of the app at the thumb).
 */
public final class WidgetSearchListener implements SearchView.OnQueryTextListener, Formatter {
    public final WidgetSelectActivity activity;

    public WidgetSearchListener(WidgetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.appAdapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.activity.appAdapter.filter(newText);
        return true;
    }

    @Override
    public void formatLabel(FastScrollDelegate delegate, float fraction) {
        java.util.ArrayList<AppEntry> shown = this.activity.appAdapter.shownEntries;
        if (shown == null || shown.isEmpty()) {
            delegate.setSectionText(null);
            return;
        }
        AppEntry entry = shown.get((int) ((shown.size() - 1) * fraction));
        delegate.setSectionText(entry.label == null || entry.label.isEmpty() ? null : entry.label.substring(0, 1).toUpperCase());
    }
}
