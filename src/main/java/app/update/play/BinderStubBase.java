/*
 * Base for binder objects that receive calls. It registers itself as the local interface, returns
 * itself as the binder, and checks each incoming call before handing it to the subclass's
 * dispatchTransact.
 */
package app.update.play;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStubBase extends Binder implements IInterface {
    protected abstract boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2);

    protected BinderStubBase(String str) {
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) are system calls, which Binder
        // handles first. Ordinary codes must carry the matching interface token, or
        // enforceInterface throws before dispatch.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(i, parcel, parcel2, i2);
    }
}
