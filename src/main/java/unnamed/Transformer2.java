/*
 * Declares a chainable object transformer that takes a Kotlin two-argument function and works with
 * coroutine context keys and elements.
 */
package unnamed;

public interface Transformer2 {
    public abstract Object transform(Object obj, kotlin.jvm.functions.Function2 suspendInvoker);
    public abstract Transformer2 andThen(Transformer2 other);
    public abstract kotlin.coroutines.CoroutineContext.Element createEffect(kotlin.coroutines.CoroutineContext.Key coroutine);
    public abstract Transformer2 wrap(kotlin.coroutines.CoroutineContext.Key coroutine);
}
