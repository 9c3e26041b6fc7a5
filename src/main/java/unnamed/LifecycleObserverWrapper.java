/*
 * Keeps an active flag in step with a counter on a shared registry. setActive adds one on
 * activation and subtracts one on deactivation, then calls the registry back with this wrapper
 * only when it ends up active. Subclasses supply shouldAttach and may override onEvent and
 * onActive.
 */
package unnamed;

public abstract class LifecycleObserverWrapper {
    public final androidx.lifecycle.b lifecycleRegistry;
    public final BiometricCallback owner;
    public boolean isActive;
    public int lastVersion;

    public LifecycleObserverWrapper(androidx.lifecycle.b lifecycleRegistry, BiometricCallback owner) {
        this.lifecycleRegistry = lifecycleRegistry;
        this.lastVersion = -1;
        this.owner = owner;
    }

    public abstract boolean shouldAttach();

    public boolean onEvent(ContextActivity event) {
        return false;
    }

    public void onActive() {
    }

    public final void setActive(boolean active) {
        // A call with the current state returns early, so the counter moves once per real flip.
        if (active == this.isActive) {
            return;
        }
        this.isActive = active;
        int adjustment = active ? 1 : -1;
        androidx.lifecycle.b registry = this.lifecycleRegistry;
        int currentVersion = registry.c;
        registry.c = adjustment + currentVersion;
        // Guards against re-entry while the count settles.
        if (!registry.d) {
            registry.d = true;
            try {
                // With no other writer, the loop reads c twice. For example, when c goes from 2 to
                // 3, the first read differs from the saved 2 and the second read matches.
                while (true) {
                    int newVersion = registry.c;
                    if (currentVersion == newVersion) {
                        break;
                    }
                    currentVersion = newVersion;
                }
            } finally {
                registry.d = false;
            }
        }
        if (this.isActive) {
            registry.c(this);
        }
    }
}
