package unnamed;

/**
 * Supplies the fast-scroll bubble text of the drawer: called with the scroll fraction (0..1), it
 * shows the label for the item there on the sink.
 */
public interface FetchListener {
    void updateDateLabel(LabelSink sink, float offset);
}
