package unnamed;

/**
 * Formats a fast scroller's bubble: given the scroll fraction (0..1) it sets the section text on
 * the delegate.
 */
public interface Formatter {
    void formatLabel(FastScrollDelegate delegate, float fraction);
}
