// Stand-in for the OneDrive SDK (com.onedrive.sdk.authentication.AccountType): the kind of
// account a sign-in produced.
package com.onedrive.sdk.authentication;

public enum AccountType {
    MicrosoftAccount,
    ActiveDirectory
}
