/*
 * Reports fragment strict-mode violations. reportReuse builds a reuse violation and logs it at
 * debug level (3 is Log.DEBUG) when logging is enabled. It then resolves the policy through
 * runPendingOperations, which walks from the fragment up through each parentFragment to the root,
 * calling getParentManager on every added fragment. The policy returned is always the default.
 */
package unnamed;

import android.util.Log;

public abstract class FragmentStrictMode {
    public static final FragmentPolicy defaultPolicy;

    static {
        defaultPolicy = FragmentPolicy.DEFAULT;
    }

    public static FragmentPolicy runPendingOperations(ContextActivity contextActivity) {
        while (contextActivity != null) {
            if (contextActivity.isAdded()) {
                contextActivity.getParentManager();
            }
            contextActivity = contextActivity.parentFragment;
        }
        return FragmentStrictMode.defaultPolicy;
    }

    public static void logViolation(PolicyViolation violation) {
        if (FragmentTxnHost.isLoggable(3)) {
            Log.d("FragmentManager", "StrictMode violation in ".concat(violation.fragment.getClass().getName()), violation);
        }
    }

    public static final void reportReuse(ContextActivity fragment, String previousId) {
        // A null previousId throws here, before anything is logged.
        previousId.getClass();
        FragmentReuseViolation violation = new FragmentReuseViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousId);
        logViolation(violation);
        runPendingOperations(fragment).getClass();
    }
}
