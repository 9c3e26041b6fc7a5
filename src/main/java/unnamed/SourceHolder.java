/*
 * Immutable wrapper holding one ActionModeListener, set at construction.
 */
package unnamed;

public final class SourceHolder {
    public final ActionModeListener source;

    public SourceHolder(ActionModeListener listener) {
        source = listener;
    }
}
