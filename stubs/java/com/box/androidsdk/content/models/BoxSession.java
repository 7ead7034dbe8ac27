// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxSession): a session
// for the app's Box user. The stand-in cannot run the Box OAuth flow, so a new session holds no
// access token and authenticate() reports onAuthFailure (on the main thread) to the session's
// listener.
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
