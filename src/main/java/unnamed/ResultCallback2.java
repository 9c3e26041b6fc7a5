/*
 * Declares a single callback, apply, that hands subclasses a MapNode root.
 */
package unnamed;

public abstract class ResultCallback2 {
    public abstract void apply(MapNode root);
}
