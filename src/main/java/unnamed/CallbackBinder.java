/*
 * Receives IResultReceiver calls, whether as Binder transactions or as direct send calls in the
 * same process, and passes each result code and Bundle on to the wrapped ResultReceiver. The
 * constructor attaches this object under the interface descriptor, so queryLocalInterface in the
 * same process can return it directly.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;
import android.support.v4.os.ResultReceiver;

/**
 * Local Binder stub for IResultReceiver. Transaction 1 hands a result code and an optional
 * Bundle to the delegate.
 */
public final class CallbackBinder extends Binder implements IResultReceiver {

    public static final int DEFAULT_FLAG = 0;
    public final ResultReceiver delegate;

    public CallbackBinder(ResultReceiver delegate) {
        super();
        this.delegate = delegate;
        this.attachInterface(this, IResultReceiver.DESCRIPTOR);
    }

    @Override
    public final void send(int code, Bundle data) {
        this.delegate.send(code, data);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IResultReceiver.DESCRIPTOR;
        // Only user transaction codes, 1 through 0xFFFFFF, carry the interface token, so system
        // codes such as INTERFACE_TRANSACTION are not checked; a mismatched token makes
        // enforceInterface throw.
        if (code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface(descriptor);
        }
        if (code == Binder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int resultCode = data.readInt();
        Parcelable.Creator creator = Bundle.CREATOR;
        // An int marker comes before the Bundle. The marker is always read, and a zero marker
        // yields null without reading further.
        this.send(resultCode, (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null));
        return true;
    }
}
