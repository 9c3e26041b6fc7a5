package unnamed;

/**
 * The kind of a CarouselAnchor point; defaultType is used when none is given.
 */
public final class AnchorType {
    public static final AnchorType defaultType = new AnchorType();
}
