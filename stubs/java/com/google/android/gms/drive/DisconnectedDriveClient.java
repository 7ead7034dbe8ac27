// Part of the stand-in for the Google Drive Android API (play-services-drive, not served): the
// Api.Client behind Drive.API. It is never signed in and reaches no network; each connect ends,
// on the GoogleApiClient's looper, with ConnectionResult.SIGN_IN_REQUIRED.
package com.google.android.gms.drive;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

final class DisconnectedDriveClient implements Api.Client {

    private final Handler handler;
    private boolean connecting;
    private String lastDisconnectMessage;

    DisconnectedDriveClient(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        connecting = true;
        // GoogleApiClient expects the outcome on its own looper, after connect has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    connecting = false;
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                }
            }
        });
    }

    @Override
    public void disconnect() {
        disconnect("Disconnected");
    }

    @Override
    public void disconnect(String reason) {
        connecting = false;
        lastDisconnectMessage = reason;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public String getLastDisconnectMessage() {
        return lastDisconnectMessage;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        throw new IllegalStateException("Drive client is not connected");
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
        // No account is ever signed in, so sign-out is complete at once.
        signOutCallbacks.onSignOutComplete();
    }

    @Override
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        // There is no bound service: the binder is only there while connected.
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    @Override
    public String getEndpointPackageName() {
        return "com.google.android.gms";
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        // False so that GoogleApiClient does not ask Play services, which would otherwise decide
        // the outcome instead of this client.
        return false;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("DisconnectedDriveClient connecting=").append(String.valueOf(connecting))
                .append(" lastDisconnectMessage=").println(lastDisconnectMessage);
    }
}
