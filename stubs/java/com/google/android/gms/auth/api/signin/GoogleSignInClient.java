// Stand-in for Play services' sign-in client (see GoogleSignIn): its sign-in intent opens the
// stand-in sign-in screen with the options' scopes; signing out forgets the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        List<Scope> scopes = options.getScopes();
        String[] uris = new String[scopes.size()];
        for (int i = 0; i < uris.length; i++) uris[i] = scopes.get(i).getScopeUri();
        return new Intent(context, SignInActivity.class).putExtra(GoogleSignIn.EXTRA_SCOPES, uris);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedOut(context);
        return Tasks.forResult(null);
    }

    /** The last signed-in account, when it holds the options' scopes; else the sign-in is required. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, options.getScopeArray())) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
