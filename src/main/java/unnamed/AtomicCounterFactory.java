package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Creates a new counter for each key it is applied to.
 */
public final class AtomicCounterFactory implements Function {
    @Override
    public final Object apply(Object key) {
        // The key is ignored; every call returns a separate counter starting at zero.
        return new AtomicInteger();
    }
}
