package unnamed;

/**
 * Base of handlers that are told of an error (or of completion, with a null error).
 */
public abstract class ErrorHandler {
    public abstract void onError(Throwable error);
}
