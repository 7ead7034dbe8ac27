/*
 * Sends update-service calls over a remote binder. Each method writes the string, the Bundle and
 * the callback's binder after the interface token. It then transacts one-way, with code 3 for
 * completeUpdate and 2 for requestUpdateInfo.
 */
package app.update.play;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy extends AppUpdateProxyBase implements AppUpdateService {

    AppUpdateServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }

    @Override
    public final void completeUpdate(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeTypedObject(obtainRequestParcel, bundle);
        // The cast requires the callback to be a Binder itself, as an AppUpdateCallbackStub is.
        // Any other AppUpdateCallback throws ClassCastException here.
        obtainRequestParcel.writeStrongBinder((IBinder) appUpdateCallback);
        transactAndRecycle(3, obtainRequestParcel);
    }

    @Override
    public final void requestUpdateInfo(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeTypedObject(obtainRequestParcel, bundle);
        obtainRequestParcel.writeStrongBinder((IBinder) appUpdateCallback);
        transactAndRecycle(2, obtainRequestParcel);
    }
}
