package unnamed;

import java.io.Closeable;

/**
 * Subclasses are coroutine dispatchers that can also be closed.
 */
public abstract class BaseResourceHolder extends CoroutineDispatcher implements Closeable {
    // Makes sure the base dispatcher key is initialized together with this class.
    static {
        CoroutineDispatcher.Key.getClass();
    }
}
