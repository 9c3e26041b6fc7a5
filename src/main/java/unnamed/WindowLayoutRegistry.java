/*
 * Keeps one LayoutListenerHolder per activity registered with the WindowLayoutComponent, shared by
 * every consumer bound to that activity. activityHolders maps each activity to its holder and
 * consumerActivities maps each consumer back to its activity; both maps are changed only while
 * lock is held. bind adds a consumer, registering a new holder with the component on the first
 * bind for an activity, and unbind removes one, unregistering and dropping the holder once its
 * consumer set is empty.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutRegistry implements ActivityBinder {

    public final WindowLayoutComponent component;
    public final ReentrantLock lock;
    public final LinkedHashMap activityHolders;
    public final LinkedHashMap consumerActivities;

    public WindowLayoutRegistry(WindowLayoutComponent windowLayoutComponent) {
        component = windowLayoutComponent;
        lock = new ReentrantLock();
        this.activityHolders = new LinkedHashMap();
        this.consumerActivities = new LinkedHashMap();
    }

    @Override
    public final void bind(Activity activity, ActivityConfig activityConfig, final LayoutInfoConsumer consumer) {
        // The lock is released once on either path: inside the catch before rethrowing, or after
        // the try on normal return.
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            final LinkedHashMap linkedHashMap =
                    this.activityHolders;
            Object obj = linkedHashMap.get(activity);
            final LinkedHashMap linkedHashMap2 =
                    this.consumerActivities;
            boolean nullCheck = true;
            if (obj != null) {
                final LayoutListenerHolder layoutListenerHolder =
                        (LayoutListenerHolder) obj;
                // An existing holder just gains the consumer; the component is not called again.
                layoutListenerHolder.addConsumer(consumer);
                linkedHashMap2.put(consumer, activity);
            } else {
                nullCheck = false;
            }
            if (!nullCheck) {
                // first consumer for this activity: register a new listener with the component
                final LayoutListenerHolder newHolder = new LayoutListenerHolder(activity);
                linkedHashMap.put(activity, newHolder);
                linkedHashMap2.put(consumer, activity);
                newHolder.addConsumer(consumer);
                // Registration comes last, so the holder already contains the consumer if the
                // component calls it back during registration.
                this.component.addWindowLayoutInfoListener(activity, newHolder);
            }
        } catch (Throwable t) {
            this.lock.unlock();
            throw t;
        }
        this.lock.unlock();
    }

    @Override
    public final void unbind(final LayoutCallback callback) {
        Objects.requireNonNull(callback);
        final ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A callback that was never bound, or was already unbound, is not in the map and
            // returns after releasing the lock.
            final Object obj = this.consumerActivities.get(callback);
            if (obj == null) {
                reentrantLock.unlock();
                return;
            }
            final LayoutListenerHolder holder = (LayoutListenerHolder) this.activityHolders.get(obj);
            if (holder == null) {
                reentrantLock.unlock();
                return;
            }
            final Set consumers = holder.consumers;
            final ReentrantLock reentrantLock2 = holder.lock;
            // The holder's own lock guards its consumer set and is taken while the registry lock
            // is still held.
            reentrantLock2.lock();
            try {
                consumers.remove(callback);
            } finally {
                reentrantLock2.unlock();
            }

            this.consumerActivities.remove(callback);
            // When the last consumer leaves, the holder is dropped and unregistered, so a later
            // bind for the same activity registers a fresh holder.
            if (consumers.isEmpty()) {
                this.activityHolders.remove(obj);
                final WindowLayoutComponent windowLayoutComponent = this.component;
                windowLayoutComponent.removeWindowLayoutInfoListener(holder);
            }
            reentrantLock.unlock();
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }
}
