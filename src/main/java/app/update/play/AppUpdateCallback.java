/*
 * Binder callback for the update service's two results, each delivered as a Bundle.
 */
package app.update.play;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateCallback extends IInterface {
    void onRequestInfo(Bundle bundle);
    void onInstallComplete(Bundle bundle);
}
