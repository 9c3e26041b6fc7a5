/*
 * Drops the ConnectionEntry a MediaBrowserServiceCompat holds for a callback Messenger's binder.
 * When one existed, it also unregisters that entry as a death recipient, so the binder's death no
 * longer notifies it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class ServiceDisconnectTask implements Runnable {
    public final int variant;
    public final TextFilterDelegate serviceHolder;
    public final TextFilterDelegate callbackHolder;

    public ServiceDisconnectTask(TextFilterDelegate textFilterDelegate, TextFilterDelegate textFilterDelegate2, int i) {
        this.variant = i;
        this.serviceHolder = textFilterDelegate;
        this.callbackHolder = textFilterDelegate2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionEntry connection;
        switch (this.variant) {
            case 0:
                connection = (ConnectionEntry) ((MediaBrowserServiceCompat) this.serviceHolder.target).d.remove(((Messenger) this.callbackHolder.target).getBinder());
                // Null means nothing was registered for that binder, so there is nothing to
                // unlink.
                if (connection != null) {
                    ((Messenger) connection.callbacks.target).getBinder().unlinkToDeath(connection, 0);
                    return;
                }
                return;
            default:
                // Unlinks from the lookup binder itself, rather than from the binder of the
                // entry's own callbacks Messenger as variant 0 does.
                IBinder binder = ((Messenger) this.callbackHolder.target).getBinder();
                ConnectionEntry removed = (ConnectionEntry) ((MediaBrowserServiceCompat) this.serviceHolder.target).d.remove(binder);
                if (removed != null) {
                    binder.unlinkToDeath(removed, 0);
                }
                return;
        }
    }
}
