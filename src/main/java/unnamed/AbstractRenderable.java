/*
 * Continuation base that always reports render mode 2 and, when it has no completion, formats
 * itself through LambdaStrings instead of the inherited toString.
 */
package unnamed;

public abstract class AbstractRenderable extends BaseContinuation implements RenderModeProvider {
    @Override
    public final int getRenderMode() {
        return 2;
    }

    @Override
    public final String toString() {
        if (!(this.completion == null)) {
            return super.toString();
        } else {
            ReflectionSupport.factory.getClass();
            return LambdaStrings.render(this);
        }
    }

    public AbstractRenderable(zh completion0) {
        super(completion0);
    }
}
