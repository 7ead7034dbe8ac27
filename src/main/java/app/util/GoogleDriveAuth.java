/*
 * Handles Google sign-in for Drive access through a singleton. requestSignIn signs out the current
 * client and starts the sign-in intent with request code RC_SIGN_IN. The caller routes the
 * matching activity result into handleSignInResult, which extracts the account; on success it
 * builds a GoogleAccountCredential for one scope via buildCredential and passes it to the
 * receiver, and on failure it shows a toast. silentSignIn2, signOut2 and hasPermissions work from
 * the last signed-in account without an activity result.
 */
package app.util;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper functions to authenticate the user to Google Drive.
 */
public final class GoogleDriveAuth {
    private GoogleDriveAuth() {
    }

    /**
     * Request code passed to startActivityForResult; callers compare it in onActivityResult before
     * calling handleSignInResult.
     */
    public static final int RC_SIGN_IN = 890;

    private static final String TAG = GoogleDriveAuth.class.getSimpleName();

    /**
     * Read-only access to all Drive files, as opposed to access limited to files the app opens or
     * creates.
     */
    private static final Scope DRIVE_READONLY_SCOPE = new Scope("https://www.googleapis.com/auth/drive.readonly");
    private static final Scope DRIVE_FILE_SCOPE = new Scope("https://www.googleapis.com/auth/drive.file");


    /**
     * Shared instance used by the static helpers below; the private constructor allows no other.
     */
    public static final GoogleDriveAuth INSTANCE = new GoogleDriveAuth();

    public final Scope getReadonlyScope() {
        return DRIVE_READONLY_SCOPE;
    }

    public final Scope getFileScope() {
        return DRIVE_FILE_SCOPE;
    }

    /**
     * Check if the last signed-in user has all the specified {@code scopes}.
     *
     * @return {@code true} if the user already signed in and has all the specified scopes.
     */
    public final boolean hasPermissions(Context context, Scope... scopes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scopes, "scope");
        // Checks the scopes against the last signed-in account known to GoogleSignIn, without
        // starting any sign-in.
        return GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(context), Arrays.copyOf(scopes, scopes.length));
    }

    public final GoogleSignInAccount getLastAccount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public final Task signOut2(Context context, Scope scope, Scope... scopes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(scopes, "additionalScopes");

        // Uses the same options as requestSignIn, email plus the given scopes. The returned Task
        // completes when sign-out finishes, so callers can wait on it.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(scope, Arrays.copyOf(scopes, scopes.length));
        GoogleSignInOptions options = builder.build();

        Intrinsics.checkNotNullExpressionValue(options, "Builder(GoogleSignInOpti\u2026\n                .build()");
        GoogleSignInClient client = GoogleSignIn.getClient(context, options);
        Task task = client.signOut();
        Intrinsics.checkNotNullExpressionValue(task, "client.signOut()");
        return task;
    }


    public final void requestSignIn(final Activity activity, Scope scope, Scope... scopes) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(scopes, "additionalScopes");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestScopes(scope, Arrays.copyOf(scopes, scopes.length)).build();

        Intrinsics.checkNotNullExpressionValue(options, "Builder(GoogleSignInOpti\u2026\n                .build()");
        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        // Signing out first clears the cached account, so the sign-in intent asks the user to
        // choose an account again.
        if (client != null) {
            client.signOut();
        }
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public final GoogleAccountCredential buildCredential(Context context, Scope scope, GoogleSignInAccount account) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scope, "scope");
        // The credential carries only this one scope's URI, even if sign-in requested more. A null
        // account leaves no account name selected.
        Set scopes = Collections.singleton(scope.getScopeUri());
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, scopes);
        Account selectedAccount = (account != null) ? account.getAccount() : null;
        credential.setSelectedAccountName((selectedAccount != null) ? selectedAccount.name : null);
        Intrinsics.checkNotNullExpressionValue(credential, "credential.apply{\n      \u2026?.account?.name\n        }");
        return credential;
    }

    /**
     * Try to silently sign in the last signed-in account; returns null when there is none.
     */
    public final Task silentSignIn2(Context context, Scope scope, Scope... scopes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(scopes, "additionalScopes");
        GoogleSignInClient client = null;
        // The client is pinned to the last account's email and the requested scopes.
        // silentSignIn's Task completes without UI if that sign-in can be reused.
        GoogleSignInAccount account = GoogleDriveAuth.INSTANCE.getLastAccount(context);
        if (account != null) {
            String email = account.getEmail();
            GoogleSignInOptions gso = null;
            if (email != null) {
                gso =
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .setAccountName(email)
                                .requestScopes(scope, Arrays.copyOf(scopes, scopes.length))
                                .build();
            }
            client = GoogleSignIn.getClient(context, gso);
            return client.silentSignIn();
        } else {
            return null;
        }
    }

    public final void handleSignInResult(
            Context context,
            Intent result,// nullable
            Scope scope,
            final Function1 receiver) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(receiver, "receiver");

        // The account arrives asynchronously. On success the receiver gets a credential for the
        // single given scope; on failure the user sees a long toast with the error message.
        Task task = GoogleSignIn.getSignedInAccountFromIntent(result);

        OnSuccessListener onSuccessListener = account -> onSignInSuccess(context, scope, receiver, (GoogleSignInAccount) account);

        OnFailureListener onFailureListener = e -> showAuthFailure(context, e);

        task.addOnSuccessListener(onSuccessListener).addOnFailureListener(onFailureListener);
    }

    /**
     * Converts the signed-in account into a credential and hands it to the caller's receiver,
     * whose return value is ignored.
     */
    private static final void onSignInSuccess(final Context context, Scope scope, final Function1 receiver, GoogleSignInAccount account) {
        GoogleAccountCredential credential = INSTANCE.buildCredential(context, scope, account);


        receiver.invoke(credential);
    }

    private static final void showAuthFailure(final Context context, Exception it) {
        Toast.makeText(context, "Auth Failed " + it.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
