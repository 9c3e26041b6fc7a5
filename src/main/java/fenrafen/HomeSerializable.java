package fenrafen;

import java.io.Serializable;

import unnamed.AppEntry2;

/**
 * This class represents a serialized composition of the home screen. It contains the apps,
 * shortcuts and widgets on the home screen.
 */
public class HomeSerializable implements Serializable {

    /**
     * A fixed value keeps home layouts serialized earlier readable; changing it makes them fail to
     * load.
     */
    private static final long serialVersionUID = 436310965682804054L;

    public HomeAppList apps;
    public HomeShortcutList shortcuts;
    public HomeWidgetList widgets;

    @SuppressWarnings("unused")
    public HomeSerializableApp findHomeApp(AppEntry2 libMarkedAppEntry){
        // Returns the first app whose package, activity and user hash all match, or null when
        // there are none or apps is null.
        if(apps!=null)
            for(HomeSerializableApp app : apps)
                if(app.appName.equals(libMarkedAppEntry.packageName)
                        &&app.cpAppName.equals(libMarkedAppEntry.activityName)
                        &&app.userId==libMarkedAppEntry.userHandleHash)
                    return app;
        return null;
    }

}
