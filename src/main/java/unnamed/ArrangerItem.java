package unnamed;

/** A page in the layout arranger: kind 1 the app drawer, 2 the home screen, 4 a widget page. */
public final class ArrangerItem {
    public final int kind;
    public boolean primary;
    /** The page's position in the launcher's pager. */
    public int position;
    /** For a widget page, its index in the widget page arrays. */
    public int widgetIndex;

    public ArrangerItem(int kind, boolean primary) {
        this.kind = kind;
        this.primary = primary;
    }
}
