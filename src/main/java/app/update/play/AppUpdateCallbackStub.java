/*
 * Receiving end of the update-service callback. It unpacks incoming binder calls and routes each
 * to onRequestInfo or onInstallComplete, which subclasses implement.
 */
package app.update.play;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateCallbackStub extends BinderStubBase implements AppUpdateCallback {
    public AppUpdateCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 2 is what AppUpdateServiceProxy sends for requestUpdateInfo and code 3 for
        // completeUpdate. Any other code returns false, reporting the call as not handled.
        if (i == 2) {
            Bundle bundle = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onRequestInfo(bundle);
            return true;
        } else if (i != 3) {
            return false;
        } else {
            Bundle bundle2 = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onInstallComplete(bundle2);
            return true;
        }
    }
}
