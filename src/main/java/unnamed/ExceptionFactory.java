package unnamed;

import java.util.List;

/** Builds the exception thrown when a list holds an entry that cannot be handled at that index. */
public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    public static IllegalStateException unexpectedEntry(List list, int index) {
        return new IllegalStateException("Unexpected entry at " + index + ": " + list.get(index));
    }
}
