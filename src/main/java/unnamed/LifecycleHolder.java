/*
 * Gives callers the androidx LifecycleRegistry of whatever implements it.
 */
package unnamed;

public interface LifecycleHolder {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
