package unnamed;

import java.util.ArrayList;

/** A list of drawer entries (AppEntry2) shown in the launcher: its apps, for a tap (ClickDispatcher) or the fast-scroll letter. */
public final class AppListAdapter {
    public final Object context;
    public final ArrayList apps;

    public AppListAdapter(Object context, ArrayList apps) {
        this.context = context;
        this.apps = apps;
    }
}
