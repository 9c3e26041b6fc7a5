package unnamed;

/**
 * Callback that receives an error.
 */
public interface ErrorListener {
    /**
     * Called with the throwable that caused the failure.
     */
    void onError(Throwable t);
}
