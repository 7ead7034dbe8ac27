// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): the session that
// runs Dropbox's sign-in. The stand-in cannot open Dropbox's sign-in screen: startAuthentication
// signs in at once to the folder on this machine that the system property "zenvirel.dropbox.dir"
// names (the same folder that stands in for the Dropbox v2 account, see
// dropbox.DropboxClientFactory), and fails when it names no folder. The access token then carries
// that folder (key "local", secret the folder's path).
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.io.File;

public class AndroidAuthSession implements Session {

    /** The system property that names the folder standing in for the Dropbox account. */
    public static final String LOCAL_FOLDER_PROPERTY = "zenvirel.dropbox.dir";
    /** The key of the access token that names a folder on this machine. */
    public static final String LOCAL_TOKEN_KEY = "local";

    private final AppKeyPair appKeyPair;
    private final AccessType accessType;
    private AccessTokenPair accessTokenPair;
    /** The folder a finished sign-in yields; null until a sign-in succeeded. */
    private File signedInFolder;

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType) {
        this(appKeyPair, accessType, null);
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType,
                              AccessTokenPair accessTokenPair) {
        if (appKeyPair == null) {
            throw new IllegalArgumentException("'appKeyPair' must be non-null");
        }
        this.appKeyPair = appKeyPair;
        this.accessType = accessType;
        this.accessTokenPair = accessTokenPair;
    }

    /** Signs in to the folder that LOCAL_FOLDER_PROPERTY names, when it names one. */
    public void startAuthentication(Context context) {
        String path = System.getProperty(LOCAL_FOLDER_PROPERTY);
        File folder = path == null || path.isEmpty() ? null : new File(path);
        signedInFolder = folder != null && folder.isDirectory() ? folder : null;
    }

    public boolean authenticationSuccessful() {
        return signedInFolder != null;
    }

    /** Takes the token of the finished sign-in; throws when no sign-in succeeded. */
    public String finishAuthentication() throws IllegalStateException {
        if (signedInFolder == null) {
            throw new IllegalStateException("Dropbox sign-in did not succeed");
        }
        accessTokenPair = new AccessTokenPair(LOCAL_TOKEN_KEY, signedInFolder.getAbsolutePath());
        return null;
    }

    @Override
    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }
}
