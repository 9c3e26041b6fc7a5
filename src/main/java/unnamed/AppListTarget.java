package unnamed;

import java.util.ArrayList;

/** A list that is filled once its apps have loaded in the background. */
public interface AppListTarget {
    void setApps(ArrayList<AppEntry3> apps);
}
