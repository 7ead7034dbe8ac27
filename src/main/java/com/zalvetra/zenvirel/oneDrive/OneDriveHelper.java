/*
 * Manages one shared OneDrive client for the app: createOneDriveClient builds and signs in a
 * client, with or without a login prompt, and stores it in mClient, which getOneDriveClient hands
 * out and signOut clears. A static hasSession flag tracks whether a session is live, and
 * setOneDriveSession also writes it to default SharedPreferences under ONE_DRIVE_SESSION.
 * createOneDriveBackUp needs a stored client; it pages through the drive root's children to find
 * the backup folder by name and creates it under root if absent. A separate method sends a
 * cloud-linking analytics event.
 */
package com.zalvetra.zenvirel.oneDrive;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.onedrive.sdk.authentication.IAccountInfo;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.Folder;
import com.onedrive.sdk.extensions.IItemCollectionPage;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.extensions.ItemCollectionPage;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class OneDriveHelper {

    /** The backup folder under an account's root that the cloud exports write into. */
    public static final String BACKUP_FOLDER = "SignEasy-Backup";
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static OneDriveHelper mOneDriveHelper = null;
    /**
     * Holds the signed-in client; null until createOneDriveClient succeeds, and null again once
     * signOut's logout callback runs.
     */
    private final AtomicReference<IOneDriveClient> mClient = new AtomicReference<>();
    /**
     * Static, so every instance shares this one flag; the instance getter and setter both read and
     * write it.
     */
    private static boolean hasSession = false;

    public boolean hasSession() {
        return hasSession;
    }

    public void setHasSession(boolean hasSession) {
        this.hasSession = hasSession;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static OneDriveHelper getInstance() {
        if (mOneDriveHelper == null) {
            mOneDriveHelper = new OneDriveHelper();
        }
        return mOneDriveHelper;
    }

    /**
     * Builds a client config whose Microsoft account authenticator asks for read/write, app-folder
     * and offline-access scopes, with SDK logging at Debug level.
     */
    private IClientConfig createConfig() {

        IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {

            @Override
            public String getClientId() {
                return "YOUR_ONEDRIVE_CLIENT_ID";
            }

            @Override
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite",
                        "onedrive.appfolder",
                        "wl.offline_access"};
            }
        });

        config.getLogger().setLoggingLevel(LoggerLevel.Debug);

        return config;
    }

    /**
     * Same client id, scopes and logging as createConfig; only login is overridden.
     */
    private IClientConfig createConfigWithoutLoginPrompt() {

        IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {

            @Override
            public synchronized IAccountInfo login(String s) throws ClientException {
                //Returning nothing from here will prevent the login prompt from appearing
                return null;
            }

            @Override
            public String getClientId() {
                return "YOUR_ONEDRIVE_CLIENT_ID";
            }

            @Override
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite",
                        "onedrive.appfolder",
                        "wl.offline_access"};
            }
        });

        config.getLogger().setLoggingLevel(LoggerLevel.Debug);

        return config;

    }

    /**
     * The session flag is cleared at once, without waiting for logout. The client is dropped
     * whether logout succeeds or fails, so getOneDriveClient does not return the old client.
     */
    public void signOut() {
        // With no client there is nothing to log out of, so only the flag is cleared.
        if (mClient.get() == null) {
            setHasSession(false);
            return;
        }

        // Logout runs asynchronously; until one of its callbacks runs, mClient still holds the old
        // client.
        mClient.get().getAuthenticator().logout(new ICallback<Void>() {
            @Override
            public void success(final Void result) {
                mClient.set(null);
            }

            @Override
            public void failure(final ClientException error) {
                mClient.set(null);
            }
        });

        setHasSession(false);
    }

    /**
     * Callers use the exception as the no-client test, as setOneDriveSession does to decide
     * whether to build a client. Each successful call also marks the session as live.
     */
    public synchronized IOneDriveClient getOneDriveClient() {
        if (mClient.get() == null) {
            throw new UnsupportedOperationException("Unable to generate a new service object");
        }
        setHasSession(true);
        return mClient.get();
    }

    /**
     * Does nothing when activity is null, and serviceCreated is then never called. withLoginPrompt
     * picks createConfig or createConfigWithoutLoginPrompt. On success the client is stored before
     * serviceCreated.success runs, so that callback can already call getOneDriveClient. A failure
     * leaves any earlier client in place.
     */
    public synchronized void createOneDriveClient(Activity activity, final ICallback<Void> serviceCreated, boolean withLoginPrompt) {
        if (activity != null) {
            DefaultCallback<IOneDriveClient> callback = new DefaultCallback<IOneDriveClient>(activity) {
                @Override
                public void success(final IOneDriveClient result) {
                    mClient.set(result);
                    serviceCreated.success(null);
                }

                @Override
                public void failure(final ClientException error) {
                    serviceCreated.failure(error);
                }
            };

            IClientConfig config;
            if (withLoginPrompt) {
                config = createConfig();
            } else {
                config = createConfigWithoutLoginPrompt();
            }

            new OneDriveClient
                    .Builder()
                    .fromConfig(config)
                    .loginAndBuildClient(activity, callback);
        }
    }

    /**
     * Picks the expand clause for a root request by account type: a Microsoft account gets
     * children with their thumbnails expanded plus the item's thumbnails, while Active Directory
     * and any other type get plain children and thumbnails.
     */
    public String getExpansionOptions(final IOneDriveClient oneDriveClient) {
        String ret;
        switch (oneDriveClient.getAuthenticator().getAccountInfo().getAccountType()) {
            case MicrosoftAccount:
                ret = "children(expand=thumbnails),thumbnails";
                break;
            case ActiveDirectory:
            default:
                ret = "children,thumbnails";
        }

        return ret;
    }

    public void setOneDriveSession(final Activity activity) {
        // Runs only with an activity and a connection; otherwise neither the flag nor the stored
        // preference changes.
        if (activity != null && ZenviRelUtil.isConnectingToInternet(activity.getBaseContext())) {
            DefaultCallback<Void> callback = new DefaultCallback<Void>(activity.getBaseContext()) {
                public void success(final Void result) {
                    OneDriveHelper.getInstance().setHasSession(true);
                    saveSessionInfo(activity, true);
                }

                @Override
                public void failure(ClientException error) {
                    OneDriveHelper.getInstance().setHasSession(false);
                    saveSessionInfo(activity, false);
                }
            };

            // If a client already exists, getOneDriveClient alone sets the flag and nothing is
            // written to preferences. Only when it throws is a client built without a login
            // prompt, and its callback records the outcome in both the flag and preferences.
            try {
                OneDriveHelper.getInstance().getOneDriveClient();
            } catch (UnsupportedOperationException exception) {
                OneDriveHelper.getInstance().createOneDriveClient(activity, callback, false);
            }
        }
    }

    /**
     * commit writes synchronously; a null activity skips the write.
     */
    public void saveSessionInfo(Activity activity, boolean isSessionSet) {
        if (activity != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ONE_DRIVE_SESSION", isSessionSet);
            editor.commit();
        }
    }

    /**
     * Requires a stored client: getOneDriveClient throws UnsupportedOperationException before any
     * request is sent. folderCreatedCallback receives the existing or newly created backup folder,
     * or the first request failure.
     */
    public void createOneDriveBackUp(final ICallback<Item> folderCreatedCallback) {
        final IOneDriveClient oneDriveClient = getOneDriveClient();

        // Handles one page of root's children per call; later pages come back through this same
        // callback.
        ICallback<Item> folderListCallback = new ICallback<Item>() {
            @Override
            public void success(final Item result) {
                Item backupFolder = null;
                Boolean isFolderAvailable = false;
                // Root's children are scanned one page at a time, and the name match ignores
                // case.
                for (Item item : result.children.getCurrentPage()) {
                    if (item.name.equalsIgnoreCase("SignEasy-Backup")) {
                        isFolderAvailable = true;
                        backupFolder = item;
                        break;
                    }
                }

                // Not found yet but more pages exist, so the next page is fetched and fed back
                // into this callback. For example, if the folder is on the third page, success
                // runs three times, and each of the first two runs issues one next-page request.
                if (!isFolderAvailable && result.children.getNextPage() != null) {
                    final ICallback<Item> listCallback = this;
                    result.children.getNextPage().buildRequest().get(new ICallback<IItemCollectionPage>() {
                        @Override
                        public void success(final IItemCollectionPage page) {
                            // The page is wrapped in an otherwise empty Item so the scan above,
                            // which reads only result.children, can run on it unchanged.
                            Item nextResult = new Item();
                            nextResult.children = (ItemCollectionPage) page;
                            listCallback.success(nextResult);
                        }

                        @Override
                        public void failure(final ClientException error) {
                            listCallback.failure(error);
                        }
                    });
                } else if (!isFolderAvailable) {
                    // Every page was checked without a match, so the folder is created under root
                    // and the new item is passed on.
                    ICallback<Item> folderCreateCallback = new ICallback<Item>() {
                        @Override
                        public void success(final Item result) {
                            folderCreatedCallback.success(result);
                        }

                        @Override
                        public void failure(final ClientException error) {
                            folderCreatedCallback.failure(error);
                            Log.d("Onedrive", "One Drive folder creation exception");
                        }
                    };
                    // Setting the folder facet makes the new child a folder; its name is the same
                    // as BACKUP_FOLDER.
                    Item newBackupFolderItem = new Item();
                    newBackupFolderItem.name = "SignEasy-Backup";
                    newBackupFolderItem.folder = new Folder();
                    getOneDriveClient().getDrive().getItems("root").getChildren().buildRequest().create(newBackupFolderItem, folderCreateCallback);
                } else {
                    // Found on the current page, so no further request is made.
                    folderCreatedCallback.success(backupFolder);
                }
            }

            @Override
            public void failure(final ClientException error) {
                folderCreatedCallback.failure(error);
                com.zalvetra.zenvirel.Log.d("OneDrive", "OneDrive Error: Could not get folder list");
            }
        };

        // Starts the scan by fetching root with its children expanded, using the account-specific
        // expand clause.
        oneDriveClient.getDrive()
                .getItems("root").buildRequest()
                .expand(getExpansionOptions(oneDriveClient))
                .get(folderListCallback);
    }

    /**
     * Logs FEATURE_CLOUD_STORAGE with the cloud type to Mixpanel, then adds Platform and user_type
     * entries to the map. The same event goes to Intercom only when the intercom_user_status
     * preference is true.
     */
    public void sendAnalyticsCloudLinkingEvent(Context context, String cloudType) {
            Map<String, Object> analyticsPropertyMap = new HashMap<>();

            analyticsPropertyMap.put("cloud_type", cloudType);
            MixpanelEventLog.logEvent(context, "FEATURE_CLOUD_STORAGE", analyticsPropertyMap);
            analyticsPropertyMap.put("Platform", "android");

            // Trial users get their account type lowercased plus _trial, so a Business account on
            // trial gives business_trial. Trial is checked before referral, so a trial wins if
            // both hold.
            if (CreditsManager.isProTrial(context) || CreditsManager.isBusinessTrial(context)) {
                analyticsPropertyMap.put("user_type", CreditsManager.getUserAccountType(context).toLowerCase() + "_trial");
            } else if (CreditsManager.isBusinessReferral(context)) {
                analyticsPropertyMap.put("user_type", "business_referral".toLowerCase());
            } else {
                analyticsPropertyMap.put("user_type", CreditsManager.getUserAccountType(context).toLowerCase());
            }

            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("intercom_user_status", false)) {
                Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", analyticsPropertyMap);
            }
        }
}
