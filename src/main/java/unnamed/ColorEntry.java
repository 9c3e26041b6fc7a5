package unnamed;

/** A colour offered by a palette picker. */
public interface ColorEntry {
    int getColor();
}
