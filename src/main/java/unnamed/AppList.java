/*
 * Keeps an ordered list of HomeSerializableApp entries and finds or removes them by app name,
 * scanning from the front and comparing each entry's appName with equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenrafen.HomeSerializableApp;

/**
 * Holds HomeSerializableApp entries. (The two-shape constructor, a copy of androidx.graphics.shapes
 * Morph's cubic matching, was moved to src/library-branches/AppList.java.)
 */
public final class AppList
{
    /**
     * Raw list: every read casts the element to HomeSerializableApp, so storing any other type
     * makes these methods throw ClassCastException.
     */
    public final ArrayList apps;

    public AppList() {
        apps = new ArrayList();
    }

    public boolean containsApp(String sourceName)
    {
        for(int i = 0, len = apps.size(); i < len; i++)
            if(((HomeSerializableApp)(apps.get(i))).appName.equals(sourceName))
                return true;
            
        return false;
    }
    
    public HomeSerializableApp getApp(int index)
    {
            return ((HomeSerializableApp)(apps.get(index)));
    }
    
    public void removeApp(String sourceName)
    {
        HomeSerializableApp serializableApp;
        
            for(int i = 0, len = apps.size(); i < len; i++)
                    if((serializableApp = (HomeSerializableApp)(apps.get(i))).appName.equals(sourceName))
                    {
                            apps.remove(serializableApp);
                            // Stops at the first match, so a later entry with the same name stays
                            // in the list; leaving here also keeps the loop's cached len from
                            // running past the shortened list.
                            break;
                    }
    }
}
