// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.auth.BoxAuthentication): keeps
// the signed-in users' auth info and the listeners that hear about sign-in and sign-out. The
// Box OAuth flow cannot run here, so no user is ever stored and logoutAllUsers finds nobody to
// sign out.
package com.box.androidsdk.content.auth;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class BoxAuthentication {

    public interface AuthListener {
        void onRefreshed(BoxAuthenticationInfo info);

        void onAuthCreated(BoxAuthenticationInfo info);

        void onAuthFailure(BoxAuthenticationInfo info, Exception ex);

        void onLoggedOut(BoxAuthenticationInfo info, Exception ex);
    }

    /** The tokens of one signed-in user. */
    public static class BoxAuthenticationInfo {
        private String accessToken;

        public String accessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }

    private static final BoxAuthentication INSTANCE = new BoxAuthentication();

    private final CopyOnWriteArraySet<AuthListener> listeners = new CopyOnWriteArraySet<>();
    /** Signed-in users by user id. */
    private final Map<String, BoxAuthenticationInfo> authInfo = new LinkedHashMap<>();

    private BoxAuthentication() {
    }

    public static BoxAuthentication getInstance() {
        return INSTANCE;
    }

    public void addListener(AuthListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Forgets every stored user and tells each listener about each one. */
    public void logoutAllUsers(Context context) {
        List<BoxAuthenticationInfo> removed;
        synchronized (authInfo) {
            removed = new ArrayList<>(authInfo.values());
            authInfo.clear();
        }
        for (BoxAuthenticationInfo info : removed) {
            for (AuthListener listener : listeners) {
                listener.onLoggedOut(info, null);
            }
        }
    }
}
