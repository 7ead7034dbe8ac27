// Stand-in for the OneDrive SDK (com.onedrive.sdk.core.ClientException): the unchecked error that
// sign-in and requests report.
package com.onedrive.sdk.core;

public class ClientException extends RuntimeException {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
