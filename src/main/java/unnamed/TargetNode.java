/*
 * BaseNode that hands results to a wrapped AbstractRenderable, which callerFrame also returns.
 * afterCompletion passes the unwrapped value to LoadCallback.resumeCancellable on
 * PointMath.intercept(target), while afterResume passes it straight to target.resume.
 */
package unnamed;

public class TargetNode extends BaseNode implements FrameLink {
    public final AbstractRenderable target;

    public TargetNode(Transformer2 context, AbstractRenderable target) {
        super(context, true);
        this.target = target;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public final FrameLink callerFrame() {
        AbstractRenderable node = this.target != null ? this.target : null;
        return node;
    }

    @Override
    public void afterCompletion(Object value) {
        LoadCallback.resumeCancellable(PointMath.intercept(this.target), CurveFactory.unwrap(value));
    }

    @Override
    public void afterResume(Object value) {
        this.target.resume(CurveFactory.unwrap(value));
    }
}
