// Stand-in for the OneDrive SDK (com.onedrive.sdk.authentication.MSAAuthenticator): the Microsoft
// account authenticator that apps subclass with their client id and scopes. The interactive
// Microsoft sign-in cannot run here: nobody is signed in, and login fails with a ClientException
// unless a subclass overrides it.
package com.onedrive.sdk.authentication;

import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public abstract class MSAAuthenticator implements IAuthenticator {

    public abstract String getClientId();

    public abstract String[] getScopes();

    @Override
    public IAccountInfo getAccountInfo() {
        return null;
    }

    @Override
    public synchronized IAccountInfo login(String emailAddressHint) throws ClientException {
        throw new ClientException("Microsoft account sign-in for client " + getClientId()
                + " is not available in this build", null);
    }

    /** Nothing is held, so logging out always succeeds; the callback runs on the main thread. */
    @Override
    public void logout(final ICallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success(null);
                }
            });
        }
    }
}
