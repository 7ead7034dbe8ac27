// Stand-in for the OneDrive SDK (com.onedrive.sdk.authentication.IAuthenticator): signs an
// account in and out.
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public interface IAuthenticator {

    /** The signed-in account, or null when nobody is signed in. */
    IAccountInfo getAccountInfo();

    IAccountInfo login(String emailAddressHint) throws ClientException;

    void logout(ICallback<Void> callback);
}
