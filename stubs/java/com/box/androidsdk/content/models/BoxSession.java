// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxSession): a session
// for the app's Box user. The stand-in cannot run the Box OAuth flow. When the system property
// "zenvirel.box.dir" names a folder on this machine, a new session is signed in to that folder
// (its access token is "local:" + the folder) and the folder stands in for the user's Box account;
// otherwise a new session holds no access token and authenticate() reports onAuthFailure. The
// listener is told on the main thread.
package com.box.androidsdk.content.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;

public class BoxSession {

    private final BoxAuthentication.BoxAuthenticationInfo authInfo = new BoxAuthentication.BoxAuthenticationInfo();
    private BoxAuthentication.AuthListener sessionAuthListener;

    public BoxSession(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        java.io.File localRoot = localFolder();
        if (localRoot != null) {
            authInfo.setAccessToken(LOCAL_TOKEN_PREFIX + localRoot.getAbsolutePath());
        }
    }

    /** The system property that names the folder standing in for the Box account. */
    public static final String LOCAL_FOLDER_PROPERTY = "zenvirel.box.dir";
    static final String LOCAL_TOKEN_PREFIX = "local:";

    /** The folder the property names, when it exists. */
    public static java.io.File localFolder() {
        String path = System.getProperty(LOCAL_FOLDER_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        java.io.File folder = new java.io.File(path);
        return folder.isDirectory() ? folder : null;
    }

    /** The folder this session is signed in to, or null for a session that is not signed in. */
    public java.io.File getLocalRoot() {
        String token = authInfo.accessToken();
        return token != null && token.startsWith(LOCAL_TOKEN_PREFIX)
                ? new java.io.File(token.substring(LOCAL_TOKEN_PREFIX.length())) : null;
    }

    public BoxAuthentication.BoxAuthenticationInfo getAuthInfo() {
        return authInfo;
    }

    public void setSessionAuthListener(BoxAuthentication.AuthListener listener) {
        this.sessionAuthListener = listener;
    }

    public void authenticate() {
        final BoxAuthentication.AuthListener listener = sessionAuthListener;
        if (listener == null) {
            return;
        }
        final boolean signedIn = authInfo.accessToken() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onAuthCreated(authInfo);
                } else {
                    listener.onAuthFailure(authInfo,
                            new BoxException("Box sign-in is not available in this build"));
                }
            }
        });
    }
}
