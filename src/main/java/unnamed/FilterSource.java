package unnamed;

/** A list adapter whose rows are narrowed by a search filter; level is the list's nesting depth in its picker. */
public abstract class FilterSource extends ItemAdapter {
    public int level;
}
