/*
 * Static holder for the one Play services Drive client and the listener that receives its
 * connection outcome. init builds the client for the stored account email and must succeed before
 * connect, disconnect or pickFile have a client to act on. connect and disconnect check the
 * client's state, so repeated lifecycle calls do nothing extra. The client's callbacks forward to
 * whichever listener the latest init stored. pickFile opens the Drive file picker limited to
 * documents, images and office formats.
 */
package com.zalvetra.zenvirel.googledrive;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import com.zalvetra.zenvirel.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

public final class GoogleDriveAndroidApi {
	/**
	 * Replaced on every successful build, so a later init from another activity moves connect,
	 * disconnect and pickFile to the new client.
	 */
	private static GoogleApiClient googleApiClient;
    private static GdaaConnectionListener gdaaConnectionListener;

    /**
     * Returns false without changing state when the context or stored email is null. It returns
     * true once the client is built, before any connection attempt.
     */
    public static boolean init(Context context, GdaaConnectionListener connectionListener) {
        if ((context == null) || (Utility.AccountManager.getEmail() == null))
            return false;
        
        try {
            // Assigned before building because both callbacks read this static field when they
            // fire, not the argument.
            gdaaConnectionListener = connectionListener;
            googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addScope(Drive.SCOPE_APPFOLDER)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
    				@Override
                    public void onConnected(Bundle bundle) {
                        gdaaConnectionListener.onConnOK();
                    }

    				// Suspension is not forwarded to the listener.
    				@Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        gdaaConnectionListener.onConnFail(result);
                    }
                })
                    .setAccountName(Utility.AccountManager.getEmail())			      
                .build();
        } catch (Exception e) {
        	Log.d("drive", "exception : "+e);
            return false;
        }

        return true;
    }
    
    /**
     * onConnOK fires on every successful connect, including the one after each resume. onConnFail
     * receives a result that may carry a resolution.
     */
    public interface GdaaConnectionListener {
        public void onConnOK();
        public void onConnFail(ConnectionResult result);
    }

    public static void connect() {
        // Connects only when an email is stored, a client exists, and it is neither connecting nor
        // connected.
        if (Utility.AccountManager.getEmail() != null && (googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()))
        	googleApiClient.connect();
    }
    
    public static GoogleApiClient getGoogleApiClient() {
    	return googleApiClient;
    }
    
    public static void disconnect() {
        if ((googleApiClient != null) && googleApiClient.isConnected()) {
        	googleApiClient.disconnect();
        }
    }

    /**
     * Needs a client from init. If that client is not connected, no picker is shown.
     */
    static void pickFile(BaseGoogleDriveActivity activity) {
        if (!googleApiClient.isConnected())
            return;

        // A file must be a non-folder and match one of the listed MIME types for the picker to
        // offer it.
        IntentSender intentSender = Drive.DriveApi
           .newOpenFileActivityBuilder()
            .setSelectionFilter(
                Filters.and(
                    Filters.not(
                        Filters.eq(
                            SearchableField.MIME_TYPE,
                        "application/vnd.google-apps.folder")
                    ),
                    Filters.or(
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.document"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/pdf"),
                        Filters.eq(SearchableField.MIME_TYPE, "text/plain"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/msword"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/msexcel"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/mspowerpoint"),
                        Filters.eq(SearchableField.MIME_TYPE, "image/png"),
                        Filters.eq(SearchableField.MIME_TYPE, "image/bmp"),
                        Filters.eq(SearchableField.MIME_TYPE, "image/tiff"),
                        Filters.eq(SearchableField.MIME_TYPE, "image/jpg"),
                        Filters.eq(SearchableField.MIME_TYPE, "image/jpeg"),
                        Filters.eq(SearchableField.MIME_TYPE, "text/html"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/rtf"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.oasis.opendocument.text"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.oasis.opendocument.presentation"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.oasis.opendocument.spreadsheet"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.ms-powerpoint"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.ms-excel"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.drawing"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.presentation"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.spreadsheet"),
                        Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.photo")
                        )
                    )

            ).build(googleApiClient);
        try {
            // The picker's result returns to the activity's onActivityResult with request code 3,
            // where the chosen DriveId is read.
            activity.startIntentSenderForResult(intentSender, 3, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("drive", "Unable to send intent" + e);
        }
    }
}
