// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.OneDriveClient): the Builder signs in
// through the config's authenticator and hands back a client only when an account comes back.
// The stand-in never reaches the OneDrive service: requests made on a client fail with a
// ClientException. Callbacks run on the main thread.
package com.onedrive.sdk.extensions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.authentication.IAccountInfo;
import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.logger.ILogger;

public class OneDriveClient implements IOneDriveClient {

    private final IClientConfig config;
    private final IAuthenticator authenticator;

    private OneDriveClient(IClientConfig config, IAccountInfo account) {
        this.config = config;
        this.authenticator = new SignedInAuthenticator(config.getAuthenticator(), account);
    }

    @Override
    public IAuthenticator getAuthenticator() {
        return authenticator;
    }

    @Override
    public DriveRequestBuilder getDrive() {
        return new DriveRequestBuilder(this);
    }

    ILogger getLogger() {
        return config.getLogger();
    }

    /** Reports on the main thread that the service cannot be reached. */
    <T> void failUnreachable(String what, final ICallback<T> callback) {
        final ClientException error = new ClientException(
                "OneDrive cannot be reached from this build: " + what, null);
        getLogger().logError(error.getMessage(), null);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Uses the account the authenticator already holds, otherwise asks it to log in. A null
         * account or a ClientException ends in callback.failure; an account ends in
         * callback.success with the new client.
         */
        public void loginAndBuildClient(Activity activity, final ICallback<IOneDriveClient> callback) {
            if (config == null || config.getAuthenticator() == null) {
                throw new IllegalStateException("A client config with an authenticator is required");
            }
            IAuthenticator auth = config.getAuthenticator();
            IAccountInfo account;
            ClientException error = null;
            try {
                account = auth.getAccountInfo();
                if (account == null) {
                    config.getLogger().logDebug("No signed-in account, starting login");
                    account = auth.login(null);
                }
            } catch (ClientException ex) {
                account = null;
                error = ex;
            }
            if (account == null) {
                final ClientException failure = error != null
                        ? error : new ClientException("Unable to authenticate: no account was signed in", null);
                config.getLogger().logError("Login failed", failure);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.failure(failure);
                    }
                });
                return;
            }
            final OneDriveClient client = new OneDriveClient(config, account);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.success(client);
                }
            });
        }
    }

    /** The config's authenticator plus the account that the login returned. */
    private static final class SignedInAuthenticator implements IAuthenticator {
        private final IAuthenticator base;
        private IAccountInfo account;

        SignedInAuthenticator(IAuthenticator base, IAccountInfo account) {
            this.base = base;
            this.account = account;
        }

        @Override
        public synchronized IAccountInfo getAccountInfo() {
            return account != null ? account : base.getAccountInfo();
        }

        @Override
        public IAccountInfo login(String emailAddressHint) throws ClientException {
            IAccountInfo info = base.login(emailAddressHint);
            synchronized (this) {
                account = info;
            }
            return info;
        }

        @Override
        public void logout(ICallback<Void> callback) {
            synchronized (this) {
                account = null;
            }
            base.logout(callback);
        }
    }
}
