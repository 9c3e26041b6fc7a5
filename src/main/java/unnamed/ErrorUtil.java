package unnamed;

/** Throws for a call made in a state that does not allow it. */
public final class ErrorUtil {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
