// Stand-in for Play services' Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn,
// play-services-auth), which needs Play services on the device. The sign-in screen
// (SignInActivity) signs in to the Google account that the system property
// zenvirel.google.account names, granting the scopes it was asked for; the account is kept in the
// app's preferences as Play services keeps the last signed-in one. Without the property the
// sign-in ends cancelled. GoogleSignInAccount and GoogleSignInOptions are play-services-base's own.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;

public final class GoogleSignIn {

    /** The system property naming the Google account that the sign-in signs in to. */
    public static final String ACCOUNT_PROPERTY = "zenvirel.google.account";

    public static final String EXTRA_ACCOUNT = "authAccount";
    public static final String EXTRA_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String name = store.getString(EXTRA_ACCOUNT, null);
        return name == null ? null : account(name, store.getStringSet(EXTRA_SCOPES, new HashSet<>()).toArray(new String[0]));
    }

    /** The account that the sign-in screen handed back; fails when it handed back none (cancelled). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")));
        }
        return Tasks.forResult(account(name, data.getStringArrayExtra(EXTRA_SCOPES)));
    }

    /** True when the account was granted every one of the scopes. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getRequestedScopes().containsAll(Arrays.asList(scopes));
    }

    /** Keeps the account as the last signed-in one, with the scopes it was granted. */
    public static void signedIn(Context context, String name, String[] scopes) {
        store(context).edit().putString(EXTRA_ACCOUNT, name).putStringSet(EXTRA_SCOPES, new HashSet<>(Arrays.asList(scopes))).commit();
    }

    static void signedOut(Context context) {
        store(context).edit().clear().commit();
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    private static GoogleSignInAccount account(String name, String[] scopes) {
        Scope[] granted = new Scope[scopes.length];
        for (int i = 0; i < scopes.length; i++) granted[i] = new Scope(scopes[i]);
        return GoogleSignInAccount.fromAccount(new Account(name, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE)).requestExtraScopes(granted);
    }
}
