/*
 * Base for client-side proxies to the update service. It keeps the remote IBinder, starts each
 * request parcel with the service's interface token, and sends it one-way (flag 1,
 * IBinder.FLAG_ONEWAY) with no reply parcel. The request parcel is recycled in a finally block,
 * even if transact throws.
 */
package app.update.play;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppUpdateProxyBase implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected AppUpdateProxyBase(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.interfaceDescriptor = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.interfaceDescriptor);
        return obtain;
    }

    protected final void transactAndRecycle(int i, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
