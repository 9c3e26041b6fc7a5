/*
 * Casts its argument to ContextElement and returns it only when it is a ContextDispatcher,
 * otherwise null; INSTANCE is a shared instance built with 1.
 */
package unnamed;

public final class ChildCastFunction extends ArityLambda implements UnaryFunction {

    public static final ChildCastFunction INSTANCE = new ChildCastFunction(1);
    public ChildCastFunction(int i) {
        super(i);
    }

    @Override
    public Object invoke(Object o) {
        ContextElement element = (ContextElement) o;
        return element instanceof ContextDispatcher ? (ContextDispatcher) element : null;
    }
}
