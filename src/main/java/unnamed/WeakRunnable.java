/*
 * Runs a deferred action on an object held only through a WeakReference, so a pending runnable
 * does not keep that object alive. If the object has been collected, run does nothing. Mode 0
 * calls runDeferred on a BiometricFragment, mode 1 clears flagFour and every other mode clears
 * flagFive on an ObservableState.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRunnable implements Runnable {

    public final int mode;
    public final WeakReference ref;

    /**
     * mode must not be 0 here, because mode 0 casts the referent to BiometricFragment.
     */
    public WeakRunnable(ObservableState state, int mode) {
        this.mode = mode;
        this.ref = new WeakReference(state);
    }

    public WeakRunnable(BiometricFragment biometricFragment) {
        this.mode = 0;
        this.ref = new WeakReference(biometricFragment);
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.mode;
        WeakReference weakReference = this.ref;
        switch (type) {
            case 0:
                if (weakReference.get() != null) {
                    ((BiometricFragment) weakReference.get()).runDeferred();
                    return;
                }
                return;
            case 1:
                if (weakReference.get() != null) {
                    ((ObservableState) weakReference.get()).flagFour = false;
                    return;
                }
                return;
            default:
                if (weakReference.get() != null) {
                    ((ObservableState) weakReference.get()).flagFive = false;
                    return;
                }
                return;
        }
    }
}
