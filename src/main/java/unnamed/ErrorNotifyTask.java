/*
 * Hands an exception's message to callback.onValueRemoved when run; every kind branch makes the
 * same call, so kind does not change the outcome.
 */
package unnamed;

public final class ErrorNotifyTask implements Runnable {
    public final int kind;
    public final StringValueCallback callback;
    public final Exception error;

    public ErrorNotifyTask(StringValueCallback stringValueCallback, Exception exc, int i) {
        this.kind = i;
        this.callback = stringValueCallback;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Exception exc = this.error;
        StringValueCallback stringValueCallback = this.callback;
        switch (kind) {
            case 0:
                // getMessage() returns null for an exception built without a message, and that
                // null is passed on unchanged.
                stringValueCallback.onValueRemoved(exc.getMessage());
                return;
            case 1:
                stringValueCallback.onValueRemoved(exc.getMessage());
                return;
            default:
                stringValueCallback.onValueRemoved(exc.getMessage());
                return;
        }
    }
}
