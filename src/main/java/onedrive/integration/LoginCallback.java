package onedrive.integration;

import android.app.Activity;

import com.onedrive.sdk.core.b_2;
import com.onedrive.sdk.extensions.IOneDriveClient;

import app.util2.NullChecks;

import callbacks.ApiCallback;

/**
 * Finishes an interactive login by storing the built client on the manager.
 */
public final class LoginCallback extends OneDriveLoginCallback {
    final ApiCallback callback;
    final OneDriveManager manager;

    LoginCallback(Activity activity, OneDriveManager oneDriveManager, ApiCallback apiCallback) {
        super(activity);
        this.manager = oneDriveManager;
        this.callback = apiCallback;
    }

    @Override // callbacks.ApiCallback
    public void onFailure(b_2 error) {
        NullChecks.checkParameterNotNull(error, "error");
        this.callback.onFailure(error);
    }

    @Override // callbacks.ApiCallback
    public void onSuccess(Object obj) {
        onClientReady((IOneDriveClient) obj);
    }

    public void onClientReady(IOneDriveClient iOneDriveClient) {
        NullChecks.checkParameterNotNull(iOneDriveClient, "t");
        // The client is stored before the caller is told, so getClient already works inside the
        // caller's onSuccess.
        OneDriveManager.getClientRef(this.manager).set(iOneDriveClient);
        this.callback.onSuccess(iOneDriveClient);
    }
}
