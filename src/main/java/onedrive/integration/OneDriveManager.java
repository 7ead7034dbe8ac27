package onedrive.integration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onedrive.sdk.core.b_2;
import com.onedrive.sdk.extensions.Folder;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.extensions.OneDriveClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.AppLogger;
import app.ui.MixpanelTracker;

import app.util.AppUtils;

import app.util2.ConstructorMarker;
import app.util2.NullChecks;

import auth.AccountInfo;
import auth.AccountKind;
import auth.AuthListener;
import auth.Authenticator;

import callbacks.ApiCallback;

import logging.LogLevel;

import text.StringUtils;

/**
 * Holds one OneDrive client for the app. getClient throws until a login has stored a client.
 */
public final class OneDriveManager {
    public static final Companion companion = new Companion(null);
    private static OneDriveManager instance;
    private final String appId;
    private final AtomicReference<IOneDriveClient> clientRef;
    private final String expandThumbnails;
    private final String expandWithThumbnails;
    private boolean signedIn;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Created on the first call and returned on every later call.
         */
        public final OneDriveManager getInstance() {
            if (OneDriveManager.instance == null) {
                OneDriveManager.instance = new OneDriveManager();
            }
            OneDriveManager oneDriveManager = OneDriveManager.instance;
            NullChecks.checkNotNull(oneDriveManager);
            return oneDriveManager;
        }
    }

    public OneDriveManager() {
        this.expandWithThumbnails = "children($expand=thumbnails),thumbnails";
        this.expandThumbnails = "children,thumbnails";
        this.appId = "YOUR_ONEDRIVE_CLIENT_ID";
        this.clientRef = new AtomicReference<>();
    }

    public static final AtomicReference<IOneDriveClient> getClientRef(OneDriveManager manager) {
        return manager.clientRef;
    }

    /**
     * Uses the same client id and scopes as the default config, but this listener does not
     * override login.
     */
    private final com.onedrive.sdk.core.d_2 createDebugConfig() {
        com.onedrive.sdk.core.d_2 config = com.onedrive.sdk.core.c_2.a(new AuthListener() {
            @Override // auth.AuthListener
            public String getClientId() {
                return OneDriveManager.this.appId;
            }

            @Override // auth.AuthListener
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access"};
            }
        });
        config.getLogger().setLoggingLevel(LogLevel.Debug);
        NullChecks.checkExpressionNotNull(config, "config");
        return config;
    }

    private final com.onedrive.sdk.core.d_2 createDefaultConfig() {
        // Unlike the debug config, this listener overrides login to return null. Both set Debug
        // logging.
        com.onedrive.sdk.core.d_2 config = com.onedrive.sdk.core.c_2.a(new AuthListener() {
            @Override // auth.AuthListener
            public synchronized AccountInfo login(String str) {
                return null;
            }

            @Override // auth.AuthListener
            public String getClientId() {
                return OneDriveManager.this.appId;
            }

            @Override // auth.AuthListener
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access"};
            }
        });
        config.getLogger().setLoggingLevel(LogLevel.Debug);
        NullChecks.checkExpressionNotNull(config, "config");
        return config;
    }

    /**
     * Looks for "SignEasy-Backup" among the root's children and creates it if it is missing.
     * Either way the callback gets the folder Item. getClient throws UnsupportedOperationException
     * when no client is stored.
     */
    public final void getOrCreateBackupFolder(final ApiCallback apiCallback) {
        NullChecks.checkParameterNotNull(apiCallback, "folderCreatedCallback");
        final IOneDriveClient oneDriveClient = getClient();
        ApiCallback apiCallback2 = new ApiCallback() {
            public void onRootLoaded(Item item) {
                Item item2;
                NullChecks.checkParameterNotNull(item, "item");
                // Only the current page of root children is searched, so a match on any other page
                // counts as missing.
                Iterator it = item.children.getCurrentPage().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        item2 = null;
                        break;
                    }
                    item2 = (Item) it.next();
                    String str = item2.name;
                    if (StringUtils.equals(str, "SignEasy-Backup", true)) {
                        break;
                    }
                }
                // When no match is found, the folder is created under root, and
                // FolderCreateCallback hands the new Item to the same callback.
                if (item2 == null) {
                    FolderCreateCallback folderCreateCallback = new FolderCreateCallback(apiCallback);
                    Item item3 = new Item();
                    item3.name = "SignEasy-Backup";
                    item3.folder = new Folder();
                    OneDriveManager.this.getClient().getDrive().getItems("root").getChildren().buildRequest().create(item3, folderCreateCallback);
                    return;
                }
                apiCallback.onSuccess(item2);
            }

            @Override // callbacks.ApiCallback
            public void onFailure(b_2 ex) {
                NullChecks.checkParameterNotNull(ex, "ex");
                apiCallback.onFailure(ex);
                AppLogger.log("OneDrive", "OneDrive Error: Could not get folder list");
            }

            @Override // callbacks.ApiCallback
            public void onSuccess(Object obj) {
                onRootLoaded((Item) obj);
            }
        };
        // Root is fetched with the expand query so that its children come back in the same
        // response.
        oneDriveClient.getDrive().getItems("root").buildRequest().expand(getExpandQuery(oneDriveClient)).get(apiCallback2);
    }

    /**
     * A null activity does nothing, and the callback is never called. z picks the debug config
     * over the default one.
     */
    public final synchronized void login(Activity activity, ApiCallback apiCallback, boolean z) {
        NullChecks.checkParameterNotNull(apiCallback, "serviceCreated");
        if (activity != null) {
            LoginCallback loginCallback = new LoginCallback(activity, this, apiCallback);
            new OneDriveClient.Builder().fromConfig((z ? createDebugConfig() : createDefaultConfig())).loginAndBuildClient(activity, loginCallback);
        }
    }

    /**
     * A personal Microsoft account gets thumbnails expanded inside children as well. Every other
     * account type, including a null client, authenticator or account info, gets the plain query.
     */
    public final String getExpandQuery(IOneDriveClient iOneDriveClient) {
        AccountKind accountType;
        Authenticator authenticator;
        AccountInfo accountInfo;
        if (iOneDriveClient != null && (authenticator = iOneDriveClient.getAuthenticator()) != null
                && (accountInfo = authenticator.getAccountInfo()) != null) {
            accountType = accountInfo.getAccountType();
        } else {
            accountType = null;
        }
        return accountType == AccountKind.MicrosoftAccount ? this.expandWithThumbnails : this.expandThumbnails;
    }

    /**
     * Each successful call also sets signedIn to true. With no stored client it throws
     * UnsupportedOperationException.
     */
    public final synchronized IOneDriveClient getClient() {
        if (this.clientRef.get() != null) {
            setSignedIn(true);
            IOneDriveClient client = this.clientRef.get();
            NullChecks.checkExpressionNotNull(client, "mClient.get()");
            return client;
        }
        throw new UnsupportedOperationException("Unable to generate a new service object");
    }

    public final boolean isSignedIn() {
        return this.signedIn;
    }

    /**
     * Writes ONE_DRIVE_SESSION with apply, which saves to disk in the background. A null activity
     * writes nothing.
     */
    public final void saveSessionState(Activity activity, boolean z) {
        if (activity != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            edit.putBoolean("ONE_DRIVE_SESSION", z);
            edit.apply();
        }
    }

    public final void trackCloudType(Context context, String cloudType) {
        NullChecks.checkParameterNotNull(cloudType, "cloudType");
        HashMap hashMap = new HashMap();
        hashMap.put("cloud_type", cloudType);
        MixpanelTracker.trackEvent(context, "FEATURE_CLOUD_STORAGE", hashMap);
    }

    public final void setSignedIn(boolean z) {
        this.signedIn = z;
    }

    /**
     * Runs only with a non-null activity and a network connection; otherwise it does nothing.
     */
    public final void restoreSession(final Activity activity) {
        if (activity != null && AppUtils.isNetworkConnected(activity.getBaseContext())) {
            OneDriveLoginCallback oneDriveLoginCallback = new OneDriveLoginCallback(activity.getBaseContext()) {
                // This callback updates signedIn and the saved flag but leaves clientRef
                // unchanged.
                public void onClientReady(IOneDriveClient iOneDriveClient) {
                    NullChecks.checkParameterNotNull(iOneDriveClient, "t");
                    OneDriveManager.this.setSignedIn(true);
                    OneDriveManager.this.saveSessionState(activity, true);
                }

                @Override // callbacks.ApiCallback
                public void onFailure(b_2 error) {
                    NullChecks.checkParameterNotNull(error, "error");
                    OneDriveManager.this.setSignedIn(false);
                    OneDriveManager.this.saveSessionState(activity, false);
                }

                @Override // callbacks.ApiCallback
                public void onSuccess(Object obj) {
                    onClientReady((IOneDriveClient) obj);
                }
            };
            try {
                // Called only to test whether a client exists. If one does, the only effect is
                // signedIn becoming true.
                companion.getInstance().getClient();
            } catch (UnsupportedOperationException e) {
                // No client yet, so log in again without asking the user.
                companion.getInstance().login(activity, oneDriveLoginCallback, false);
            }
        }
    }

    /**
     * signedIn becomes false at once, but clientRef is cleared only when logout succeeds. Until
     * then getClient can still return the old client, and a failed logout keeps it.
     */
    public final void logout() {
        if (this.clientRef.get() == null) {
            setSignedIn(false);
        } else {
            this.clientRef.get().getAuthenticator().logout(new ApiCallback() {
                @Override // callbacks.ApiCallback
                public void onFailure(b_2 ex) {
                    NullChecks.checkParameterNotNull(ex, "ex");
                }

                public void onLoggedOut(Void result) {
                    OneDriveManager.this.clientRef.set(null);
                }

                @Override // callbacks.ApiCallback
                public void onSuccess(Object obj) {
                    onLoggedOut((Void) obj);
                }
            });
            setSignedIn(false);
        }
    }
}
