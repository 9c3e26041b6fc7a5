package unnamed;

/**
 * Told when a ListenerRegistry changes; it declares no members of its own.
 */
public interface ListenerObserver {
}
