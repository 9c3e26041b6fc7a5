package unnamed;

/**
 * The width change of one state-list item; amount is null when the item gives none.
 */
public final class StateWidthChange {
    public WidthChangeAmount amount;
}
