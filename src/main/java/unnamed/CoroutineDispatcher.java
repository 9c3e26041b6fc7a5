/*
 * Base for dispatchers stored as a context element under CoroutineKey.defaultKey; subclasses
 * supply dispatch. get and minusKey accept either that default key or a DispatcherKey whose base
 * is this element's key. For a DispatcherKey, the key's tryCast decides whether this dispatcher
 * counts as present.
 */
package unnamed;

public abstract class CoroutineDispatcher extends ContextElement implements ContextElementApi {
    /**
     * Built on the default key, so lookups with it go through the DispatcherKey branch of get and
     * minusKey.
     */
    public static final DispatcherKey KEY = new DispatcherKey(CoroutineKey.defaultKey, ChildCastFunction.INSTANCE);

    public CoroutineDispatcher() {
        super(CoroutineKey.defaultKey);
    }

    public abstract void dispatch(Transformer2 p0, Runnable p1);

    public boolean needsDispatch() {
        // False only for FlagDefaults subclasses.
        return !(this instanceof FlagDefaults);
    }

    @Override
    public final ContextElementApi get(ContextKey contextKey) {
        // Throws NullPointerException on a null key before any matching.
        contextKey.getClass();
        if (contextKey instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) contextKey;
            ContextKey ownKey = this.key;
            if (ownKey == dispatcherKey || dispatcherKey.baseKey == ownKey) {
                ContextElementApi contextElementApi = dispatcherKey.tryCast(this);
                if (contextElementApi != null) {
                    return contextElementApi;
                }
                return null;
            }
            return null;
        } else if (CoroutineKey.defaultKey == contextKey) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public final Transformer2 minusKey(ContextKey contextKey) {
        Transformer2 transformer2;
        contextKey.getClass();
        if (contextKey instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) contextKey;
            ContextKey ownKey = this.key;
            if (ownKey == dispatcherKey || dispatcherKey.baseKey == ownKey) {
                // Removal yields EmptyContext only when tryCast accepts this dispatcher; otherwise
                // the context comes back unchanged.
                if (dispatcherKey.tryCast(this) != null) {
                    transformer2 = EmptyContext.INSTANCE;
                } else {
                    transformer2 = this;
                }
                return transformer2;
            }
            return this;
        } else if (CoroutineKey.defaultKey == contextKey) {
            return EmptyContext.INSTANCE;
        } else {
            return this;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Simple class name, '@', then AppSettings.hexAddress of this instance.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(AppSettings.hexAddress(this)).toString();
    }
}
