/*
 * Holds a copy-on-write listener list plus a mode, a payload and an active flag. The
 * FragmentManager constructor starts inactive with mode 0, while the other constructor starts
 * active.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public ListenerObserver observer;
    public int mode;
    public final CopyOnWriteArrayList listeners;
    public boolean active;
    public Object payload;

    public ListenerRegistry(int mode, Object payload) {
        this(true);
        this.mode = mode;
        this.payload = payload;
    }

    public ListenerRegistry(androidx.fragment.app.FragmentManager host) {
        this(false);
        this.mode = 0;
        this.payload = host;
    }

    /**
     * Every other constructor chains here, so the list always exists.
     */
    public ListenerRegistry(boolean pollute) {
        this.active = pollute;
        this.listeners = new CopyOnWriteArrayList();
    }
}
