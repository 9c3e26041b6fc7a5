package unnamed;

import com.fenvolin.lucidlauncher2.WidgetPageHostView;

/**
 * A widget page as its split rows see it: the page view holding the rows and the page's index.
 */
public final class WidgetPage {
    public final WidgetPageHostView container;
    public final int pageIndex;

    public WidgetPage(WidgetPageHostView container, int pageIndex) {
        this.container = container;
        this.pageIndex = pageIndex;
    }
}
