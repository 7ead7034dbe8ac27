/*
 * Client view of the update service. Each call passes a string, a Bundle and a callback, and its
 * result arrives later through that callback.
 */
package app.update.play;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateService extends IInterface {
    void completeUpdate(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException;
    void requestUpdateInfo(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException;
}
