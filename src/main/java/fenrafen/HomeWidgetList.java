package fenrafen;

import java.util.ArrayList;

/**
 * The widgets saved on one home page. Removing a widget also frees its id in the widget host,
 * unless it only moves to another page.
 */
public class HomeWidgetList extends ArrayList<HomeSerializableWidget> {
    private static final long serialVersionUID = 3346105869215735417L;

    @Override
    public HomeSerializableWidget remove(int i) {
        return remove(i, true);
    }

    /**
     * With deleteFromSystem false the widget id stays bound (the widget moves elsewhere).
     */
    public HomeSerializableWidget remove(int i, boolean deleteFromSystem) {
        HomeSerializableWidget widget = super.remove(i);
        if (deleteFromSystem && widget != null)
            widget.deleteIdFromSystem();
        return widget;
    }
}
