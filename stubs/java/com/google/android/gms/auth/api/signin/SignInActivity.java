// Stand-in for Play services' Google sign-in screen (see GoogleSignIn): signs in to the account
// that the system property zenvirel.google.account names (added to the device's accounts, as Play
// services adds a Google account), granting the scopes that the sign-in intent asks for, and hands
// the account back; without the property it ends cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthUtil;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(GoogleSignIn.ACCOUNT_PROPERTY);
        String[] scopes = getIntent().getStringArrayExtra(GoogleSignIn.EXTRA_SCOPES);
        if (account == null || account.isEmpty() || scopes == null) {
            setResult(RESULT_CANCELED);
        } else {
            AccountManager.get(this).addAccountExplicitly(new Account(account, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), null, null);
            GoogleSignIn.signedIn(this, account, scopes);
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account).putExtra(GoogleSignIn.EXTRA_SCOPES, scopes));
        }
        finish();
    }
}
