/*
 * Adapts an ErrorListener to the ErrorHandler type by passing each error unchanged to the
 * delegate.
 */
package unnamed;

public final class ErrorForwarder extends ErrorHandler {
    public final ErrorListener delegate;

    public ErrorForwarder(ErrorListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onError(Throwable error) {
        delegate.onError(error);
    }
}
