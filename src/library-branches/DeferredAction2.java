package unnamed;

/**
 * Library branches moved out of unnamed/DeferredAction2.java (not compiled). Kind 0 is androidx.activity's
 * ActivityResultRegistry.dispatchResult delivering a result to its registered callback: it needs the registry's
 * private maps (mRcToKey, mKeyToCallback, mLaunchedKeys, mParsedPendingResults, mPendingResults). Kind 2 posts a
 * library dispatcher's dispatch(int, Object) whose class the shrunk build does not name. The served libraries run
 * their own copies.
 */
public final class DeferredAction2 {
    public final void run() {
        switch (this.kind) {
            case 0:
                // Delivers a result for request code index, and an unknown code drops it. With no
                // callback, the value is kept in pendingResults, replacing any parsed copy. With a
                // callback, it is delivered only if the key was launched, and removing the key
                // delivers it once.
                RequestRegistry requestRegistry = (RequestRegistry) this.target;
                Object obj2 = ((ResultHolder) this.data).value;
                String str = (String) requestRegistry.codeToKey.get(this.index);
                if (str != null) {
                    Entry entry = (Entry) requestRegistry.keyToCallback.get(str);
                    Callback callback = entry != null ? entry.callback : null;
                    if (callback == null) {
                        requestRegistry.parsedPendingResults.remove(str);
                        requestRegistry.pendingResults.put(str, obj2);
                        return;
                    } else {
                        if (requestRegistry.launchedKeys.remove(str)) {
                            callback.onResult(obj2);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 2:
                ((DispatchHolder) this.target).dispatcher.dispatch(this.index, this.data);
                return;
        }
    }
}
