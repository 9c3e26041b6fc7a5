package unnamed;

import java.util.ArrayList;

/** A list of the split screen picker that is filled once its apps are loaded (SplitAppAdapter). */
public interface AppListTarget {
    void setApps(ArrayList<AppEntry3> apps);
}
