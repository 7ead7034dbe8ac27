// Stand-in for the Google Drive Android API entry point (com.google.android.gms.drive.Drive, from
// play-services-drive, which is not served). API is a real play-services Api that
// GoogleApiClient.Builder.addApi accepts, but its client is never signed in and reaches no
// network: every connect attempt ends with SIGN_IN_REQUIRED, reported to the GoogleApiClient's
// OnConnectionFailedListener.
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Drive {

    static final Api.ClientKey<DisconnectedDriveClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<DisconnectedDriveClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<DisconnectedDriveClient, Api.ApiOptions.NoOptions>() {
                @Override
                public DisconnectedDriveClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                        Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks,
                        OnConnectionFailedListener connectionFailedListener) {
                    return new DisconnectedDriveClient(looper);
                }
            };

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final DriveApi DriveApi = new DriveApi() {
        @Override
        public OpenFileActivityBuilder newOpenFileActivityBuilder() {
            return new OpenFileActivityBuilder();
        }
    };

    private Drive() {
    }
}
