/*
 * Converts a raw IBinder into an AppUpdateService. A null binder gives null, and an in-process
 * object already implementing the interface is returned directly. Any other binder is wrapped in
 * an AppUpdateServiceProxy.
 */
package app.update.play;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppUpdateServiceStub extends BinderStubBase implements AppUpdateService {
    public static AppUpdateService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        return queryLocalInterface instanceof AppUpdateService ? (AppUpdateService) queryLocalInterface : new AppUpdateServiceProxy(iBinder);
    }

    protected AppUpdateServiceStub() {
        super(null);
    }
}
