/*
 * Base for a context element that serves as its own one-entry context, keyed by the key given at
 * construction. get returns the element and minusKey returns the empty context only when the key
 * matches. fold applies the invoker once to this element, and plus delegates to
 * AppSettings2.combine.
 */
package unnamed;

public abstract class ContextElement implements ContextElementApi {
	public final ContextKey key;

	public ContextElement(ContextKey otherKey) {
		this.key = otherKey;
	}

	@Override
	public final Object fold(Object obj, SuspendInvoker suspendInvoker) {
		return suspendInvoker.invoke(obj, this);
	}

	@Override
	public final Transformer2 plus(Transformer2 transformer2) {
		return AppSettings2.combine(this, transformer2);
	}

	@Override
	public ContextElementApi get(ContextKey otherKey) {
		// getClass() throws a NullPointerException on a null key before any comparison.
		otherKey.getClass();
		if (CornerTreatment.areEqual(getKey(), otherKey)) {
			return this;
		}
		return null;
	}

	@Override
	public final ContextKey getKey() {
		return this.key;
	}

	@Override
	public Transformer2 minusKey(ContextKey otherKey) {
		otherKey.getClass();
		// Removing a matching key leaves nothing, because this element is the only entry.
		if (CornerTreatment.areEqual(getKey(), otherKey)) {
			return EmptyContext.INSTANCE;
		}
		return this;
	}
}
