/*
 * Connects a HiddenAppsAdapter to two callers: submitted search text goes straight to the
 * adapter's filter, and a fast-scroll position becomes a section label taken from the adapter's
 * filtered items.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ChartLabelFormatter implements TextFilter, Formatter
{
    public final int mode;
    public final HiddenAppsAdapter adapter;

    public ChartLabelFormatter(HiddenAppsAdapter adapter, int mode)
    {
            this.mode = mode;
            this.adapter = adapter;
    }

    @Override
    public boolean submit(String query)
    {
            // Every mode takes the same path: the query is handed to the adapter's filter and
            // false is returned.
            switch(mode)
            {
                case 0:
                        adapter.filter(query);
                        return false;
                default:
                        adapter.filter(query);
                        return false;
            }
    }
    
    @Override
    public void formatLabel(FastScrollDelegate delegate, float fraction)
    {
            ArrayList items = adapter.filteredItems;
            // Maps the scroll fraction onto an index by truncation; with 11 items and fraction
            // 0.55, (10 * 0.55) gives 5. With an empty list the result is 0 or -1, which fails the
            // bounds checks below and leaves the label null.
            int currentItem = (int)((items.size() - 1) * fraction);
            String str = null;
            switch(LauncherUtils2.sortMethod)
            {
                // Sort methods 0, 1 and 4 label by the first character of defaultLabel; a null or
                // empty label gives no text.
                case 0: case 1: case 4:
                    if(currentItem >= 0 && currentItem < items.size() && ((AppEntry2) items.get(currentItem)).defaultLabel != null && ((AppEntry2) items.get(currentItem)).defaultLabel.length() > 0)
                        str = ((AppEntry2) items.get(currentItem)).defaultLabel.charAt(0) + "";
                    break;
                default:
                    // the stored value is in seconds
                    if(currentItem >= 0 && currentItem < items.size())
                        str = new SimpleDateFormat("MM/dd/yy").format(Long.valueOf(((AppEntry2) items.get(currentItem)).flags * 1000L));
                    break;
            }
            // A null str is passed through when the index is out of range or the label is missing.
            delegate.setSectionText(str);
    }
}
