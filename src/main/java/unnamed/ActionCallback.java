package unnamed;

/**
 * An adapter whose content can be recomputed and redrawn (the drawer's grid and list adapters).
 */
public interface ActionCallback {
    void refresh();
}
