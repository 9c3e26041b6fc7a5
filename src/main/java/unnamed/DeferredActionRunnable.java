/*
 * Runs one of four deferred steps against the ObservableState in fragment.Y, chosen by the action
 * code the constructor fixes. Codes 0 and 1 only make sure a callback exists, installing a
 * DefaultLauncherUtils when it is null. Code 2 clears the pending flag. Any other code ensures the
 * callback the same way and then calls its onSetup.
 */
package unnamed;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final r9 fragment;

    public DeferredActionRunnable(r9 fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    /**
     * The int and the CharSequence are ignored; this overload always yields action 0.
     */
    public DeferredActionRunnable(r9 fragment, int i, CharSequence charSequence) {
        this.action = 0;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        r9 fragment = this.fragment;
        switch (i) {
            case 0:
                ObservableState observableState = fragment.Y;
                LauncherUtils2 current = observableState.callback;
                if (current == null) {
                    observableState.callback = new DefaultLauncherUtils();
                    return;
                }
                return;
            case 1:
                ObservableState observableState2 = fragment.Y;
                LauncherUtils2 current2 = observableState2.callback;
                if (current2 == null) {
                    observableState2.callback = new DefaultLauncherUtils();
                    return;
                }
                return;
            case 2:
                fragment.Y.pending = false;
                return;
            default:
                ObservableState observableState3 = fragment.Y;
                LauncherUtils2 launcherUtils22 = observableState3.callback;
                if (launcherUtils22 == null) {
                    launcherUtils22 = new DefaultLauncherUtils();
                    observableState3.callback = launcherUtils22;
                }
                launcherUtils22.onSetup();
                return;
        }
    }

    /**
     * The AuthResult is not kept; this overload selects action 3, which falls to the default
     * branch.
     */
    public DeferredActionRunnable(r9 fragment, AuthResult authResult) {
        this.action = 3;
        this.fragment = fragment;
    }
}
