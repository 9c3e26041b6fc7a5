package unnamed;

/** A row of the arranger's per-page gesture dialog: its title, icon and preference key. */
public final class GestureItem {
    public final int titleRes;
    public final int iconRes;
    public final String key;

    public GestureItem(int titleRes, int iconRes, String key) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.key = key;
    }
}
