package unnamed;

/**
 * andThen and wrap both return a Transformer2, so calls can be chained.
 */
public interface Transformer2 {
    public abstract Object transform(Object obj, SuspendInvoker suspendInvoker);
    public abstract Transformer2 andThen(Transformer2 other);
    public abstract Effect createEffect(EffectKey coroutine);
    public abstract Transformer2 wrap(EffectKey coroutine);
}
