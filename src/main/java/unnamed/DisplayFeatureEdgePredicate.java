package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

/**
 * Checks whether the bounds of a SidecarDisplayFeature start at the left or top edge.
 */
public final class DisplayFeatureEdgePredicate extends BaseLambda implements SingleArgFunction {
    /**
     * One shared instance. Arity 1 matches invoke taking a single argument.
     */
    public static final DisplayFeatureEdgePredicate instance = new DisplayFeatureEdgePredicate(1);

    public Boolean isOnEdge(SidecarDisplayFeature feature) {
        // True when either the left or the top bound is 0, so touching one edge is enough.
        return (feature.getRect().left == 0 || feature.getRect().top == 0);
    }

    @Override
    public Object invoke(Object o) {
        return isOnEdge((SidecarDisplayFeature) o);
    }

    public DisplayFeatureEdgePredicate(int arity) {
        super(arity);
    }
}
