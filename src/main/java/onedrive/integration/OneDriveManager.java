/*
 * Manages one OneDrive client kept in an AtomicReference. login builds the client and
 * LoginCallback stores it, getClient hands it out or throws when none is stored, and logout clears
 * it once the authenticator answers. getOrCreateBackupFolder needs a stored client: it loads the
 * root with its children, walks the child pages for the backup folder by name, and creates the
 * folder if none matches. restoreSession quietly logs in again through the shared instance when no
 * client exists, and records the outcome in signedIn and shared preferences. Companion.getInstance
 * creates that shared instance on first use.
 */
package onedrive.integration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.Folder;
import com.onedrive.sdk.extensions.IItemCollectionPage;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.extensions.OneDriveClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.AppLogger;
import app.ui.MixpanelTracker;

import app.util.ZenviRelUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.onedrive.sdk.authentication.IAccountInfo;
import com.onedrive.sdk.authentication.AccountType;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.authentication.IAuthenticator;

import com.onedrive.sdk.concurrency.ICallback;

import com.onedrive.sdk.logger.LoggerLevel;

import kotlin.text.StringsKt;

public final class OneDriveManager {
    public static final Companion companion = new Companion(null);
    /**
     * Set lazily by Companion.getInstance and kept for the rest of the process.
     */
    private static OneDriveManager instance;
    private final String appId;
    /**
     * Empty until a login succeeds, and emptied again after logout.
     */
    private final AtomicReference<IOneDriveClient> clientRef;
    private final String expandThumbnails;
    private final String expandWithThumbnails;
    /**
     * Plain flag set by getClient, restoreSession and logout; getClient sets it to true whenever
     * it returns a client.
     */
    private boolean signedIn;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final OneDriveManager getInstance() {
            if (OneDriveManager.instance == null) {
                OneDriveManager.instance = new OneDriveManager();
            }
            OneDriveManager oneDriveManager = OneDriveManager.instance;
            Intrinsics.checkNotNull(oneDriveManager);
            return oneDriveManager;
        }
    }

    public OneDriveManager() {
        this.expandWithThumbnails = "children($expand=thumbnails),thumbnails";
        this.expandThumbnails = "children,thumbnails";
        this.appId = "YOUR_ONEDRIVE_CLIENT_ID";
        this.clientRef = new AtomicReference<>();
    }

    /**
     * Static accessor so LoginCallback, in the same package, can store the client it receives.
     */
    public static final AtomicReference<IOneDriveClient> getClientRef(OneDriveManager manager) {
        return manager.clientRef;
    }

    private final IClientConfig createDebugConfig() {
        IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {
            @Override // com.onedrive.sdk.authentication.MSAAuthenticator
            public String getClientId() {
                return OneDriveManager.this.appId;
            }

            @Override // com.onedrive.sdk.authentication.MSAAuthenticator
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access"};
            }
        });
        config.getLogger().setLoggingLevel(LoggerLevel.Debug);
        Intrinsics.checkNotNullExpressionValue(config, "config");
        return config;
    }

    /**
     * Differs from createDebugConfig only in overriding login(String) to return null; the client
     * id, the three scopes and the Debug logging level are the same.
     */
    private final IClientConfig createDefaultConfig() {
        IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {
            @Override // com.onedrive.sdk.authentication.MSAAuthenticator
            public synchronized IAccountInfo login(String str) {
                return null;
            }

            @Override // com.onedrive.sdk.authentication.MSAAuthenticator
            public String getClientId() {
                return OneDriveManager.this.appId;
            }

            @Override // com.onedrive.sdk.authentication.MSAAuthenticator
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access"};
            }
        });
        config.getLogger().setLoggingLevel(LoggerLevel.Debug);
        Intrinsics.checkNotNullExpressionValue(config, "config");
        return config;
    }

    /**
     * getClient throws UnsupportedOperationException here if no client is stored, before any
     * request is sent.
     */
    public final void getOrCreateBackupFolder(final ICallback apiCallback) {
        Intrinsics.checkNotNullParameter(apiCallback, "folderCreatedCallback");
        final IOneDriveClient oneDriveClient = getClient();
        ICallback apiCallback2 = new ICallback() {
            public void onRootLoaded(Item item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Relies on the root request expanding children; both strings from getExpandQuery
                // include children.
                onPageLoaded(item.children);
            }

            public void onPageLoaded(IItemCollectionPage page) {
                Item item2;
                // Each page of root children is searched in turn until a match is found or no
                // pages remain.
                Iterator it = page.getCurrentPage().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        item2 = null;
                        break;
                    }
                    item2 = (Item) it.next();
                    String str = item2.name;
                    // The match ignores case, and the first matching child wins if several share
                    // the name.
                    if (StringsKt.equals(str, "SignEasy-Backup", true)) {
                        break;
                    }
                }
                // Each page is a separate request, and its success re-enters onPageLoaded, so the
                // search continues page by page until a match or the last page.
                if (item2 == null && page.getNextPage() != null) {
                    page.getNextPage().buildRequest().get(new ICallback() {
                        @Override // com.onedrive.sdk.concurrency.ICallback
                        public void failure(ClientException ex) {
                            apiCallback.failure(ex);
                            AppLogger.log("OneDrive", "OneDrive Error: Could not get folder list");
                        }

                        @Override // com.onedrive.sdk.concurrency.ICallback
                        public void success(Object obj) {
                            onPageLoaded((IItemCollectionPage) obj);
                        }
                    });
                    return;
                }
                // Only after the last page has no match is the folder created under root, with
                // FolderCreateCallback passing the new item on.
                if (item2 == null) {
                    FolderCreateCallback folderCreateCallback = new FolderCreateCallback(apiCallback);
                    Item item3 = new Item();
                    item3.name = "SignEasy-Backup";
                    item3.folder = new Folder();
                    // getClient is read again here, so if the client was cleared since the search
                    // began this throws instead of using the earlier client.
                    OneDriveManager.this.getClient().getDrive().getItems("root").getChildren().buildRequest().create(item3, folderCreateCallback);
                    return;
                }
                apiCallback.success(item2);
            }

            @Override // com.onedrive.sdk.concurrency.ICallback
            public void failure(ClientException ex) {
                Intrinsics.checkNotNullParameter(ex, "ex");
                apiCallback.failure(ex);
                AppLogger.log("OneDrive", "OneDrive Error: Could not get folder list");
            }

            @Override // com.onedrive.sdk.concurrency.ICallback
            public void success(Object obj) {
                onRootLoaded((Item) obj);
            }
        };
        // The expand string depends on the account type of the current client.
        oneDriveClient.getDrive().getItems("root").buildRequest().expand(getExpandQuery(oneDriveClient)).get(apiCallback2);
    }

    /**
     * A null activity does nothing, and the callback is never called. useDebugConfig picks the debug config
     * over the default one.
     */
    public final synchronized void login(Activity activity, ICallback apiCallback, boolean useDebugConfig) {
        // A new LoginCallback per call stores the built client before reporting success to
        // apiCallback.
        Intrinsics.checkNotNullParameter(apiCallback, "serviceCreated");
        if (activity != null) {
            LoginCallback loginCallback = new LoginCallback(activity, this, apiCallback);
            new OneDriveClient.Builder().fromConfig((useDebugConfig ? createDebugConfig() : createDefaultConfig())).loginAndBuildClient(activity, loginCallback);
        }
    }

    /**
     * A null client, authenticator or account info leaves the type null and gives the plain
     * string. Only a MicrosoftAccount type gets the string that nests thumbnails inside children.
     */
    public final String getExpandQuery(IOneDriveClient iOneDriveClient) {
        AccountType accountType;
        IAuthenticator authenticator;
        IAccountInfo accountInfo;
        if (iOneDriveClient != null && (authenticator = iOneDriveClient.getAuthenticator()) != null
                && (accountInfo = authenticator.getAccountInfo()) != null) {
            accountType = accountInfo.getAccountType();
        } else {
            accountType = null;
        }
        return accountType == AccountType.MicrosoftAccount ? this.expandWithThumbnails : this.expandThumbnails;
    }

    /**
     * Synchronized like login, so a read cannot interleave with another synchronized call on this
     * instance.
     */
    public final synchronized IOneDriveClient getClient() {
        if (this.clientRef.get() != null) {
            setSignedIn(true);
            IOneDriveClient client = this.clientRef.get();
            Intrinsics.checkNotNullExpressionValue(client, "mClient.get()");
            return client;
        }
        throw new UnsupportedOperationException("Unable to generate a new service object");
    }

    public final boolean isSignedIn() {
        return this.signedIn;
    }

    /**
     * Writes under the key ONE_DRIVE_SESSION with apply, which saves in the background; a null
     * activity writes nothing.
     */
    public final void saveSessionState(Activity activity, boolean signedIn) {
        if (activity != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            edit.putBoolean("ONE_DRIVE_SESSION", signedIn);
            edit.apply();
        }
    }

    /**
     * Sends one FEATURE_CLOUD_STORAGE event whose only property is cloud_type.
     */
    public final void trackCloudType(Context context, String cloudType) {
        Intrinsics.checkNotNullParameter(cloudType, "cloudType");
        HashMap hashMap = new HashMap();
        hashMap.put("cloud_type", cloudType);
        MixpanelTracker.trackEvent(context, "FEATURE_CLOUD_STORAGE", hashMap);
    }

    public final void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public final void restoreSession(final Activity activity) {
        // With a null activity or no network connection nothing happens, and neither signedIn nor
        // the saved preference changes.
        if (activity != null && ZenviRelUtils.isNetworkConnected(activity.getBaseContext())) {
            OneDriveLoginCallback oneDriveLoginCallback = new OneDriveLoginCallback(activity.getBaseContext()) {
                public void onClientReady(IOneDriveClient iOneDriveClient) {
                    Intrinsics.checkNotNullParameter(iOneDriveClient, "t");
                    OneDriveManager.this.setSignedIn(true);
                    OneDriveManager.this.saveSessionState(activity, true);
                }

                @Override // com.onedrive.sdk.concurrency.ICallback
                public void failure(ClientException error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    OneDriveManager.this.setSignedIn(false);
                    OneDriveManager.this.saveSessionState(activity, false);
                }

                @Override // com.onedrive.sdk.concurrency.ICallback
                public void success(Object obj) {
                    onClientReady((IOneDriveClient) obj);
                }
            };
            try {
                // If a client already exists, getClient just marks signedIn true and the saved
                // preference is left as it is.
                companion.getInstance().getClient();
            } catch (UnsupportedOperationException e) {
                // No client yet, so log in again without asking the user.
                companion.getInstance().login(activity, oneDriveLoginCallback, false);
            }
        }
    }

    /**
     * signedIn becomes false at once, and clientRef is cleared when logout succeeds or fails, so
     * getClient does not return the old client afterwards.
     */
    public final void logout() {
        if (this.clientRef.get() == null) {
            setSignedIn(false);
        } else {
            // Logout runs asynchronously: the reference is cleared only when the authenticator
            // reports success or failure, while signedIn turns false straight after this call
            // returns.
            this.clientRef.get().getAuthenticator().logout(new ICallback() {
                @Override // com.onedrive.sdk.concurrency.ICallback
                public void failure(ClientException ex) {
                    Intrinsics.checkNotNullParameter(ex, "ex");
                    OneDriveManager.this.clientRef.set(null);
                }

                public void onLoggedOut(Void result) {
                    OneDriveManager.this.clientRef.set(null);
                }

                @Override // com.onedrive.sdk.concurrency.ICallback
                public void success(Object obj) {
                    onLoggedOut((Void) obj);
                }
            });
            setSignedIn(false);
        }
    }
}
