/*
 * Minimal IInterface whose asBinder returns the public binder field.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteProxy implements android.os.IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
