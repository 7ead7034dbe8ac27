// Stand-in for the OneDrive SDK (com.onedrive.sdk.core.IClientConfig): the authenticator and
// logger a client is built from.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.logger.ILogger;

public interface IClientConfig {

    IAuthenticator getAuthenticator();

    ILogger getLogger();
}
