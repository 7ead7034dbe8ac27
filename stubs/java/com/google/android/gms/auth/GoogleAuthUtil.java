// Stand-in for Play services' token service (com.google.android.gms.auth.GoogleAuthUtil,
// play-services-auth-base), which needs Play services on the device. The device's one Google
// account is the one that the system property zenvirel.google.account names (see
// api.signin.GoogleSignIn); it gets an access token per scope, kept until cleared, which the local
// backend's Drive replacement takes: each token issued is the system property
// "zenvirel.google.token.<token>" (the backend runs in this JVM under another class loader). Any
// other account is unknown.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || !accountName.equals(System.getProperty(GoogleSignIn.ACCOUNT_PROPERTY))) {
            throw new GoogleAuthException("BadUsername");
        }
        synchronized (TOKENS) {
            String token = TOKENS.computeIfAbsent(accountName + " " + scope, key -> UUID.randomUUID().toString());
            System.setProperty("zenvirel.google.token." + token, accountName);
            return token;
        }
    }

    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        synchronized (TOKENS) {
            TOKENS.values().remove(token);
        }
    }
}
