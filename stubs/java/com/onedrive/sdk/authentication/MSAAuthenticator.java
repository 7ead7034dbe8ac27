// Stand-in for the OneDrive SDK (com.onedrive.sdk.authentication.MSAAuthenticator): the Microsoft
// account authenticator that apps subclass with their client id and scopes. The interactive
// Microsoft sign-in cannot run here: login signs in to the folder that the system property
// zenvirel.onedrive.dir names, which stands in for the account's drive (see ItemRequest); without
// that folder it fails with a ClientException, unless a subclass overrides it.
package com.onedrive.sdk.authentication;

import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public abstract class MSAAuthenticator implements IAuthenticator {

    public abstract String getClientId();

    public abstract String[] getScopes();

    public static final String LOCAL_FOLDER_PROPERTY = "zenvirel.onedrive.dir";

    private IAccountInfo account;

    @Override
    public synchronized IAccountInfo getAccountInfo() {
        return account;
    }

    @Override
    public synchronized IAccountInfo login(String emailAddressHint) throws ClientException {
        String dir = System.getProperty(LOCAL_FOLDER_PROPERTY);
        final java.io.File root = dir == null ? null : new java.io.File(dir);
        if (root == null || !root.isDirectory()) {
            throw new ClientException("Microsoft account sign-in for client " + getClientId()
                    + " is not available in this build", null);
        }
        account = new LocalAccount(root);
        return account;
    }

    /** The account of the folder that stands in for a drive. */
    public static final class LocalAccount implements IAccountInfo {
        public final java.io.File root;

        LocalAccount(java.io.File root) {
            this.root = root;
        }

        @Override
        public AccountType getAccountType() {
            return AccountType.MicrosoftAccount;
        }

        @Override
        public String getAccessToken() {
            return "local";
        }
    }

    /** Logging out forgets the account and always succeeds; the callback runs on the main thread. */
    @Override
    public void logout(final ICallback<Void> callback) {
        synchronized (this) {
            account = null;
        }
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
