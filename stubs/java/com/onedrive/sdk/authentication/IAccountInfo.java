// Stand-in for the OneDrive SDK (com.onedrive.sdk.authentication.IAccountInfo): a signed-in
// account.
package com.onedrive.sdk.authentication;

public interface IAccountInfo {

    AccountType getAccountType();

    String getAccessToken();
}
