// Stand-in for the Evernote Android SDK 1.x (com.evernote.client.android.EvernoteSession): the
// app's one Evernote session, built from the consumer key and secret for a chosen service. The
// Evernote OAuth flow cannot run here and nothing reaches a network, so a session is only signed
// in while an auth token has been stored for it; none is stored unless the app signs in, and
// logOut removes it. authenticate() signs in to the folder on this machine that the system
// property "zenvirel.evernote.dir" names (the token is "local:" + the folder), which then stands in
// for the user's Evernote account (see LocalNoteStore); without that folder it stays signed out.
package com.evernote.client.android;

import android.content.Context;
import android.content.SharedPreferences;

public class EvernoteSession {

    /** The Evernote service a session talks to. */
    public enum EvernoteService {
        SANDBOX("sandbox.evernote.com"),
        PRODUCTION("www.evernote.com");

        private final String host;

        EvernoteService(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }

    private static final String PREFERENCE_NAME = "evernote.preferences";
    private static final String KEY_AUTH_TOKEN = "evernote.mAuthToken";

    private static EvernoteSession sInstance;

    private final String consumerKey;
    private final String consumerSecret;
    private final EvernoteService evernoteService;
    private final SharedPreferences preferences;

    private EvernoteSession(Context context, String consumerKey, String consumerSecret,
                            EvernoteService evernoteService) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.evernoteService = evernoteService;
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the one session, building it on the first call; later calls return it unchanged,
     * as the SDK does.
     */
    public static synchronized EvernoteSession getInstance(Context context, String consumerKey,
                                                           String consumerSecret,
                                                           EvernoteService evernoteService) {
        if (sInstance == null) {
            sInstance = new EvernoteSession(context, consumerKey, consumerSecret, evernoteService);
        }
        return sInstance;
    }

    public EvernoteService getEvernoteService() {
        return evernoteService;
    }

    /** The stored auth token, or null when not signed in. */
    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return getAuthToken() != null;
    }

    /** The system property that names the folder standing in for the Evernote account. */
    public static final String LOCAL_FOLDER_PROPERTY = "zenvirel.evernote.dir";
    private static final String LOCAL_TOKEN_PREFIX = "local:";

    /**
     * Signs in. The SDK opens Evernote's OAuth screen here; the stand-in signs in to the folder
     * that LOCAL_FOLDER_PROPERTY names, and stays signed out when it names no folder.
     */
    public void authenticate(Context context) {
        String path = System.getProperty(LOCAL_FOLDER_PROPERTY);
        if (path == null || path.isEmpty() || !new java.io.File(path).isDirectory()) {
            return;
        }
        preferences.edit()
                .putString(KEY_AUTH_TOKEN, LOCAL_TOKEN_PREFIX + new java.io.File(path).getAbsolutePath())
                .apply();
    }

    /** The folder this session is signed in to, or null. */
    java.io.File getLocalRoot() {
        String token = getAuthToken();
        return token != null && token.startsWith(LOCAL_TOKEN_PREFIX)
                ? new java.io.File(token.substring(LOCAL_TOKEN_PREFIX.length())) : null;
    }

    public ClientFactory getClientFactory() {
        return new ClientFactory(this);
    }

    /**
     * Forgets the stored auth token. As in the SDK, calling it while signed out throws.
     */
    public void logOut(Context context) throws InvalidAuthenticationException {
        if (!isLoggedIn()) {
            throw new InvalidAuthenticationException("Must not call when already logged out");
        }
        preferences.edit().remove(KEY_AUTH_TOKEN).apply();
    }
}
