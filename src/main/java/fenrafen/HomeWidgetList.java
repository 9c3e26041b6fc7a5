package fenrafen;

import java.util.ArrayList;

/**
 * The widgets saved on one home page.
 */
public class HomeWidgetList extends ArrayList<HomeSerializableWidget> {
    private static final long serialVersionUID = 3346105869215735417L;
}
