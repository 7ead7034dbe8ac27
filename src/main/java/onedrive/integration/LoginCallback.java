/*
 * Completes a OneDrive login. On success it stores the built client in the manager's shared
 * AtomicReference and then reports that client to the wrapped callback. Failures pass straight
 * through with no state change.
 */
package onedrive.integration;

import android.app.Activity;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;

import kotlin.jvm.internal.Intrinsics;

import com.onedrive.sdk.concurrency.ICallback;

public final class LoginCallback extends OneDriveLoginCallback {
    final ICallback callback;
    final OneDriveManager manager;

    LoginCallback(Activity activity, OneDriveManager oneDriveManager, ICallback apiCallback) {
        super(activity);
        this.manager = oneDriveManager;
        this.callback = apiCallback;
    }

    @Override // callbacks.ApiCallback
    public void failure(ClientException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.callback.failure(error);
    }

    @Override // callbacks.ApiCallback
    public void success(Object obj) {
        onClientReady((IOneDriveClient) obj);
    }

    public void onClientReady(IOneDriveClient iOneDriveClient) {
        Intrinsics.checkNotNullParameter(iOneDriveClient, "t");
        // The client is stored before the wrapped callback runs, so that callback can call
        // manager.getClient() without it throwing.
        OneDriveManager.getClientRef(this.manager).set(iOneDriveClient);
        this.callback.success(iOneDriveClient);
    }
}
