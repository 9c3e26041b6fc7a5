package unnamed;

/**
 * Menu items appear in insertion order: spec 2, a separator, then spec 1.
 */
public final class DefaultTaskbarSetup extends MenuSection {
    public DefaultTaskbarSetup() {
        setOrdering(1);
        addItem(new ItemSpec(2));
        addItem(new SeparatorItem());
        addItem(new ItemSpec(1));
    }
}
