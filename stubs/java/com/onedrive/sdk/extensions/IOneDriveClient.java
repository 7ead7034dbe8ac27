// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.IOneDriveClient): a signed-in client.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.IAuthenticator;

public interface IOneDriveClient {

    IAuthenticator getAuthenticator();

    DriveRequestBuilder getDrive();
}
