package unnamed;

// Observer wrapper whose shouldAttach check always passes
public final class AlwaysActiveWatcher extends LifecycleObserverWrapper {
    @Override
    public final boolean shouldAttach() {
        return true;
    }

    public AlwaysActiveWatcher(androidx.lifecycle.b host, BiometricCallback callback) {
        super(host, callback);
    }
}
